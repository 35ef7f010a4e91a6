/*
 * Holds the description of one result-set column: its name, database type name, precision, scale
 * and display size. RSMetaDataContainer fills one instance per column from JDBC metadata and keys
 * it by the lowercased name, so the name set here must not be null once the object is stored
 * there.
 */
package com.lorvario.jdbc.object.metadata;

import com.lorvario.business.configobject.DataBase;

public class RSMetaData extends DataBase
{
	private static final long serialVersionUID = 8979410094585241539L;
	private String m_sColumnname;
	private String m_sColumntype;
	private int m_iPrecision;
	private int m_iScale;
	private int m_iColumndisplaysize;

	public String getColumnname()
	{
		return m_sColumnname;
	}

	public void setColumnname(String columnlabel)
	{
		m_sColumnname = columnlabel;
	}

	public String getColumntype()
	{
		return m_sColumntype;
	}

	public void setColumntype(String columntype)
	{
		m_sColumntype = columntype;
	}

	public int getPrecision()
	{
		return m_iPrecision;
	}

	public void setPrecision(int precision)
	{
		m_iPrecision = precision;
	}

	public int getScale()
	{
		return m_iScale;
	}

	public void setScale(int scale)
	{
		m_iScale = scale;
	}

	public int getColumndisplaysize()
	{
		return m_iColumndisplaysize;
	}

	public void setColumndisplaysize(int columndisplaysize)
	{
		m_iColumndisplaysize = columndisplaysize;
	}

}
