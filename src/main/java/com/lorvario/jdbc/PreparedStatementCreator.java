package com.lorvario.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Builds a PreparedStatement on the given connection; the caller executes and closes it.
 */
public interface PreparedStatementCreator
{
	public PreparedStatement createPreparedStatement(Connection i_tagCon) throws SQLException;
}
