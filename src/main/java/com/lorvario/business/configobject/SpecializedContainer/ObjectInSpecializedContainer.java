package com.lorvario.business.configobject.SpecializedContainer;

/**
 * Objects whose container is looked up by class name and param instead of class name alone.
 */
public interface ObjectInSpecializedContainer 
{
	/**
	 * @return Returns the param.
	 */
	public String getParam();
	/**
	 * @param param The param to set.
	 */
	public void setParam(String param);
	/**
	 * @return Returns the sessioncontainerid.
	 */
	public long getSessioncontainerid();
	/**
	 * @param sessioncontainerid The sessioncontainerid to set.
	 */
	public void setSessioncontainerid(long sessioncontainerid);

}
