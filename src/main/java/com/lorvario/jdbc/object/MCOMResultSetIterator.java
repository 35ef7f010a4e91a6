/*
 * Serves as both the iterator over a result set and the bean for its current row. next returns
 * this same object, and get reads column values straight from the result set cursor, so a returned
 * row is only valid until the cursor moves. On read, a null can be turned into an empty string and
 * a string can be HTML-escaped. SQLException is rethrown as RuntimeException because Iterator and
 * DynaBean methods cannot throw checked exceptions.
 */
package com.lorvario.jdbc.object;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Walks the result set of a MCOMResultSetDynaClass: each next() is the current row as a DynaBean
 */
public class MCOMResultSetIterator implements DynaBean, Iterator
{
	private MCOMResultSetDynaClass m_tagDynaClass;
	private boolean m_blnNullAsBlank;
	private boolean m_blnTraslate;
	private boolean m_blnCurrent = false;
	private boolean m_blnEOF = false;

	MCOMResultSetIterator(MCOMResultSetDynaClass i_tagDynaClass, boolean i_blnNullAsBlank, boolean i_blnTraslate)
	{
		m_tagDynaClass = i_tagDynaClass;
		m_blnNullAsBlank = i_blnNullAsBlank;
		m_blnTraslate = i_blnTraslate;
	}

	/**
	 * Calling it repeatedly moves the cursor at most once, since advance does nothing while a row
	 * is pending.
	 */
	public boolean hasNext()
	{
		try
		{
			advance();
			return !m_blnEOF;
		}
		catch (SQLException e)
		{
			throw new RuntimeException("hasNext(): SQLException: " + e);
		}
	}

	public Object next()
	{
		try
		{
			advance();
			if (m_blnEOF)
				throw new NoSuchElementException();
			// Clearing the flag makes the next call to hasNext or next move to the following row.
			m_blnCurrent = false;
			return this;
		}
		catch (SQLException e)
		{
			throw new RuntimeException("next(): SQLException: " + e);
		}
	}

	public void remove()
	{
		throw new UnsupportedOperationException("remove()");
	}

	private void advance() throws SQLException
	{
		if (!m_blnCurrent && !m_blnEOF)
		{
			// Once the end is reached, the result set is not asked again.
			if (m_tagDynaClass.getResultSet().next())
				m_blnCurrent = true;
			else
				m_blnEOF = true;
		}
	}

	public Object get(String i_sName)
	{
		DynaProperty l_tagProperty = m_tagDynaClass.getDynaProperty(i_sName);
		if (l_tagProperty == null)
			throw new IllegalArgumentException(i_sName);
		try
		{
			Object l_tagValue = m_tagDynaClass.getResultSet().getObject(i_sName);
			// The blank applies only to columns typed String and is returned before any escaping.
			if (l_tagValue == null && m_blnNullAsBlank && String.class.equals(l_tagProperty.getType()))
				return "";
			if (l_tagValue instanceof String && m_blnTraslate)
				return StringEscapeUtils.escapeHtml((String)l_tagValue);
			return l_tagValue;
		}
		catch (SQLException e)
		{
			throw new RuntimeException("get(" + i_sName + "): SQLException: " + e);
		}
	}

	public DynaClass getDynaClass()
	{
		return m_tagDynaClass;
	}

	public boolean contains(String i_sName, String i_sKey)
	{
		throw new UnsupportedOperationException("mapped properties");
	}

	public Object get(String i_sName, int i_iIndex)
	{
		throw new UnsupportedOperationException("indexed properties");
	}

	public Object get(String i_sName, String i_sKey)
	{
		throw new UnsupportedOperationException("mapped properties");
	}

	public void remove(String i_sName, String i_sKey)
	{
		throw new UnsupportedOperationException("mapped properties");
	}

	public void set(String i_sName, Object i_tagValue)
	{
		throw new UnsupportedOperationException("the rows are read only");
	}

	public void set(String i_sName, int i_iIndex, Object i_tagValue)
	{
		throw new UnsupportedOperationException("indexed properties");
	}

	public void set(String i_sName, String i_sKey, Object i_tagValue)
	{
		throw new UnsupportedOperationException("mapped properties");
	}
}
