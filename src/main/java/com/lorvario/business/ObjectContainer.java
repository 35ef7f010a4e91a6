/*
 * Adds to DataBaseWhitParam a Hashtable exposed through a getter and a setter that swaps in the
 * caller's table.
 */
package com.lorvario.business;

import java.util.Hashtable;

public class ObjectContainer extends DataBaseWhitParam {
	Hashtable Objectstoclean = new Hashtable();
	
	public ObjectContainer ()
	{
	
	}

	public  void put(DataBaseWhitParam i_tagObject )
	{
		
	}
	public Hashtable getObjectstoclean() {
		return Objectstoclean;
	}
	public void setObjectstoclean(Hashtable objectstoclean) {
		Objectstoclean = objectstoclean;
	}
}
