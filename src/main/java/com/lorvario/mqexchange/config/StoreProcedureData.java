package com.lorvario.mqexchange.config;

import com.lorvario.business.configobject.DataBase;

/**
 * One configuration row. BeanUtils fills it through the eventid and spconfig setters, so renaming
 * them breaks the row mapping.
 */
public class StoreProcedureData extends DataBase 
{
	private static final long serialVersionUID = -913555440915133490L;
	private int Eventid;
	private int Spconfig;
	/**
	 * @return 返回 eventid。
	 */
	public int getEventid() 
	{
		return Eventid;
	}
	/**
	 * @param eventid 要设置的 eventid。
	 */
	public void setEventid(int eventid) 
	{
		Eventid = eventid;
	}
	/**
	 * @return 返回 spconfig。
	 */
	public int getSpconfig() 
	{
		return Spconfig;
	}
	/**
	 * @param spconfig 要设置的 spconfig。
	 */
	public void setSpconfig(int spconfig) 
	{
		Spconfig = spconfig;
	}


}
