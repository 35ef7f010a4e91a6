/*
 * Holds StoreProcedureDefinitionData entries keyed by their id as an Integer. getSPByID turns an
 * id into a stored procedure name.
 */
package com.lorvario.business.framework.configscreen;

import com.lorvario.business.ContainerBase;

import java.util.Map;

public class StoreProcedureDefinitionContainer extends ContainerBase
{

	protected Class  getDataClass()
	{
		return (StoreProcedureDefinitionData.class);
	}
	protected Object getKey(Object i_tagKey) 
	{
		StoreProcedureDefinitionData  l_tagData = (StoreProcedureDefinitionData) i_tagKey;
		return (new Integer(l_tagData.getId()));
	}
	
	/**
	 * Looks the id up in the map from getContainer, boxed to match getKey. An unknown id gives
	 * null.
	 */
	public String getSPByID(int  i_iID)
	{
		Map l_tagMap = getContainer();
		StoreProcedureDefinitionData  l_tagData =(StoreProcedureDefinitionData) l_tagMap.get(new Integer(i_iID));
		if (l_tagData!=null)
		{
			return (l_tagData.getStoreprocedure());
		}
		return null;
	}

}
