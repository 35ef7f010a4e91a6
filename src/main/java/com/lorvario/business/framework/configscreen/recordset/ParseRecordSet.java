package com.lorvario.business.framework.configscreen.recordset;

import java.util.Hashtable;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Description Parseador XML del recordset enviado por el servidor
 */
public class ParseRecordSet extends DefaultHandler {

  /**
   * Recordset currently being filled; null when the last RECORDSET had no id, so its columns and
   * records are ignored.
   */
  RecordSet     m_tagRecordSet      = null;

  Record        m_tagRecord         = null;

  Hashtable     m_tagDataset        = new Hashtable();

  Hashtable     m_tagParams         = new Hashtable();

  /**
   * Set by ACTIVE (1) or DELETED (2) and kept for every following RECORD until the next such
   * element; at -1 records are built but stored nowhere.
   */
  int           m_iRecordStatus     = -1;

  String        m_sFieldname;

  boolean       m_blnField          = false;

  boolean       m_blnCharacters     = false;

  String        m_sBuffer;

  /*
   * Method endElement Parameters: LocalName Description: Overwrite method event
   * for finish Elements
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // Only text of a FIELD without a value attribute, whose position matched a column, is stored
    // here.
    if (m_blnCharacters) {
      if (m_blnField && m_tagRecord != null && m_sFieldname != null) {
        m_tagRecord.putValueAt(m_sFieldname, m_sBuffer);
      }
    }
    // Cleared so that text after a later element is not stored again.
    m_blnCharacters = false;
    return;
  }

  /*
   * Method characters Parameters: ch[] (includes a tag xml), start of text value
   * length value Description: Method for obtein all text between tags
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
    try {
      String l_sAttrib = new String(ch, start, length);
      // SAX may split one text node into several calls, so the pieces are appended; startElement
      // resets the buffer for each new element.
      m_sBuffer = m_sBuffer + l_sAttrib;
      m_blnCharacters = true;
    } catch (Exception e) {
    }
  }

  /*
   * Method startElement Parameters: LocalName, attributes Description: Method
   * for parsed xml Contains all elements that be parsed
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // Initializate BufferValues (Char)
    m_sBuffer = "";
    m_blnField = false;
    // Check elements
    if (qName.equalsIgnoreCase("RECORDSET")) {
      createRecordSet(attributes);
    } else if (qName.equalsIgnoreCase("COLUMN")) {
      createColumn(attributes);
    } else if (qName.equalsIgnoreCase("ACTIVE")) {
      m_iRecordStatus = 1;
    } else if (qName.equalsIgnoreCase("DELETED")) {
      m_iRecordStatus = 2;
    } else if (qName.equalsIgnoreCase("RECORD")) {
      this.creatRecord(attributes);
    } else if (qName.equalsIgnoreCase("PARAM")) {
      createParams(attributes);
    } else if (qName.equalsIgnoreCase("FIELD")) {
      // Needs an enclosing RECORDSET with an id and a preceding RECORD; a missing or non-numeric
      // pos throws NumberFormatException out of the parse.
      String l_sPos = attributes.getValue("pos");
      int l_iPos = Integer.parseInt(l_sPos);
      ColumnDefinition l_tagCol = m_tagRecordSet.getColumnByIndex(l_iPos);
      m_sFieldname = (l_tagCol != null) ? l_tagCol.getName() : null;
      String l_sValue = attributes.getValue("value");
      // A value attribute takes priority over element text and is trimmed; element text is stored
      // untrimmed in endElement.
      if (l_sValue != null) {
        l_sValue = l_sValue.trim();
        m_tagRecord.putValueAt(m_sFieldname, l_sValue);
      } else {
        m_blnField = true;
      }
    }
  }

  /**
   * 
   * Method createParams Parameters: i_tagAttribs Description: Create Params For
   * RecordSet
   */
  private void createParams(Attributes i_tagAttribs) {
    String l_sName = i_tagAttribs.getValue("name");
    String l_sValue = i_tagAttribs.getValue("value");
    // Params with an empty or blank name or value are dropped; a repeated name keeps the last
    // value.
    if (l_sName != null && l_sName.trim().length() > 0 && l_sValue != null && l_sValue.trim().length() > 0) {
      m_tagParams.put(l_sName, l_sValue);
    }
  }

