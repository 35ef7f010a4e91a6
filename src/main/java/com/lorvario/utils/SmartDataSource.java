package com.lorvario.utils;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * Defines a Data Source that can report on whether a given connection obtained
 * from it should actually be closed when close() is called.
 * 
 */
public interface SmartDataSource extends DataSource {
	/**
	 * Determines if the given connection should actually be closed
	 * 
	 * @param connection
	 *            The connection
	 * @return true if close() should be called.
	 */
	boolean shouldClose(Connection connection);

}
