/*
 * Holds the metadata of one recordset column: name, type, maximum length and position. RecordSet
 * keys columns by name and finds them by position.
 */
package com.lorvario.business.framework.configscreen.recordset;

import com.lorvario.business.configobject.DataBase;

/**
 * Description Class for column definition into recordset client
 */
public class ColumnDefinition extends DataBase {
  /**
   * -1 means the column has no position yet, and Record.get rejects any column whose index is
   * below zero.
   */
  int m_iIndex = -1;

  int m_iMaxlength;

  String m_sName;

  String m_sType;

  /**
   * The index is left out of this text.
   */
  public String toString() {
    String l_sReturn = "";
    l_sReturn += "Maxlength = " + this.m_iMaxlength + "\n";
    l_sReturn += "Name = " + this.m_sName + "\n";
    l_sReturn += "Type = " + this.m_sType + "\n";
    return l_sReturn;
  }

  public int getIndex() {
    return m_iIndex;
  }

  public void setIndex(int index) {
    m_iIndex = index;
  }

  public int getMaxlength() {
    return m_iMaxlength;
  }

  public void setMaxlength(int maxlength) {
    m_iMaxlength = maxlength;
  }

  public String getName() {
    return m_sName;
  }

  public void setName(String name) {
    m_sName = name;
  }

  public String getType() {
    return m_sType;
  }

  public void setType(String type) {
    m_sType = type;
  }
}
