/*
 * Runs one SQL query and keeps its rows in memory as dynamic beans, which it offers through the
 * Collection interface. Each constructor stores an escaped copy of the query text. It then either
 * passes itself as the row callback to JdbcTemplate and records the returned count with setNumRow,
 * or, in background mode, hands the query to a ReadQuery thread that fills the same fields.
 * processRow builds a bean class from the result's columns and copies every row into a new
 * instance. The Collection methods then read and change that shared vector directly.
 */
package com.lorvario.jdbc.object;

import com.lorvario.jdbc.JdbcTemplate;
import com.lorvario.jdbc.PreparedStatementCreator;
import com.lorvario.jdbc.PreparedStatementCreatorFactory;
import com.lorvario.jdbc.RowCallbackHandler;
import com.lorvario.jdbc.SqlParameter;
import com.lorvario.jdbc.object.metadata.RSMetaDataContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Este objeto solo es para seleccionar datos y convertirlos en un collection
 *
 */
public class QueryObject extends QueryBase implements RowCallbackHandler, Collection,Query {
	protected transient RSMetaDataContainer m_tagMetaData = null;
	/**
	 * Bean class built from the current result's columns. It is package-private so ReadQuery can
	 * set it from its own thread, and it stays null until a result has been read, which toString
	 * checks.
	 */
	BasicDynaClass m_tagClass = null;
	protected boolean m_blnBlank = false;
	protected boolean m_blnEscapecharacter = false;
	/**
	 * Only BLANK changes behaviour in the int constructors; NULL or any other number leaves
	 * m_blnBlank false.
	 */
	public final static int BLANK = 1;
	public final static int NULL = 0;
	/**
	 * If the result has a column with this name and a type that can hold an Integer, each row's
	 * 1-based position is written into it.
	 */
	public final static String JAVA_RECORD = "jrecordid";

	private String m_sQuery;

	/**
	 * Runs the query on the calling thread, so the constructor returns only after every row has
	 * been copied.
	 */
	public QueryObject(String i_sQuery, DataSource i_tagDS) throws  Exception {
		setEscapeQuery(i_sQuery);
		this.m_blnBlank = false;
		JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
		int l_iNumrow = l_tagJdbc.query(i_sQuery, this);
		setNumRow(l_iNumrow);
	}
	
	/**
	 * With i_blnBackground true, the constructor returns as soon as ReadQuery starts, so size and
	 * iteration may see only part of the rows until that thread finishes.
	 */
	public QueryObject(String i_sQuery, DataSource i_tagDS, boolean i_blnBackground) throws Exception {
		setEscapeQuery(i_sQuery);
		m_blnAsyncronus = i_blnBackground;
		this.m_blnBlank = false;
		if(m_blnAsyncronus==false){
			JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
			int l_iNumrow = l_tagJdbc.query(i_sQuery, this);
			setNumRow(l_iNumrow);
		}else{
			StartAsyncQuery(i_sQuery, i_tagDS);
		}
	}

	public QueryObject(String i_sQuery, DataSource i_tagDS,boolean i_blnBackground, boolean i_blnEscapechar) throws Exception {
		setEscapeQuery(i_sQuery);
		m_blnAsyncronus = i_blnBackground;
		// The flag is stored before the query runs because processRow reads it through
		// getEscapecharacter while building rows.
		m_blnEscapecharacter=i_blnEscapechar;
		this.m_blnBlank = false;
		if(m_blnAsyncronus==false){
			JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
			int l_iNumrow = l_tagJdbc.query(i_sQuery, this);
			setNumRow(l_iNumrow);
		}else{
			StartAsyncQuery(i_sQuery, i_tagDS);
		}		
	}

	
	public QueryObject(String i_sQuery, DataSource i_tagDS, int i_iSetNullAsBlankOrNull) throws Exception {
		setEscapeQuery(i_sQuery);
		// The argument is compared only with BLANK; for example, passing 0 (NULL) or 7 both leave
		// blanks off.
		if (i_iSetNullAsBlankOrNull == BLANK) {
			this.m_blnBlank = true;
		}
		JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
		int l_iNumrow = l_tagJdbc.query(i_sQuery, this);
		setNumRow(l_iNumrow);
	}
	
	public QueryObject(String i_sQuery, DataSource i_tagDS, int i_iSetNullAsBlankOrNull,boolean i_blnBackground) throws Exception {
		setEscapeQuery(i_sQuery);
		m_blnAsyncronus = i_blnBackground;
		if (i_iSetNullAsBlankOrNull == BLANK) {
			this.m_blnBlank = true;
		}
		if(m_blnAsyncronus==false){
			JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
			int l_iNumrow = l_tagJdbc.query(i_sQuery, this);
			setNumRow(l_iNumrow);
		}else{
			StartAsyncQuery(i_sQuery, i_tagDS);
		}
	}

	public QueryObject(String i_sQuery, DataSource i_tagDS,SqlParameter[] i_tagParams, Object[] i_tagValues) throws Exception {
		setEscapeQuery(i_sQuery);
		ExceSP(i_sQuery, i_tagDS, i_tagParams, i_tagValues);
	}

	/**
	 * escapeSql doubles single quotes, so it's becomes it''s in the stored copy. The constructors
	 * send the unescaped argument to the database, and this copy is read only by hashCode.
	 */
	private void setEscapeQuery(String i_sQuery) {
		this.m_sQuery = StringEscapeUtils.escapeSql(i_sQuery);
		
	}


