/*
 * Keeps StoreProcedureData entries in a ContainerBase, keyed by each entry's event id, and returns
 * one entry for a given id.
 */
package com.lorvario.jdbc.object;

import com.lorvario.business.ContainerBase;
import com.lorvario.business.configobject.container.MemoryContainer;

public class StoreProcedureContainer extends ContainerBase implements MemoryContainer
{

	private static final long serialVersionUID = -593501932830063677L;

	protected Class getDataClass()
	{
		return StoreProcedureData.class;
	}

	protected Object getKey(Object i_tagKey)
	{
		StoreProcedureData l_tagData = (StoreProcedureData)i_tagKey;
		return l_tagData.getEventid();
	}

	public StoreProcedureData getByEventid(int i_iEventid)
	{
		// The int id is boxed to Integer, the same type that getKey returns for a stored entry.
		return (StoreProcedureData)getContainer().get(i_iEventid);
	}

}
