package com.lorvario.mqexchange;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * The data carried on the queues: an event id and its rows
 */
public class MCOMExchangeData implements Serializable
{
	private static final long serialVersionUID = 4735289312547105201L;
	private int m_iType;
	private Vector m_tagData;

	public MCOMExchangeData(int i_iType, Collection i_tagData)
	{
		m_iType = i_iType;
		m_tagData = new Vector(i_tagData);//serializable copy of the rows
	}

	public int getType()
	{
		return m_iType;
	}

	public Collection getData()
	{
		return m_tagData;
	}
}
