/*
 * Implements BeanContext by holding a caller-supplied IniEditor and a map that starts empty, while
 * the system context and data source come from the SysContext singleton.
 */
package com.lorvario.Beans;

import com.lorvario.utils.IniEditor;

import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

public class BeanContextImpl implements BeanContext {
	private IniEditor m_tagIni = null;
	
	private TreeMap   m_tagTree= new TreeMap ();
	
	public BeanContextImpl (IniEditor i_tagIni)
	{
		m_tagIni = i_tagIni;
	}
	
	public IniEditor getParameter () { return m_tagIni; }
	
	public Map getParams () { return m_tagTree; }
	
	public SysContext getServletContext () { return SysContext.getInstance ();	}
	
	public DataSource getDSN ()
	 throws SQLException
	{
		// The pool must have been stored under DB_POOL in SysContext before this call, or an
		// SQLException is thrown.
		DataSource l_tagObj = (DataSource)SysContext.getInstance ().getAttribute("DB_POOL");
		if (l_tagObj != null)
		{
			return l_tagObj;
		}
		throw new SQLException("DBPool not initialiced");
	}
}
