/*
 * Process-wide singleton, created on first request, that holds named attributes in a sorted map;
 * BeanContextImpl reads its DB_POOL entry.
 */
package com.lorvario.Beans;

import java.util.TreeMap;

public class SysContext {
	
	private TreeMap m_tagContex = new TreeMap ();
	
	private SysContext () {}
	
	private static SysContext Instance = null;
	
	public static SysContext getInstance() {
		if (Instance == null)
		{
			Instance = new SysContext ();
		}
		return Instance;
	}
	
	/**
	 * Unknown names give null; names must be non-null because the TreeMap uses natural ordering.
	 */
	public Object getAttribute (String i_sName)
	{
		return m_tagContex.get(i_sName);
	}
	
	public void setAttribute (String i_sName, Object i_tagObj)
	{
		m_tagContex.put (i_sName, i_tagObj);
	}
	
	public void removeAttribute (String i_sName)
	{
		m_tagContex.remove (i_sName);
	}
}
