package com.lorvario.business.framework.configscreen.recordset;

import com.lorvario.business.configobject.DataBase;
import com.lorvario.utils.DataType;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Description Class for Record definition into recordset client
 */
public class Record extends DataBase {
	private static final long serialVersionUID = -8215530726104053543L;
	private Hashtable m_tagFileds = new Hashtable();
	private int m_iId;
	private String m_sStatus;
	private RecordSet m_tagParent = null;
	
	public String toString() {
		String l_sReturn = "";
		l_sReturn += "ID = " + this.m_iId + "\n";
		l_sReturn += "Status = " + this.m_sStatus + "\n";
		return l_sReturn;
	}

    public boolean isModified() {
        // Status must be non-null. Any status other than "unchanged", including "new", counts as
        // modified.
        if (this.getStatus().equalsIgnoreCase("unchanged")){
            return false;
        }
        return true;
    }
    
    public boolean isNew() {
        if (this.getStatus().equalsIgnoreCase("new")){
            return true;
        }
        return false;
    }
	/**
	 * Needs a parent, which is set when the record is put into a RecordSet. The column is looked
	 * up by exact name, but the value by its lower-cased, trimmed name.
	 */
	public Object get(String i_sName) throws Exception {
		DataType l_tagDataType = new DataType();
		if (m_tagParent == null) {
			throw new Exception("Parent not initialiced");
		}
		ColumnDefinition l_tagCol = m_tagParent.getColumn(i_sName);
		if (l_tagCol == null)
			throw new ColumnNameException("Column name '" + i_sName
					+ "' not exists");
		if (l_tagCol.getIndex() < 0)
			throw new ColumnNameException("Column name '" + i_sName
					+ "' not have a valid position");
		// values are stored under the normalized field name
		String l_sValue = (String) m_tagFileds.get(i_sName.toLowerCase().trim());
		String l_sClass = l_tagDataType.getClassAsString(l_tagCol.getType());
        // A missing value is converted from an empty string instead of returning null.
        if (l_sValue == null) {
            l_sValue = "";
        }
		return l_tagDataType.Convert(l_sValue, l_sClass);
	}

	public void putValueAt(String i_sField, String i_sValue) {
		// Hashtable rejects null keys and values, so both arguments must be non-null.
		m_tagFileds.put(i_sField.toLowerCase().trim(), i_sValue);
	}

    /**
     * Return all values stored into the record, be carefull to use this
     * 
     * Return Map that contains all values of the record by field name
     */
	public Map getAllData() {
		// Changes to this map change the record.
		return m_tagFileds;
	}

	public void setParent(RecordSet i_tagParent) {
		m_tagParent = i_tagParent;
	}

	public Collection getAllValue() {
		return m_tagFileds.values();
	}

	/**
	 * @return the m_iId
	 */
	public int getId() {
		return m_iId;
	}

	/**
	 * @param id the m_iId to set
	 */
	public void setId(int id) {
		m_iId = id;
	}

	/**
	 * @return the m_sStatus
	 */
	public String getStatus() {
		return m_sStatus;
	}

	/**
	 * @param status the m_sStatus to set
	 */
	public void setStatus(String status) {
		m_sStatus = status;
	}



}
