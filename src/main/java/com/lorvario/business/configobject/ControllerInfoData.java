/*
 * Bean for one controller's settings, filled from a database row by property name and stored in
 * ControllerInfoContainer under its normalised name.
 */
package com.lorvario.business.configobject;

public class ControllerInfoData extends DataBase
{
	private static final long serialVersionUID = -647660048246887678L;
	String m_sControllername;
	int m_iSaveinsession;
	int m_iUseoriginalaty;

	public ControllerInfoData()
	{
	}

	public String getControllername()
	{
		return m_sControllername;
	}

	public void setControllername(String controllername)
	{
		// Trimming and then lower-casing makes " Main " and "main" the same container key, while
		// null stays null.
		m_sControllername = Trim(controllername);
		if (m_sControllername != null)
			m_sControllername = m_sControllername.toLowerCase();
	}

	public int getSaveinsession()
	{
		return m_iSaveinsession;
	}

	public void setSaveinsession(int saveinsession)
	{
		m_iSaveinsession = saveinsession;
	}

	public int getUseoriginalaty()
	{
		return m_iUseoriginalaty;
	}

	public void setUseoriginalaty(int useoriginalaty)
	{
		m_iUseoriginalaty = useoriginalaty;
	}

}
