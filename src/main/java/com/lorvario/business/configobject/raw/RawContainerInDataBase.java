/*
 * Stores beans in the same way as ContainerInDataBase, but in Java serialization form instead of
 * XML. Save, Load, Delete and DeleteAll are inherited, and only the statement and row callbacks
 * change.
 */
package com.lorvario.business.configobject.raw;

import com.lorvario.business.configobject.xml.ContainerInDataBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RawContainerInDataBase extends ContainerInDataBase {
	protected final transient Log log = LogFactory.getLog(getClass());

	public RawContainerInDataBase(DataSource i_tagDSN) {
		super(i_tagDSN);
	}
	
	/**
	 * Insert to persistent layer 
	 * Container store Serializable object
	 */
	public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {
		// The procedure gets the same three arguments as in the XML container: the AID, the
		// object's class name and the serialized bytes.
		String l_sQry = "{call sp_ins_UpdateObject (?, ?, ?)}";
    	PreparedStatement l_tagPS = conn.prepareStatement(l_sQry);
    	try {
	    	l_tagPS.setLong(1, getAID());
	    	l_tagPS.setString(2, m_tagObject.getClass().getName());
			ByteArrayOutputStream l_tagObjectBuffer = new ByteArrayOutputStream();
			ObjectOutputStream	l_tagObjOut = new ObjectOutputStream(l_tagObjectBuffer); 
			l_tagObjOut.writeObject(m_tagObject);
			// Closing flushes the object stream into the buffer before toByteArray and size are
			// read.
			l_tagObjOut.close();
			ByteArrayInputStream l_tagInputBuffer = new ByteArrayInputStream(l_tagObjectBuffer.toByteArray());
			l_tagPS.setBinaryStream(3, l_tagInputBuffer, l_tagObjectBuffer.size());
			return l_tagPS;
		} catch (SQLException e) {
			log.error(e);
			e.printStackTrace(System.out);
			// Both SQL and IO failures are rethrown as SQLException carrying only the message, so
			// the original stack trace is printed here and not passed on.
			throw new SQLException(e.getMessage());
		} catch (IOException e) {
	        log.error(e);
	        e.printStackTrace(System.out);
	        throw new SQLException(e.getMessage());
        }
	}
	/**
	 * Retrieve from persistent layer 
	 * Container store Serializable object
	 */
	public int processRow(ResultSet i_tagResultSet) throws SQLException {
		try {
			int l_iNumRow = 0;
			// Only the first row is read. The method returns 1 when that row holds non-null bytes
			// and 0 otherwise.
			if (i_tagResultSet.next()) {
				InputStream l_tagBinObject = i_tagResultSet.getBinaryStream(1);
				if (l_tagBinObject != null) {
					ObjectInputStream	l_tagObjIn = new ObjectInputStream(l_tagBinObject); 
					Object 		l_tagObject = BeanUtils.cloneBean(m_tagObject);
					l_tagObject = l_tagObjIn.readObject();
					// The deserialized values are copied onto the caller's object through bean
					// properties, so only properties with getters and setters reach it.
					BeanUtils.copyProperties(m_tagObject, l_tagObject);
					l_iNumRow++;
				}
			}
			return l_iNumRow;
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
			throw new SQLException(e.getMessage());
        }
	}

}
