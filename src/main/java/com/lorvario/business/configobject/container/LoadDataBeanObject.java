/*
 * Contract for a container that reads a bean back for the AID set on it.
 */
package com.lorvario.business.configobject.container;

public interface LoadDataBeanObject {
	Object Load(Object i_tagObject) throws Exception;
	void setAID(long i_iAID);
	public long getAID();
}
