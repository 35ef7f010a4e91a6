/*
 * Contract for a container that stores, deletes or deletes all stored copies of a bean under its
 * AID.
 */
package com.lorvario.business.configobject.container;

public interface SaveDataBeanObject {
	void  Save(Object i_tagObject) throws Exception;
	void Delete(Object i_tagObject);
	void DeleteAll(Object i_tagObject);
	void setAID(long i_iAID);
	public long getAID();
}
