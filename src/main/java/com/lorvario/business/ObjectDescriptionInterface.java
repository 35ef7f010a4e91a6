/*
 * Accessor contract for a class, long id and parameter string describing an object.
 */
package com.lorvario.business;

public interface ObjectDescriptionInterface {
	public Class getClassobject();
	public long getAid();
	public String getParam();
	public void setClassobject(Class i_tagClassObj);
	public void setAid(long i_iAID);
	public void setParam(String i_sParam);
}
