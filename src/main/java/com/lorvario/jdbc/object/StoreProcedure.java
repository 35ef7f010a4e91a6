/*
 * Calls stored procedures whose name and parameter list come from configuration looked up by id.
 * It builds JDBC call syntax with one placeholder per parameter, binds values taken from a Map by
 * field name after converting them with DataType, and appends every returned row as a bean to a
 * vector exposed as a Collection. Execute opens and closes a connection on each call. MultiExecute
 * keeps its connection and statement in fields until CloseMultiExecute runs. Neither path clears
 * the vector, so rows build up across calls.
 */
package com.lorvario.jdbc.object;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.business.framework.configscreen.SPParam;
import com.lorvario.business.framework.configscreen.SPParamContainer;
import com.lorvario.business.framework.configscreen.SPParamData;
import com.lorvario.business.framework.configscreen.StoreProcedureDefinition;
import com.lorvario.business.framework.configscreen.StoreProcedureDefinitionContainer;
import com.lorvario.jdbc.object.metadata.RSMetaDataContainer;
import com.lorvario.utils.DataType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StoreProcedure extends BeanController implements Collection{
	/**
	 * State kept only for MultiExecute: the open statement, its connection and the SQL text it was
	 * prepared with.
	 */
	private PreparedStatement m_tagStatement=null;
	private Connection m_tagCon=null;
	private String m_sSQL=null;
	protected final Log log = LogFactory.getLog(getClass());
	protected transient RSMetaDataContainer m_tagMetaData = null;
	protected boolean m_blnBlank = false;
	protected Vector m_tagVector;
	BasicDynaClass m_tagClass = null;
	
	public StoreProcedure(BeanContext i_tagCtx) {
		super(i_tagCtx);
		this.m_tagVector = new Vector(0, 1);
	}
	
	public boolean Execute(int i_iSPId,Map i_tagVars) {
		StoreProcedureDefinition l_tagSP=new StoreProcedureDefinition(getCtx());
		StoreProcedureDefinitionContainer l_tagCont=l_tagSP.getContainer();
		String l_sSP=l_tagCont.getSPByID(i_iSPId);
		return Execute(l_sSP, i_iSPId, i_tagVars);
	}

	/**
	 * BeanUtils.describe turns the object's readable properties into a Map of strings; a describe
	 * failure is logged and gives false.
	 */
	public boolean Execute(int i_iSPId,Object i_tagObj) {
		try {
			Map l_tagData=BeanUtils.describe(i_tagObj);
			return Execute(i_iSPId, l_tagData);
		} catch (Exception e) {
			log.error(i_tagObj);			
			e.printStackTrace(System.err);
			return false;
		}
	}

	public boolean Execute(String i_sSP,int i_iSPId,Map i_tagVars) {
		SPParam l_tagSPParam=new SPParam(getCtx());
		SPParamContainer l_tagContainer=l_tagSPParam.getContainer(i_iSPId);	
		return Execute(i_sSP,l_tagContainer,i_tagVars);
	}
	
	/**
	 * Returns false on any SQLException, including a conversion failure raised by getValue, and
	 * closes the statement and connection in every case.
	 */
	public boolean Execute(String i_sSP,SPParamContainer i_tagContainer,Map i_tagVars) {
		PreparedStatement l_tagStatement=null;
		Connection l_tagCon=null;
		String l_sSQL = null;
		try {
			l_tagCon = this.getDSN().getConnection();
			l_sSQL=createSentenceSQL(i_sSP,i_tagContainer.size());
			l_tagStatement = l_tagCon.prepareStatement(l_sSQL);
			String l_sParamList=FillStatement(l_tagStatement,i_tagContainer,i_tagVars);
			return ExecStatement(l_tagStatement,l_sSQL,l_sParamList);		
		} catch (SQLException e) {
			log.error(e);			
			e.printStackTrace(System.out);
			return false;
		}finally{
	    	try {
	    		if (l_tagStatement!=null)
	    		l_tagStatement.close();
	    	} catch (Exception e) {
	    	}			
	    	try {
	    		if (l_tagCon!=null)
	    		l_tagCon.close();
	    	} catch (Exception e) {
	    	}
		}		
	}
	
	// funciones de multi uso
	public boolean MultiExecute(int i_iSPId,Map i_tagVars) {
		StoreProcedureDefinition l_tagSP=new StoreProcedureDefinition(getCtx());
		StoreProcedureDefinitionContainer l_tagCont=l_tagSP.getContainer();
		String l_sSP=l_tagCont.getSPByID(i_iSPId);
		return MultiExecute(l_sSP, i_iSPId, i_tagVars);
	}
	
	public boolean MultiExecute(String i_sSP,int i_iSPId,Map i_tagVars) {
		SPParam l_tagSPParam=new SPParam(getCtx());
		SPParamContainer l_tagContainer=l_tagSPParam.getContainer(i_iSPId);	
		return MultiExecute(i_sSP,l_tagContainer,i_tagVars);
	}
	
	public boolean MultiExecute(String i_sSP,SPParamContainer i_tagContainer,Map i_tagVars) {
		String l_sSQL = null;
		try {
			if (this.m_tagCon==null)
				this.m_tagCon = this.getDSN().getConnection();
			l_sSQL=createSentenceSQL(i_sSP,i_tagContainer.size());			
			// A different SQL text closes the old statement. The same text reuses it, and
			// setObject overwrites the previous values at each index.
			if (this.m_tagStatement!=null && !l_sSQL.equals(this.m_sSQL)) {
				this.m_tagStatement.close();//another procedure
				this.m_tagStatement=null;
			}
			// If preparing or running fails, the connection and any statement stay open for the
			// next call or for CloseMultiExecute.
			if (this.m_tagStatement==null)
				this.m_tagStatement = m_tagCon.prepareStatement(l_sSQL);
			this.m_sSQL = l_sSQL;
			String l_sParamList=FillStatement(this.m_tagStatement,i_tagContainer,i_tagVars);
			return ExecStatement(this.m_tagStatement,l_sSQL,l_sParamList);		
		} catch (SQLException e) {
			log.error(e);
			e.printStackTrace(System.out);
			return false;
		}
	}
	
	/**
	 * Close errors are ignored. Clearing both fields makes the next MultiExecute open a fresh
	 * connection.
	 */
	public void CloseMultiExecute() {
		try {
			if (this.m_tagStatement!=null)
				this.m_tagStatement.close();
		} catch (SQLException e) {
		}			
		try {
			if (this.m_tagCon!=null)
				this.m_tagCon.close();
		} catch (SQLException e) {
		}
		this.m_tagStatement=null;
		this.m_tagCon=null;
	}

	
	
	private boolean ExecStatement(PreparedStatement i_tagStatement, String i_sQuery, String i_sParam) {
		try {
			// On failure, the SQL text and the parameter list built by FillStatement are logged,
			// and false is returned.
			ResultSet l_tagResultSet= i_tagStatement.executeQuery();
			processRow(l_tagResultSet);			
			return true;
		} catch (SQLException e) {
			log.error("The store procedure whit error is: "+i_sQuery+" the param list is: "+i_sParam);
			log.error(e);
			e.printStackTrace(System.out);
			return false;
		}
	}
	
	/**
	 * Every call replaces m_tagClass and m_tagMetaData. Beans from earlier calls keep their old
	 * class while the fields describe only the latest result.
	 */
	public int processRow(ResultSet i_tagResultSet) throws SQLException {
		try {
			int l_iReturn=0;
			MCOMResultSetDynaClass rsdc = new MCOMResultSetDynaClass(i_tagResultSet, true,this.m_blnBlank);
			this.m_tagClass = new BasicDynaClass("foo", MCOMDynaBeans.class,rsdc.getDynaProperties());
			this.m_tagMetaData = new RSMetaDataContainer(i_tagResultSet.getMetaData());
			Iterator rows = rsdc.iterator();
			while (rows.hasNext()) {
				DynaBean oldRow = (DynaBean) rows.next();
				DynaBean newRow =this.m_tagClass.newInstance();
				PropertyUtils.copyProperties(newRow, oldRow);
				this.m_tagVector.addElement(newRow);
				l_iReturn++;
			}
			return l_iReturn;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	private String FillStatement(PreparedStatement i_tagStatement, SPParamContainer i_tagContainer,Map i_tagVars) throws SQLException {
		int l_iCount=1;
		String l_sParamList="{";
		// Binds values at 1-based indexes in the container's iteration order. It also builds a log
		// string, for example {ID=5,NAME=null,}, with a trailing comma before the brace.
		for (Iterator l_tagPos=i_tagContainer.iterator();l_tagPos.hasNext();){
			SPParamData l_tagParam=(SPParamData) l_tagPos.next();
			String l_sFieldName = l_tagParam.getFieldname();
			Object l_tagValue=getValue(l_sFieldName,i_tagVars,l_tagParam);
			try {
				l_sParamList+=l_sFieldName.trim()+"="+((l_tagValue!=null) ? l_tagValue.toString().trim():"null")+",";
			} catch (Exception e) {
			}
			i_tagStatement.setObject(l_iCount++, l_tagValue);
				
		}
		l_sParamList+="}";
		return l_sParamList;
	}

	/**
	 * Looks up the trimmed name as given, then in lower case, then in upper case; " Amount " tries
	 * Amount, amount and AMOUNT. A "dateFormat" entry in the map, if present, is passed to the
	 * conversion.
	 */
	private Object getValue(String i_sFieldName, Map i_tagVars, SPParamData i_tagParam) throws SQLException {
		DataType l_tagDataType=new DataType();
		String l_sDateFormat=null;
		i_sFieldName=i_sFieldName.trim();
		String l_sDefault=i_tagParam.getValuedefault();
		String l_sDataType=i_tagParam.getDatatype();
		Object l_tagDateFormat=i_tagVars.get("dateFormat");
		if (l_tagDateFormat!=null) 
			l_sDateFormat=l_tagDateFormat.toString();
		try {			
			Object l_tagValue=i_tagVars.get(i_sFieldName);
			if (l_tagValue==null)l_tagValue=i_tagVars.get(i_sFieldName.toLowerCase());
			if (l_tagValue==null)l_tagValue=i_tagVars.get(i_sFieldName.toUpperCase());
			if (l_tagValue!=null) {
				l_sDataType=l_tagDataType.getClassAsString(l_sDataType);
				if (l_sDateFormat!=null) {
					return l_tagDataType.Convert(l_tagValue,l_sDataType,l_sDateFormat);
				} else {
					return l_tagDataType.Convert(l_tagValue,l_sDataType);
				}
			}
		} catch (Exception e) {
			// The message shows the type after getClassAsString has mapped it, when that step had
			// run.
			throw new SQLException("The value of "+i_sFieldName+" is not a "+l_sDataType, e);
		}
		// With no declared type, the default string is returned as is. Otherwise the default is
		// converted like a supplied value, but here a failure is not wrapped.
		if (l_sDataType==null) return l_sDefault; 
		l_sDataType=l_tagDataType.getClassAsString(l_sDataType);
		if (l_sDateFormat!=null) {
			return l_tagDataType.Convert(l_sDefault,l_sDataType,l_sDateFormat);
		} else {
			return l_tagDataType.Convert(l_sDefault,l_sDataType);
		}
	}

	/**
	 * Builds JDBC call escape syntax: "pkg.proc" with 3 parameters gives {call pkg.proc(?,?,?)},
	 * and with 0 it gives {call pkg.proc()}.
	 */
	private String createSentenceSQL(String i_sSP, int i_iNumParam) {
		String l_sParam="";
		for (int l_iCount=0;l_iCount<i_iNumParam;l_iCount++){
			if (l_sParam.length()>0){
				l_sParam+=",";				
			}
			l_sParam+="?";
		}
		return "{call "+i_sSP+"("+l_sParam+")}";
	}
	
	/**
	 * These Collection methods act on the rows accumulated by processRow, so clear is the only way
	 * to drop the results of earlier calls.
	 */
	public int size() {
		return m_tagVector.size();
	}
	
	public void clear() {
		m_tagVector.clear();
	}

	public boolean isEmpty() {
		return m_tagVector.isEmpty();
	}
	
	public Object[] toArray() {
		return m_tagVector.toArray();
	}
	
	public boolean add(Object i_tagElement) {
		return m_tagVector.add(i_tagElement);
	}

	public boolean contains(Object i_tagElement) {
		return m_tagVector.contains(i_tagElement);
	}

	public boolean remove(Object i_tagElement) {
		return m_tagVector.remove(i_tagElement);
	}

	public boolean addAll(Collection collection) {
		return m_tagVector.addAll(collection);
	}

	public boolean containsAll(Collection collection) {
		return m_tagVector.containsAll(collection);
	}

	public boolean removeAll(Collection collection) {
		return m_tagVector.removeAll(collection);
	}

	public boolean retainAll(Collection collection) {
		return m_tagVector.retainAll(collection);
	}

	public Iterator iterator() {
		return m_tagVector.iterator();
	}

	public Object[] toArray(Object[] array) {
		return m_tagVector.toArray(array);
	}

}
