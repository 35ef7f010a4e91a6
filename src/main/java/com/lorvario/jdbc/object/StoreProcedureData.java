/*
 * Holds one pair of values, an event id and an Spconfig number; StoreProcedureContainer keys these
 * objects by the event id.
 */
package com.lorvario.jdbc.object;

import com.lorvario.business.configobject.DataBase;

public class StoreProcedureData extends DataBase
{

	private static final long serialVersionUID = -913555440915133490L;
	private int Eventid;
	private int Spconfig;

	public int getEventid()
	{
		return Eventid;
	}

	public void setEventid(int eventid)
	{
		Eventid = eventid;
	}

	public int getSpconfig()
	{
		return Spconfig;
	}

	public void setSpconfig(int spconfig)
	{
		Spconfig = spconfig;
	}

}
