/*
 * Holds SPParamData entries. getKey derives each entry's key from its sort value, boxed as an
 * Integer.
 */
package com.lorvario.business.framework.configscreen;

import com.lorvario.business.ContainerBase;

public class SPParamContainer extends ContainerBase
{

	int m_iId;
	
	protected Class  getDataClass()
	{
		return (SPParamData.class);
	}
	protected Object getKey(Object i_tagKey) 
	{
		SPParamData  l_tagData = (SPParamData) i_tagKey;
		return (new Integer(l_tagData.getSort()));
	}
	public int getId() {
		return m_iId;
	}
	public void setId(int id) {
		m_iId = id;
	}

	
}
