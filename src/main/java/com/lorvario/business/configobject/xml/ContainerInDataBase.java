/*
 * Persists a bean as XML in the WorkingObjectData table, keyed by the AID and the bean's class
 * name. Save and Load first store the bean in m_tagObject and then hand this object to
 * JdbcTemplate as the statement creator or row handler. The createPreparedStatement and processRow
 * callbacks read m_tagObject, so an instance carries the bean of its latest call between those
 * steps.
 */
package com.lorvario.business.configobject.xml;

import com.lorvario.business.configobject.container.LoadDataBeanObject;
import com.lorvario.business.configobject.container.SaveDataBeanObject;
import com.lorvario.jdbc.JdbcTemplate;
import com.lorvario.jdbc.PreparedStatementCreator;
import com.lorvario.jdbc.RowCallbackHandler;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContainerInDataBase implements 
	LoadDataBeanObject, SaveDataBeanObject, PreparedStatementCreator, RowCallbackHandler {
	DataSource m_tagDSN;
	/**
	 * Holds the bean of the current Save or Load; it is read by the callbacks and by subclasses
	 * that change the encoding.
	 */
	protected Object m_tagObject;
	protected final transient Log log = LogFactory.getLog(getClass());
	private long m_iAID;

	public ContainerInDataBase(DataSource i_tagDSN) {
		m_tagDSN = i_tagDSN;
	}
	/**
	 * Insert to persistent layer 
	 * Container store object as XML
	 */
	public void Save(Object i_tagObject) throws Exception {
		try {
			m_tagObject = i_tagObject;
			// Saved object to DB
			JdbcTemplate l_tagJdbc = new JdbcTemplate(m_tagDSN);
			l_tagJdbc.update(this);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
			// Any failure is logged and rethrown wrapped, with the original exception as its
			// cause.
			throw new Exception(e);
		}
	}
	public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {
		// The procedure arguments are the AID, the class name and the XML bytes. The same AID and
		// class name select the row in Load and Delete.
		String l_sQry = "{call sp_ins_UpdateObject (?, ?, ?)}";
    	PreparedStatement l_tagPS = conn.prepareStatement(l_sQry);
    	l_tagPS.setLong(1, getAID());
    	l_tagPS.setString(2, m_tagObject.getClass().getName());
		ByteArrayOutputStream l_tagObjectBuffer = new ByteArrayOutputStream();
		XMLEncoder l_tagXML = new XMLEncoder(l_tagObjectBuffer);
		l_tagXML.writeObject(m_tagObject);
		// Closing the encoder writes out the rest of the XML document, so the buffer is complete
		// only after this call.
		l_tagXML.close();
		ByteArrayInputStream l_tagInputBuffer = new ByteArrayInputStream(l_tagObjectBuffer.toByteArray());
		l_tagPS.setBinaryStream(3, l_tagInputBuffer, l_tagObjectBuffer.size());
		return l_tagPS;
	}
	/**
	 * Retrieve from persistent layer 
	 * Container store object as XML
	 */
	public Object Load(Object i_tagObject) throws Exception {
		try {
			m_tagObject = i_tagObject;
			// Retrieve object from DB
			String l_sQuery = new StringBuilder(64).append("select Object from WorkingObjectData where AssociateId = ").
			append(getAID()).append(" and ClassName = '").append(m_tagObject.getClass().getName()).append("'").toString();
			JdbcTemplate l_tagJdbc = new JdbcTemplate(m_tagDSN);
			int iCount = l_tagJdbc.query(l_sQuery, this);
			// Zero processed rows means nothing was stored for this AID and class. The message of
			// this failure, and of any other, is rethrown as an SQLException.
			if (iCount == 0) 
				throw new Exception("Data not found");
			return m_tagObject;

		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}
	public int processRow(ResultSet i_tagResultSet) throws SQLException {
		try {
			int l_iNumRow = 0;
			// Only the first row is read, and a null column yields 0.
			if (i_tagResultSet.next()) {
				InputStream l_tagBinObject = i_tagResultSet.getBinaryStream(1);
				if (l_tagBinObject != null) {
					XMLDecoder	l_tagDecoder = new XMLDecoder(l_tagBinObject); 
					Object 		l_tagObject = BeanUtils.cloneBean(m_tagObject);
					l_tagObject = l_tagDecoder.readObject();
					// The decoded values are copied onto the caller's bean property by property,
					// which is how Load returns the same instance it was given.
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
	public void Delete(Object i_tagObject) {
		try {
			// Delete object from DB
			String l_sQuery = new StringBuilder(64).append("delete from WorkingObjectData where AssociateId = ").
			append(getAID()).append(" and ClassName = '").append(i_tagObject.getClass().getName()).append("'").toString();
			JdbcTemplate l_tagJdbc = new JdbcTemplate(m_tagDSN);
			// Errors are logged and not rethrown, so the caller does not see a failed delete.
			l_tagJdbc.query(l_sQuery);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
		}
		
	}
	public void DeleteAll(Object i_tagObject) {
		try {
			// Delete all objects of this class from DB
			String l_sQuery = new StringBuilder(64).append("delete from WorkingObjectData where ClassName = '").
			append(i_tagObject.getClass().getName()).append("'").toString();
			JdbcTemplate l_tagJdbc = new JdbcTemplate(m_tagDSN);
			l_tagJdbc.query(l_sQuery);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
		}
		
	}
	public void setAID(long i_iAID) {
		this.m_iAID = i_iAID;
	}
	public long getAID() {
		return m_iAID;
	}


}
