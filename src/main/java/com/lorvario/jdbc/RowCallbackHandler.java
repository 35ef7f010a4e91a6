package com.lorvario.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowCallbackHandler
{
	/**
	 * @return the number of rows read from the result set
	 */
	public int processRow(ResultSet i_tagResultSet) throws SQLException;
}
