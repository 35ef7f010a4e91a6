package com.lorvario.jdbc;

/**
 * A statement parameter and its java.sql.Types type
 */
public class SqlParameter
{
	private int m_iSqlType;

	public SqlParameter(int i_iSqlType)
	{
		m_iSqlType = i_iSqlType;
	}

	public int getSqlType()
	{
		return m_iSqlType;
	}
}
