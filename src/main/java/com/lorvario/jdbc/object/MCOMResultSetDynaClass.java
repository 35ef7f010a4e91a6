package com.lorvario.jdbc.object;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import org.apache.commons.beanutils.DynaClass;

/**
 * DynaClass whose properties are built from the columns of a ResultSet. The ResultSet is kept so
 * iterator() can walk its rows later.
 */
public class MCOMResultSetDynaClass extends MCOMJDBCDynaClass implements DynaClass {
   private static final long serialVersionUID = 8472597328767171819L;
   
   protected boolean m_blnNullAsBlank=false;
   protected boolean m_blnTraslate=false;
   protected ResultSet m_tagResultSet=null;
   

    /**
     * Property names default to lower case. Null-as-blank and translate stay false.
     */
    public MCOMResultSetDynaClass(ResultSet i_tagResultSet ) throws SQLException  
   {
        this(i_tagResultSet,true);
    }

    
    public MCOMResultSetDynaClass(ResultSet i_tagResultSet,boolean i_blnLowerCase) throws SQLException  
   {

        // Rejects null before any field is set or introspect() runs.
        if (i_tagResultSet == null) {
            throw new NullPointerException();
        }
        m_tagResultSet=i_tagResultSet;
        lowerCase = i_blnLowerCase;
        // All fields are assigned before introspect(), so they already hold their final values
        // while it runs.
        introspect(i_tagResultSet);
    }
    
    public MCOMResultSetDynaClass(ResultSet i_tagResultSet,boolean i_blnLowerCase,boolean i_blnNullAsBlank) throws SQLException  
	   {

	        if (i_tagResultSet == null) {
	            throw new NullPointerException();
	        }
	        
            m_blnNullAsBlank=i_blnNullAsBlank;	        
	        m_tagResultSet=i_tagResultSet;
	        
	        lowerCase = i_blnLowerCase;
	        introspect(i_tagResultSet);
	    }
    public MCOMResultSetDynaClass(ResultSet i_tagResultSet,boolean i_blnLowerCase,boolean i_blnNullAsBlank, boolean i_blnTraslate) throws SQLException  
	   {

	        if (i_tagResultSet == null) {
	            throw new NullPointerException();
	        }
	        
            m_blnNullAsBlank=i_blnNullAsBlank;	        
            m_blnTraslate=i_blnTraslate;	        
	        m_tagResultSet=i_tagResultSet;
	        
	        lowerCase = i_blnLowerCase;
	        introspect(i_tagResultSet);
	    }  

    
    
    /**
     * Return an <code>Iterator</code> of <code>DynaBean</code> instances that
     * exposes the data from the <code>ResultSet</code> used to create this
     * dyna class.
     */
    public Iterator iterator() {
        // Each call builds a new iterator over the same stored ResultSet, passing the flags fixed
        // at construction.
        return (new MCOMResultSetIterator(this,m_blnNullAsBlank,m_blnTraslate));
    }


    /**
     * Return the {@link ResultSet} used to create this dyna class.
     */
    ResultSet getResultSet() {
        return m_tagResultSet;
    }

    /**
     * <p>Load and return the <code>java.lang.Class</code> for the specified
     * type name.
     *
     * @param className Java class name specified by the <code>ResultSet</code>
     *
     * @exception SQLException if the column class cannot be loaded
     */
    protected Class loadClass(String className) throws SQLException {
        try {
            // Uses this class's own class loader. Any failure, including an unknown class, becomes
            // an SQLException whose message carries the original error as text.
            return (this.getClass().getClassLoader().loadClass(className));
        } catch (Exception e) {
            throw new SQLException("Cannot load column class '" +
                className + "': " + e);
        }
    }
    
   
 
}
