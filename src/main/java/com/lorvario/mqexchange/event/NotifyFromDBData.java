package com.lorvario.mqexchange.event;

import com.lorvario.business.configobject.DataBase;

/**
 * One event row from sp_qry_getEvent. Event fills it by property name, so setter names must match
 * the row's column names.
 */
public class NotifyFromDBData extends DataBase {	
    private static final long serialVersionUID = -3036794938799526492L;
    private int m_iEventtype;
    private long m_lAssociateid;
    /**
     * MessageProducer uses this as the event id that tags the outgoing message.
     */
    private int m_iExtrainfo;
    /**
     * Chooses what MessageProducer runs. 0 runs a stored procedure and 1 runs a query. Any other
     * value sends nothing.
     */
    private int m_iExtrainfo2;
    /**
     * Holds the stored procedure parameter string when extrainfo2 is 0, or the query text when it
     * is 1.
     */
    private String m_sExtrainfo3;
    private	int				m_iNotify;
	
    @Override
    public String toString() {
        // Prints one field per line and ends with a dashed separator line, so consecutive dumps
        // stay apart in a log.
        String  l_sReturn = new StringBuilder("Eventtype = ").append(m_iEventtype).append("\n").append(
                "Associateid = ").append(m_lAssociateid).append("\n").append(
                        "Extrainfo = ").append(m_iExtrainfo).append("\n").append(                                
                                "Extrainfo2 = ").append(m_iExtrainfo2).append("\n").append(                                
                                        "Extrainfo3 = ").append(m_sExtrainfo3).append("\n").append(                                
                                                "Notify = ").append(m_iNotify).append("\n").append(                                
                                                "------------------------------------------").toString();
        return l_sReturn;
    }
    
	/**
	 *
	 * @return	int	get eventtype
	 */
	public int getEventtype() {
		return m_iEventtype;
	}
	
	/**
	 *
	 * @param	eventtype	set eventtype
	 */
	public void setEventtype(int eventtype) {
		this.m_iEventtype = eventtype;
	}
	
	/**
	 *
	 * @return	long	get associateid
	 */
	public long getAssociateid() {
		return m_lAssociateid;
	}
	
	/**
	 *
	 * @param	associateid	set associateid
	 */
	public void setAssociateid(long associateid) {
		m_lAssociateid = associateid;
	}
	
	/**
	 *
	 * @return	int	get extrainfo
	 */
	public int getExtrainfo() {
		return m_iExtrainfo;
	}
	
	/**
	 *
	 * @param	extrainfo	set extrainfo
	 */
	public void setExtrainfo(int extrainfo) {
		m_iExtrainfo = extrainfo;
	}
	
	/**
	 *
	 * @return	int	get extrainfo2
	 */
	public int getExtrainfo2() {
		return m_iExtrainfo2;
	}
	
	/**
	 *
	 * @param	extrainfo2	set extrainfo2
	 */
	public void setExtrainfo2(int extrainfo2) {
		m_iExtrainfo2 = extrainfo2;
	}
	
	/**	
	 *
	 * @return	String	get extrainfo3
	 */
	public String getExtrainfo3() {
		return m_sExtrainfo3;
	}
	
	/**
	 *
	 * @param	extrainfo3	set extrainfo3
	 */
	public void setExtrainfo3(String extrainfo3) {
		m_sExtrainfo3 = extrainfo3;
	}
	
	/**
	 *
	 * @return	int	get notify
	 */
	public int getNotify() {
		return m_iNotify;
	}
	
	/**
	 *
	 * @param	notify	set notify
	 */
	public void setNotify(int notify) {
		m_iNotify = notify;
	}    
}
