/*
 * Describes the columns of a result set as DynaProperty entries, kept both in an ordered array and
 * in a map by name. introspect fills them from the result set metadata, using the subclass's
 * loadClass to turn each column's class name into a Class; until it runs, getDynaProperties
 * returns null and every lookup finds nothing. Instances cannot create beans.
 */
package com.lorvario.jdbc.object;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;

/**
 * DynaClass whose properties are the columns of a result set
 */
public abstract class MCOMJDBCDynaClass implements DynaClass, Serializable
{
	private static final long serialVersionUID = -7384561045923811640L;

	protected boolean lowerCase = true;
	protected DynaProperty[] properties = null;
	protected Hashtable propertiesMap = new Hashtable();

	protected abstract Class loadClass(String className) throws SQLException;

	public String getName()
	{
		return getClass().getName();
	}

	public DynaProperty getDynaProperty(String i_sName)
	{
		if (i_sName == null)
			throw new IllegalArgumentException("No property name specified");
		// The lookup is exact, so with lowerCase set callers must pass lower-case names; an
		// unknown name gives null.
		return (DynaProperty)propertiesMap.get(i_sName);
	}

	public DynaProperty[] getDynaProperties()
	{
		return properties;
	}

	public DynaBean newInstance() throws IllegalAccessException, InstantiationException
	{
		throw new UnsupportedOperationException("newInstance() not supported");
	}

	/**
	 * One property a column, under its label (lower-cased when lowerCase is set)
	 */
	protected void introspect(ResultSet i_tagResultSet) throws SQLException
	{
		ResultSetMetaData l_tagMeta = i_tagResultSet.getMetaData();
		int l_iColumns = l_tagMeta.getColumnCount();
		properties = new DynaProperty[l_iColumns];
		for (int l_iCount = 1; l_iCount <= l_iColumns; l_iCount++)
		{
			String l_sName = l_tagMeta.getColumnLabel(l_iCount);
			if (lowerCase)
				l_sName = l_sName.toLowerCase();
			String l_sClass = l_tagMeta.getColumnClassName(l_iCount);
			// A column whose driver reports no class name gets the Object type.
			Class l_tagClass = (l_sClass != null) ? loadClass(l_sClass) : Object.class;
			properties[l_iCount - 1] = new DynaProperty(l_sName, l_tagClass);
			// Metadata columns count from 1 and the array from 0; two columns with the same label
			// keep both array entries, but the map holds only the later one.
			propertiesMap.put(l_sName, properties[l_iCount - 1]);
		}
	}
}
