/*
 * Contract giving beans a parameter map, INI configuration, the shared SysContext singleton and a
 * pooled database DataSource.
 */
package com.lorvario.Beans;

import com.lorvario.utils.IniEditor;

import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

public interface BeanContext {
	
	public Map getParams();
	
	public IniEditor getParameter();
	
	public SysContext getServletContext();
	
	public DataSource getDSN() throws SQLException;
}
