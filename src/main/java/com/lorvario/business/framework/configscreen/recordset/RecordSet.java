/*
 * Keeps one recordset's columns and records, with the records split into three maps (active, new
 * and deleted) keyed by record id. Each put method first makes this set the record's parent, and
 * Record.get needs that parent to look up a column's name and type. Columns are keyed by name, and
 * their position is a separate index field, so a lookup by position scans every column.
 */
package com.lorvario.business.framework.configscreen.recordset;

import com.lorvario.business.configobject.DataBase;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Description Class for index all records stored into the client Parent of
 * records and columns of the recordset (this object manage recordset contend)
 */
public class RecordSet extends DataBase {
	private static final long serialVersionUID = 6542021675709029093L;
	private Hashtable m_tagColumn = new Hashtable();

	private Hashtable m_tagActiveRecord = new Hashtable();

	private Hashtable m_tagNewRecord = new Hashtable();

	private Hashtable m_tagDeleteRecord = new Hashtable();

	private String m_sId;

    private int Containerhashcode;

	/**
	 * A second record with the same id replaces the first one in the map.
	 */
	public void putNewRecord(Record i_tagRecord) {
		i_tagRecord.setParent(this);
		m_tagNewRecord.put(new Integer(i_tagRecord.getId()), i_tagRecord);
	}

	public Map getAllNewRecord() {
		return m_tagNewRecord;
	}

	public void putDeletedRecord(Record i_tagRecord) {
		i_tagRecord.setParent(this);
		m_tagDeleteRecord.put(new Integer(i_tagRecord.getId()), i_tagRecord);
	}

	public Map getAllDeletedRecord() {
		return m_tagDeleteRecord;
	}

	public void putActiveRecord(Record i_tagRecord) {
		i_tagRecord.setParent(this);
		m_tagActiveRecord.put(new Integer(i_tagRecord.getId()), i_tagRecord);
	}

	public Map getAllActiveRecord() {
		return m_tagActiveRecord;
	}

	/**
	 * Scans the columns one by one and returns the first whose index matches, or null; for
	 * example, index 5 with three columns gives null.
	 */
	public ColumnDefinition getColumnByIndex(int i_iIndex) {
		ColumnDefinition l_tagVar;
		Iterator l_tagPos = m_tagColumn.values().iterator();
		while (l_tagPos.hasNext()) {
			l_tagVar = (ColumnDefinition) l_tagPos.next();
			if (l_tagVar.getIndex() == i_iIndex)
				return l_tagVar;
		}
		return null;
	}

	/**
	 * The parser uses this count as the next column's index, so the first column gets 0 and the
	 * second gets 1. A duplicate name replaces an entry without raising the count.
	 */
	public int getNumColumn() {
		return m_tagColumn.size();
	}

	public void putColumn(ColumnDefinition i_tagColumn) {
		m_tagColumn.put(i_tagColumn.getName(), i_tagColumn);
	}

	public ColumnDefinition getColumn(String i_sName) {
		return (ColumnDefinition) m_tagColumn.get(i_sName);
	}

	public Record getActiveRecord(int i_iID) {
		return (Record) m_tagActiveRecord.get(new Integer(i_iID));
	}

	public Record getDeleteRecord(int i_iID) {
		return (Record) m_tagDeleteRecord.get(new Integer(i_iID));
	}

	public Record getNewRecord(int i_iID) {
		return (Record) m_tagNewRecord.get(new Integer(i_iID));
	}

	/**
	 * @return the m_sId
	 */
	public String getId() {
		return m_sId;
	}

	/**
	 * @param id the m_sId to set
	 */
	public void setId(String id) {
		m_sId = id;
	}

	/**
	 * @return the containerhashcode
	 */
	public int getContainerhashcode() {
		return Containerhashcode;
	}

	/**
	 * @param containerhashcode the containerhashcode to set
	 */
	public void setContainerhashcode(int containerhashcode) {
		Containerhashcode = containerhashcode;
	}


}
