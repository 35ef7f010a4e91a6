/*
 * Runs a QueryObject's query on a separate thread using a connection of its own. Each row is
 * copied as a bean straight into the owner's vector, class and metadata fields. A volatile flag,
 * read through isContinue, tells pollers that enough rows are present or that reading has stopped.
 */
package com.lorvario.jdbc.object;

import com.lorvario.jdbc.object.metadata.RSMetaDataContainer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;

public class ReadQuery extends Thread {
	private QueryObject m_tagQueryObject;
	private int m_iPageSize = 50;
	private String m_sQuery;
	private DataSource m_tagDS;
	/**
	 * Set true once more than m_iPageSize rows are read (the 51st row with the default of 50),
	 * when the loop ends, and in the finally block even after a failure.
	 */
	private volatile boolean m_blnContinue = false;
	protected Vector m_tagVector;
	
	public ReadQuery(QueryObject i_tagQueryObject,DataSource i_tagDS,String i_sQuery) {
		this.m_tagQueryObject=i_tagQueryObject;
		this.m_tagDS = i_tagDS;
		this.m_sQuery=i_sQuery;
	}

	public void run() {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		super.run();
		try {
			con = m_tagDS.getConnection();
			ps = con.prepareStatement(m_sQuery);
			rs=ps.executeQuery();
			ProccessResultSet(rs);
			rs.close();
			ps.close();
		} catch (SQLException ex) {
			// run cannot throw checked exceptions, so the error is wrapped with the query text and
			// printed instead; the flag is still set in the finally block.
			Exception e=new Exception("JdbcTemplate.query(sql) "+m_sQuery,(ex));
			System.out.println(e);
		} finally {
			try {
				if (con!=null)
					con.close();
			} catch (SQLException e) {}
				setContinue(true);
		}
	}
	private void ProccessResultSet(ResultSet i_tagResultSet) {
		try{
			int l_iReturn=0;
			// Rows go straight into the owner's vector as they are read, so the owner can already
			// be iterated while this loop runs.
			MCOMResultSetDynaClass rsdc = new MCOMResultSetDynaClass(i_tagResultSet, true,this.m_tagQueryObject.m_blnBlank);
			this.m_tagQueryObject.m_tagClass = new BasicDynaClass("foo", MCOMDynaBeans.class,rsdc.getDynaProperties());
			this.m_tagQueryObject.m_tagMetaData = new RSMetaDataContainer(i_tagResultSet.getMetaData());
			Iterator rows = rsdc.iterator();
			while (rows.hasNext()) {
				DynaBean oldRow = (DynaBean) rows.next();
				DynaBean newRow = this.m_tagQueryObject.m_tagClass.newInstance();
				PropertyUtils.copyProperties(newRow, oldRow);
				this.m_tagQueryObject.m_tagVector.addElement(newRow);
				l_iReturn++;
				if (m_iPageSize<l_iReturn){
					setContinue(true);
				}
			}
			setContinue(true);
		} catch (Exception e) {
			System.out.println(e);
		}		
	}

	public boolean isContinue() {
		return m_blnContinue;
	}

	public void setContinue(boolean blnContinue) {
		this.m_blnContinue = blnContinue;
	}

}
