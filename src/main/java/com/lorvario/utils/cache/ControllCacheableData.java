/*
 * Holds one command row, a name and an int cacheable mode, filled by BeanUtils from matching row
 * properties; a missing mode stays 0.
 */
package com.lorvario.utils.cache;

import com.lorvario.business.configobject.DataBase;

public class ControllCacheableData extends DataBase
{
	
	private static final long serialVersionUID = 3429518665042863607L;
	private String m_sName ;
	private int m_iCacheable ;
	

	public String getName ()
	{
		return m_sName ;
	}
	
	public void setName (String name)
	{
		m_sName = name ;
	}
	
	public int getCacheable ()
	{
		return m_iCacheable ;
	}
	
	public void setCacheable (int cacheable)
	{
		m_iCacheable = cacheable ;
	}
	

}
