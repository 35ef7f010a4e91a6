/*
 * Keeps ControllerInfoData entries keyed by controller name, and inherits loading and saving from
 * DataBase.
 */
package com.lorvario.business.configobject;

import com.lorvario.business.configobject.container.MemoryContainer;

import java.util.Hashtable;

public class ControllerInfoContainer extends DataBase implements MemoryContainer
{
	private static final long serialVersionUID = -6074708516082916576L;
	Hashtable m_tagMap = new Hashtable();

	public void put(ControllerInfoData i_tagData)
	{
		// The key was already trimmed and lower-cased by the data's setter, and a null name makes
		// Hashtable throw.
		m_tagMap.put(i_tagData.getControllername(), i_tagData);
	}

	public ControllerInfoData get(String i_sController)
	{
		// Normalising the lookup the same way lets " Admin " find the entry stored as "admin"; a
		// null argument throws.
		return (ControllerInfoData)m_tagMap.get(i_sController.trim().toLowerCase());
	}
	public Hashtable getMap()
	{
		return m_tagMap;
	}

	public void setMap(Hashtable map)
	{
		m_tagMap = map;
	}

}