  /**
   * 
   * Method creatRecord Parameters: i_tagAttribs Description: Create Record for
   * RecordSet
   */
  private void creatRecord(Attributes i_tagAttribs) {
    if (m_tagRecordSet != null) {
      m_tagRecord = new Record();
      try {
        // A missing or non-numeric id leaves the record id at 0, and records are keyed by id, so
        // such records replace each other.
        m_tagRecord.setId(Integer.parseInt(i_tagAttribs.getValue("id")));
      } catch (Exception e) {
      }
      // Status must be set before isNew, which reads it.
      m_tagRecord.setStatus(i_tagAttribs.getValue("status"));
      if (this.m_iRecordStatus == 1) {
        // Within ACTIVE, a record with status "new" goes to the new map instead of the active map.
        if (m_tagRecord.isNew()) {
          m_tagRecordSet.putNewRecord(m_tagRecord);
        } else {
          m_tagRecordSet.putActiveRecord(m_tagRecord);
        }
      }
      if (this.m_iRecordStatus == 2) {
        m_tagRecordSet.putDeletedRecord(m_tagRecord);
      }
    }
  }

  /**
   * 
   * Method createColumn Parameters: i_tagAttribs Description: Method for create
   * Column of RecordSet
   */
  private void createColumn(Attributes i_tagAttribs) {
    if (m_tagRecordSet != null) {
      ColumnDefinition l_tagColumn = new ColumnDefinition();
      try {
        // A missing or invalid maxlength leaves 0.
        l_tagColumn.setMaxlength(Integer.parseInt(i_tagAttribs.getValue("maxlength")));
      } catch (Exception e) {
      }
      l_tagColumn.setName(i_tagAttribs.getValue("name"));
      l_tagColumn.setType(i_tagAttribs.getValue("type"));
      // Taken before putColumn, so the first column gets 0.
      l_tagColumn.setIndex(m_tagRecordSet.getNumColumn());
      m_tagRecordSet.putColumn(l_tagColumn);
    }
  }

  /**
   * 
   * Method createRecordSet Parameters: i_tagAttribs Description: Method for
   * create RecordSet Object
   */
  private void createRecordSet(Attributes i_tagAttribs) {
    String l_sID = i_tagAttribs.getValue("id");
    String l_sHashCode = i_tagAttribs.getValue("hashcode");
    if (l_sID != null) {
      m_tagRecordSet = new RecordSet();
      m_tagRecordSet.setId(l_sID);
      // A missing or non-numeric hashcode becomes 0.
      int l_iHashCode = getInt(l_sHashCode);
      m_tagRecordSet.setContainerhashcode(l_iHashCode);
      // A repeated id replaces the earlier recordset in the dataset.
      m_tagDataset.put(l_sID, m_tagRecordSet);
    } else {
      m_tagRecordSet = null;
    }
  }

  /**
   * 
   * Method getInt Parameters : String i_sInt Description: Turn a String to int
   */
  private int getInt(String i_sInt) {
    if (null == i_sInt) return 0;
    try {
      Integer l_tagInt = new Integer(i_sInt);
      return l_tagInt.intValue();
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * 
   * Method getDataset Return: Map Description: Return RecordSet Objects by id
   */
  public Map getDataset() {
    // This is the live map, not a copy.
    return m_tagDataset;
  }

  public Map getParams() {
    return m_tagParams;
  }

  /**
   * Obtain the id of the current recordset
   */
  public String getRecordsetId() {
    // Gives the id of the last RECORDSET parsed; if none was parsed or the last had no id, the
    // field is null.
    return m_tagRecordSet.getId();
  }

}
