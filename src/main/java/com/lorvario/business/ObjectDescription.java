/*
 * Serializable description of an object by class, associated id and parameter string, with a hash
 * that mixes all three; ObjectsToCleanContainer uses that hash as its key.
 */
package com.lorvario.business;

import java.io.Serializable;

public class ObjectDescription implements ObjectDescriptionInterface, Serializable {
	
	private Class Classobject;
	private long Aid;
	private String Param;
	
	/**
	 * The long Aid is truncated to int. Example: Aid 1 with null class and param gives
	 * 37*17+1=630, then 23310, then 862470.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + (int)Aid;
		result = 37 * result + (Classobject != null ? Classobject.toString().hashCode() : 0);
		result = 37 * result + (Param != null ? Param.toString().hashCode() : 0);
		return result;
	}
	
	public ObjectDescription ()
	{
		
	}
	
	public long getAid() {
		return Aid;
	}

	public Class getClassobject() {
		return Classobject;
	}

	public String getParam() {
		return Param;
	}

	public void setAid(long i_iAID) {
		this.Aid = i_iAID;		
	}

	public void setClassobject(Class i_tagClassObj) {
		this.Classobject = i_tagClassObj;		
	}

	public void setParam(String i_sParam) {
		this.Param = i_sParam; 		
	}
}