	public int hashCode() {
		int result = 17;
		// Lower-casing makes queries that differ only in letter case hash alike; a null text gives
		// 17*37 = 629.
		result = (37*result) + ((m_sQuery != null) ? m_sQuery.toLowerCase().hashCode() : 0);
		return result;
	}


	private void ExceSP(String i_sQuery, DataSource i_tagDS, SqlParameter[] i_tagParams, Object[] i_tagValues) throws Exception {
		JdbcTemplate l_tagJdbc = new JdbcTemplate(i_tagDS);
		try {
			PreparedStatementCreatorFactory l_tagSPFactory = new PreparedStatementCreatorFactory(i_sQuery);
			// Parameters are added in array order, so i_tagValues must follow the same order as
			// i_tagParams and the placeholders. Any failure is logged, printed and rethrown
			// unchanged.
			for (int l_iCount = 0; l_iCount < i_tagParams.length; l_iCount++) {
				l_tagSPFactory.addParameter(i_tagParams[l_iCount]);
			}
			PreparedStatementCreator l_tagPS = l_tagSPFactory.newPreparedStatementCreator(i_tagValues);
			int l_iNumrow = l_tagJdbc.query(l_tagPS, this);
			setNumRow(l_iNumrow);
		} catch (Exception e) {
			log.error(e);			
			e.printStackTrace(System.out);
			throw e;
		}
	}

	private synchronized void StartAsyncQuery(String i_sQuery, DataSource i_tagDS) {
		ReadQuery l_tagThread=new ReadQuery(this,i_tagDS,i_sQuery);
		l_tagThread.start();
	}

	/**
	 * Returns the number of rows appended. Rows are added after whatever the vector already holds,
	 * and any failure, including bean-copy errors, is rethrown as an SQLException that keeps only
	 * the original message.
	 */
	public int processRow(ResultSet i_tagResultSet) throws SQLException {
		boolean l_blnSetCount = false;
		int l_iReturn = 0;
		try {
			MCOMResultSetDynaClass rsdc = new MCOMResultSetDynaClass(i_tagResultSet, true,this.m_blnBlank,getEscapecharacter());
			m_tagClass = new BasicDynaClass("foo", MCOMDynaBeans.class,rsdc.getDynaProperties());
			DynaProperty l_tagProperty=m_tagClass.getDynaProperty(JAVA_RECORD);
			if (l_tagProperty!=null){
				// The property type must accept an Integer. Integer, Number or Object columns
				// qualify, but a primitive int column does not, because
				// int.class.isAssignableFrom(Integer.class) is false.
				if (l_tagProperty.getType().isAssignableFrom(Integer.class)){
					l_blnSetCount=true;
				}
			}
			m_tagMetaData = new RSMetaDataContainer(i_tagResultSet.getMetaData());
			Iterator rows = rsdc.iterator();
			while (rows.hasNext()) {
				DynaBean oldRow = (DynaBean) rows.next();
				DynaBean newRow = m_tagClass.newInstance();
				PropertyUtils.copyProperties(newRow, oldRow);
				// Numbering starts at 1, so the third row copied gets 3.
				if (l_blnSetCount)
					newRow.set(JAVA_RECORD, new Integer(l_iReturn+1));
				m_tagVector.addElement(newRow);
				l_iReturn++;
			}
			return l_iReturn;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	public DynaClass getRSClass() {
		return this.m_tagClass;
	}
	
	public Collection getResult() {
		return this.m_tagVector;
	}
	
	public Object getElementAt(int i_iIndex) {
		return m_tagVector.elementAt(i_iIndex);
		
	}
	
	/**
	 * Extends Class.isAssignableFrom with primitive-from-wrapper pairs: isAssignable(int.class,
	 * Integer.class) is true, while isAssignable(Integer.class, int.class) is still false.
	 */
	protected boolean isAssignable(Class dest,Class source){
		if (dest.isAssignableFrom(source))
			return true;
		if ((dest==Boolean.TYPE)&&(source==Boolean.class))
			return true;
		if ((dest==Byte.TYPE)&&(source==Byte.class))
			return true;
		if ((dest==Character.TYPE)&&(source==Character.class))
			return true;			
		if ((dest==Double.TYPE)&&(source==Double.class))
			return true;
		if ((dest==Float.TYPE)&&(source==Float.class))
			return true;
		if ((dest==Integer.TYPE)&&(source==Integer.class))
			return true;
		if ((dest==Long.TYPE)&&(source==Long.class))
			return true;
		if ((dest==Short.TYPE)&&(source==Short.class))
			return true;
		return false;
	}


	
	public RSMetaDataContainer getMetadata() {
		return m_tagMetaData;
	}
	
	public String toString () {
		if (m_tagClass==null){
			return super.toString();
		}
		// Lists the column names, each followed by a comma and a space; columns id and name give
		// "[id, name, ]".
		String l_sReturn="[";
		DynaProperty[] l_tagPropertys=m_tagClass.getDynaProperties();
		for (int l_iCount=0;l_iCount<l_tagPropertys.length;l_iCount++){
			l_sReturn+=l_tagPropertys[l_iCount].getName()+", ";
		}
		l_sReturn+="]";
		return l_sReturn;
	}
	
	/**
	 * These Collection methods act on the same vector that processRow fills, so add, remove or
	 * clear change what getResult and getElementAt return.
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

	public boolean getEscapecharacter() {
		return m_blnEscapecharacter;
	}

	public void setEscapecharacter(boolean escapecharacter) {
		this.m_blnEscapecharacter = escapecharacter;
	}

}
