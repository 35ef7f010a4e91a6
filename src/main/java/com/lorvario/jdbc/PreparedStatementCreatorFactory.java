/*
 * Holds one SQL string and an ordered list of typed parameters, and hands out creators that
 * prepare that SQL and bind values to the parameters by position.
 */
package com.lorvario.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

public class PreparedStatementCreatorFactory
{
	private String m_sSql;
	private Vector m_tagParams = new Vector(0,1);

	public PreparedStatementCreatorFactory(String i_sSql)
	{
		m_sSql = i_sSql;
	}

	public void addParameter(SqlParameter i_tagParam)
	{
		m_tagParams.addElement(i_tagParam);
	}

	public PreparedStatementCreator newPreparedStatementCreator(final Object[] i_tagValues)
	{
		return new PreparedStatementCreator()
		{
			public PreparedStatement createPreparedStatement(Connection i_tagCon) throws SQLException
			{
				PreparedStatement l_tagStatement = i_tagCon.prepareStatement(m_sSql);
				for (int l_iCount = 0; l_iCount < m_tagParams.size(); l_iCount++)
				{
					SqlParameter l_tagParam = (SqlParameter)m_tagParams.elementAt(l_iCount);
					// Parameter i binds placeholder i+1: with two parameters and values {5, "x"},
					// it sets 5 at 1 and "x" at 2, each with its parameter's SQL type.
					l_tagStatement.setObject(l_iCount + 1, i_tagValues[l_iCount], l_tagParam.getSqlType());
				}
				return l_tagStatement;
			}
		};
	}
}
