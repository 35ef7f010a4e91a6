/*
 * Runs one SQL statement through a DataSource and turns its results into detached DynaBean rows.
 * Open stores the translate flag and data source, then gets a connection, prepares and executes
 * the statement, and keeps both in fields. getResultset and getMoreResults read from that
 * statement, so Open must come first, and close releases the statement and connection afterwards.
 */
package com.lorvario.jdbc.object;

import com.lorvario.jdbc.object.metadata.RSMetaDataContainer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;

public class MQueryobject {

	protected transient RSMetaDataContainer m_tagMetaData = null;
	BasicDynaClass m_tagClass=null;
     Connection m_tagConn=null;
     PreparedStatement m_tagStatement=null;
     ResultSet m_tagRecordset=null;
     private DataSource m_tagDataSource;
  	  private boolean ignoreWarnings = true;
	
	private boolean m_blnTranslate=false;
	
	
  public void Open(String sql, DataSource i_tagDS, boolean i_blnTranslate) throws Exception {
      m_blnTranslate=i_blnTranslate;
  	  m_tagDataSource=i_tagDS;
  	  query(sql);
  }
   private void query(String i_sQuery) throws Exception {
	    try {
	      m_tagConn = m_tagDataSource.getConnection();
	      m_tagStatement = m_tagConn.prepareStatement(i_sQuery);
	      m_tagStatement.execute();
			SQLWarning warning = m_tagStatement.getWarnings();
			throwExceptionOnWarningIfNotIgnoringWarnings(warning);
	    } catch (SQLException ex) {
	      // SQL failures are rethrown as a plain Exception whose message carries the query text,
	      // with the SQLException as its cause.
	      throw new Exception("JdbcTemplate.query(sql) " + i_sQuery, ex);
	    
	    }
    }
 public boolean getMoreResults() throws Exception{
	 if (m_tagStatement==null) return false;
	 
	// By JDBC rules, getMoreResults returning false together with an update count of -1 means the
	// statement has no results left; any other case means a result set or an update count is now
	// current.
	if ((m_tagStatement.getMoreResults() ==false) && (m_tagStatement.getUpdateCount()==-1)) return false;
	else return true; 

  }
   public Collection getResultset() throws SQLException{
	   Vector l_tagVector = new Vector(0,1);
	   try{
	   ResultSet l_tagResultSet =  m_tagStatement.getResultSet();
	   if (l_tagResultSet==null) return null;
	   MCOMResultSetDynaClass rsdc = new MCOMResultSetDynaClass(l_tagResultSet,true,false,m_blnTranslate);
	    	  
	    	  
	    	  // Column names are lowercased and nulls are not blanked; each row is copied into a
	    	  // bean of a new class built from the same dyna properties, so the rows keep their
	    	  // values after the statement's result set moves on.
	    	  m_tagClass = new BasicDynaClass("foo", MCOMDynaBeans.class, rsdc.getDynaProperties());
	    	  m_tagMetaData= new  RSMetaDataContainer(l_tagResultSet.getMetaData());
	    	  	
	    	  
	    	  Iterator rows = rsdc.iterator();
	    	
	    	
	    	while (rows.hasNext()) {
	    		DynaBean oldRow = (DynaBean) rows.next();
	    		DynaBean newRow = m_tagClass.newInstance();
	    	   	PropertyUtils.copyProperties(newRow,oldRow);
	    	   	
	    	   	
	    	   	l_tagVector.addElement(newRow);
	    		
	    	}
	    }
	   catch (Exception e){
		   throw new SQLException(e.getMessage());
	   }
     return l_tagVector;
    }
 
  private void throwExceptionOnWarningIfNotIgnoringWarnings(SQLWarning warning) throws Exception {
		if (warning != null ){
			if (!this.ignoreWarnings) { 
				throw new Exception("Warning not ignored", warning);
			}
		}
	}

    public void close() {
    	// Each resource closes in its own try so a failure on one does not stop the others; a
    	// field is set to null only when its close succeeds.
    	try {
			if (m_tagRecordset != null) m_tagRecordset.close();
			m_tagRecordset = null;
		} catch (SQLException e) {
			//ignore
		}
    	try {
			if (m_tagStatement != null) m_tagStatement.close();
			m_tagStatement = null;
		} catch (SQLException e) {
			//ignore
		}
    	try {
    		if (m_tagConn != null) m_tagConn.close();
    		m_tagConn = null;
    	} catch (SQLException e) {
    		//ignore
    	}
    }

    protected void finalize() {
   	 close();
    }
}
