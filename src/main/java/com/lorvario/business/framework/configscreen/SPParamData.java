/*
 * Bean for one stored procedure parameter: its field name, sort position, default value and data
 * type. SPParam fills these by property name through BeanUtils, and toString writes one "Name =
 * value" line per field.
 */
package com.lorvario.business.framework.configscreen;

import com.lorvario.business.DataBaseWhitParam;

public class SPParamData extends DataBaseWhitParam 
{
	String m_sFieldname;
	int m_iSort;
	String m_sValuedefault;
	String m_sDatatype;
	
	/**
	 * A field that is null appears as the text null, because the lines are built by string
	 * concatenation.
	 */
	public String toString()
	{
		String  l_sReturn = "";
		l_sReturn = l_sReturn+ "Fieldname = "+m_sFieldname+"\n";
		l_sReturn = l_sReturn+ "Sort = "+m_iSort+"\n";
		l_sReturn = l_sReturn+ "Valuedefault = "+m_sValuedefault+"\n";
		l_sReturn = l_sReturn+ "Datatype = "+m_sDatatype+"\n";
		return (l_sReturn);
				
	}
	public String getDatatype() {
		return m_sDatatype;
	}

	public void setDatatype(String datatype) {
		m_sDatatype = datatype;
	}

	public String getFieldname() {
		return m_sFieldname;
	}

	public void setFieldname(String fieldname) {
		m_sFieldname = fieldname;
	}

	public int getSort() {
		return m_iSort;
	}

	public void setSort(int sort) {
		m_iSort = sort;
	}

	public String getValuedefault() {
		return m_sValuedefault;
	}

	public void setValuedefault(String valuedefault) {
		m_sValuedefault = valuedefault;
	}
	
	
}
