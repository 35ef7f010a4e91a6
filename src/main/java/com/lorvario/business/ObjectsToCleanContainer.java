/*
 * Collects descriptions of objects by id, parameter and class in a Hashtable keyed by each
 * description's hash code.
 */
package com.lorvario.business;

import java.util.Hashtable;

public class ObjectsToCleanContainer extends DataBaseWhitParam {
	Hashtable Objectstoclean = new Hashtable();
	
	public ObjectsToCleanContainer ()
	{
	
	}

	public  void put(long i_iAID, String i_sParam,  Class i_tagClass)
	{
		ObjectDescription l_tagObject = new ObjectDescription();
		
		l_tagObject.setAid(i_iAID);
		l_tagObject.setParam(i_sParam);
		l_tagObject.setClassobject(i_tagClass);
		
		// Two puts with the same id, parameter and class produce the same key, so the later one
		// replaces the earlier; any other hash collision overwrites too.
		Objectstoclean.put(new Integer(l_tagObject.hashCode()), l_tagObject);
	}
	public Hashtable getObjectstoclean() {
		return Objectstoclean;
	}
	public void setObjectstoclean(Hashtable objectstoclean) {
		Objectstoclean = objectstoclean;
	}
}
