/*
 * Runs SQL on connections taken from the DataSource given at construction. query builds a
 * PreparedStatement through a PreparedStatementCreator, executes it and returns the count from the
 * RowCallbackHandler, while update runs plain SQL and returns the affected row count. Both wrap
 * SQLException in an Exception that carries the SQL text, and both close what they opened in a
 * finally block.
 */
package com.lorvario.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Runs a statement on a pooled connection, hands the result set to a RowCallbackHandler
 * and closes everything; warnings are ignored
 */
public class JdbcTemplate
{
	private DataSource m_tagDataSource;

	public JdbcTemplate(DataSource i_tagDS)
	{
		m_tagDataSource = i_tagDS;
	}

	public int query(String i_sQuery, RowCallbackHandler i_tagHandler) throws Exception
	{
		// The factory is new and has no parameters, so its creator never reads the null value
		// array and prepares the SQL unchanged.
		return query(i_sQuery, new PreparedStatementCreatorFactory(i_sQuery).newPreparedStatementCreator(null), i_tagHandler);
	}

	public int query(PreparedStatementCreator i_tagCreator, RowCallbackHandler i_tagHandler) throws Exception
	{
		// This label only appears in the exception message, since the SQL stays inside the
		// creator.
		return query("PreparedStatementCreator", i_tagCreator, i_tagHandler);
	}

	private int query(String i_sQuery, PreparedStatementCreator i_tagCreator, RowCallbackHandler i_tagHandler) throws Exception
	{
		Connection l_tagCon = null;
		PreparedStatement l_tagStatement = null;
		ResultSet l_tagResultSet = null;
		try
		{
			l_tagCon = m_tagDataSource.getConnection();
			l_tagStatement = i_tagCreator.createPreparedStatement(l_tagCon);
			l_tagResultSet = l_tagStatement.executeQuery();
			// The handler must finish reading here; the finally block closes the result set as
			// soon as it returns.
			return i_tagHandler.processRow(l_tagResultSet);
		}
		catch (SQLException ex)
		{
			throw new Exception("JdbcTemplate.query(sql) " + i_sQuery, ex);
		}
		finally
		{
			close(l_tagResultSet, l_tagStatement, l_tagCon);
		}
	}

	public int update(String i_sQuery) throws Exception
	{
		Connection l_tagCon = null;
		Statement l_tagStatement = null;
		try
		{
			l_tagCon = m_tagDataSource.getConnection();
			l_tagStatement = l_tagCon.createStatement();
			return l_tagStatement.executeUpdate(i_sQuery);
		}
		catch (SQLException ex)
		{
			throw new Exception("JdbcTemplate.update(sql) " + i_sQuery, ex);
		}
		finally
		{
			close(null, l_tagStatement, l_tagCon);
		}
	}

	/**
	 * Closes in the reverse of the order of opening, each in its own try, so a failing close does
	 * not skip the rest; a null is skipped, which covers a failure before that resource was
	 * opened.
	 */
	private void close(ResultSet i_tagResultSet, Statement i_tagStatement, Connection i_tagCon)
	{
		try
		{
			if (i_tagResultSet != null) i_tagResultSet.close();
		}
		catch (SQLException e)
		{
			//ignore
		}
		try
		{
			if (i_tagStatement != null) i_tagStatement.close();
		}
		catch (SQLException e)
		{
			//ignore
		}
		try
		{
			if (i_tagCon != null) i_tagCon.close();
		}
		catch (SQLException e)
		{
			//ignore
		}
	}
}
