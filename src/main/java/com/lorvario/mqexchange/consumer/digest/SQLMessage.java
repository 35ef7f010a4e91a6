/*
 * Runs SQL text from incoming text messages and publishes query results back over JMS. onMessage
 * passes the text to ProccessMessage. Insert and update statements are executed directly, and any
 * other text is run as a query with this object as the row handler. processRow copies the result
 * rows into DynaBeans and sends them, compressed, as MCOMExchangeData through an MQProducer. The
 * producer has its own session on the shared connection.
 */
package com.lorvario.mqexchange.consumer.digest;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.JdbcTemplate;
import com.lorvario.jdbc.RowCallbackHandler;
import com.lorvario.jdbc.object.MCOMDynaBeans;
import com.lorvario.jdbc.object.MCOMResultSetDynaClass;
import com.lorvario.mqexchange.MCOMExchangeData;
import com.lorvario.mqexchange.producer.MQProducer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;

public class SQLMessage extends BeanController implements MessageDigest, RowCallbackHandler {
	private long Timetolive;
	
	private int m_iAckmode = QueueSession.CLIENT_ACKNOWLEDGE;
	private MQProducer m_tagProducer = null;
	private Session m_tagSession;

	public SQLMessage(BeanContext i_tagCtx,QueueConnection i_tagConnection) {
		super(i_tagCtx);
		try{
			// A separate session is opened for sending, apart from the consuming session; it uses
			// the default client acknowledgement because setAckmode is called only after
			// construction.
			QueueSession l_tagSession = i_tagConnection.createQueueSession(false, getAckmode());
			m_tagProducer = new MQProducer(i_tagConnection,l_tagSession);
			// Default target queue; JMSConsumer replaces it when a non-blank "addressqueue" entry
			// is configured.
			m_tagProducer.setAddressqueue("MCOM_EXCHANGE");
		}catch(JMSException e){
			e.printStackTrace(System.err);
		}
	}

	public void Stop(){
		m_tagProducer.Stop();
    }

	public void onMessage(Message i_tagMessage){
        try {
			// Non-text messages are acknowledged without being processed.
			if (i_tagMessage instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) i_tagMessage;
				ProccessMessage(txtMsg.getText());
			}
			if(getAckmode() == QueueSession.CLIENT_ACKNOWLEDGE)
				i_tagMessage.acknowledge();
        } catch (Exception e) {
            e.printStackTrace();
            try {
				// Runs when the SQL or the send throws, leaving the message unacknowledged.
				m_tagSession.recover();//not acknowledged: the message comes again
			} catch (JMSException e2) {
				e2.printStackTrace();
			}
        }
	}
	
	private void ProccessMessage(String i_sQuery) throws Exception{
		
		JdbcTemplate l_tagJdbc = new JdbcTemplate(getDSN());
		try{
			// Only a lower-cased, trimmed copy is tested, so "  UPDATE t ..." goes to update,
			// while the untouched original text is what gets executed.
			String l_sQuery = i_sQuery.toLowerCase().trim();
			if(l_sQuery.startsWith("insert") || l_sQuery.startsWith("update") ){
				l_tagJdbc.update(i_sQuery);
			}else{
				l_tagJdbc.query(i_sQuery, this);
			}
		}catch(Exception e){
			e.printStackTrace(System.err);
			throw e;
		}
	}

    public int processRow(ResultSet i_tagResultSet) throws SQLException {
        Vector l_tagResult = new Vector(0,1);
        int l_iReturn=0;
        try {

            MCOMResultSetDynaClass rsdc = new MCOMResultSetDynaClass(i_tagResultSet, true, false,false);
            
            // Each row is copied into a fresh bean of a class built from the result-set columns,
            // with MCOMDynaBeans as the bean type.
            BasicDynaClass l_tagClass = new BasicDynaClass("foo",MCOMDynaBeans.class, rsdc.getDynaProperties());

            Iterator rows = rsdc.iterator();
            while (rows.hasNext()) {
                DynaBean oldRow = (DynaBean) rows.next();
                DynaBean newRow = l_tagClass.newInstance();
                PropertyUtils.copyProperties(newRow, oldRow);
                
                l_tagResult.addElement(newRow);
                l_iReturn++;
            }
			// All copied rows go out in one message with event id -1; an empty result still sends
			// an empty collection.
			sendMessage(-1,l_tagResult);
            return l_iReturn;
        } catch (Exception e) {
            // Any exception in this block is rethrown as an SQLException that carries only the
            // original message.
            throw new SQLException(e.getMessage());
        }
    }

	private void sendMessage(int i_iEventid,Collection i_tagData){
		MCOMExchangeData l_tagData = new MCOMExchangeData(i_iEventid,i_tagData);
		m_tagProducer.SendMessageCompress(l_tagData);
	}
	

	public void onException(JMSException exception) {
	}
		
	public int getAckmode() {
		return m_iAckmode;
	}

	public void setAckmode(int ackmode) {
		m_iAckmode = ackmode;
	}

	public void setSession(Session i_tagSession) {
		m_tagSession = i_tagSession;
	}

	public long getTimetolive() {
		return Timetolive;
	}

	public void setTimetolive(long timetolive) {
		Timetolive = timetolive;
	}

	public String getAddressqueue() {
		return m_tagProducer.getAddressqueue();
	}

	/**
	 * Delegates to the producer, so it relies on the constructor having created one.
	 */
	public void setAddressqueue(String string) {
		m_tagProducer.setAddressqueue(string);
	}

}
