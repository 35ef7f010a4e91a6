/*
 * Connects one queue consumer through JNDI and hands its messages to a digest chosen by
 * configuration. The constructor copies the config map onto bean properties. Start builds the
 * naming context, then the connection, session, consumer and digest, and Stop closes them in
 * reverse order. The same digest object serves as both message listener and connection exception
 * listener. It is given this class's session and ack mode so it can acknowledge or recover on the
 * session the messages arrive on.
 */
package com.lorvario.mqexchange.consumer;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.mqexchange.consumer.digest.DynaBeanConsumer;
import com.lorvario.mqexchange.consumer.digest.MessageDigest;
import com.lorvario.mqexchange.consumer.digest.SQLMessage;

import java.util.Map;
import java.util.Properties;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.beanutils.BeanUtils;

public class JMSConsumer extends BeanController {
        
    private QueueConnection m_tagConnection = null;
    private Session m_tagSession = null;
	private MessageConsumer m_tagConsumer;
	private Destination m_tagDestination;
    private Map m_tagConfig;
	private MessageDigest m_tagMsgDigest=null; 
	
	/**
	 * Defaults to client acknowledgement; the digest then acknowledges each message itself after
	 * processing it.
	 */
	private int m_iAckmode = QueueSession.CLIENT_ACKNOWLEDGE;
	/**
	 * Selects the digest: 1000 builds an SQLMessage and any other value builds a DynaBeanConsumer.
	 */
	private int Type = 0;

	public JMSConsumer(BeanContext i_tagCtx,Map i_tagConfig) {
		super(i_tagCtx);
        try{
            m_tagConfig = i_tagConfig;
            // Map keys matching bean properties, such as "type" or "ackmode", are applied through
            // the public setters; any failure is logged and not rethrown.
            BeanUtils.populate(this,m_tagConfig);
        }catch(Exception e){
            log.error(e);
            e.printStackTrace(System.err);
        }
	}

	/**
	 * Returns false when the naming context or any connection step fails; these failures are
	 * reported through the return value, not as exceptions.
	 */
	public boolean Start()
	{
		Context l_tagCtx = getJNDICtx();
		if(l_tagCtx == null) {
			return false;
		}
		return startConection(l_tagCtx);
	}
	
	public void Stop()
	{
		// The digest is stopped first so it can shut down its own resources while the shared
		// connection is still open.
		try {
			if (m_tagMsgDigest != null) {
				m_tagMsgDigest.Stop();
			}
	        if (m_tagSession != null) {
	            m_tagSession.close();
	        }
	        if (m_tagConnection != null) {
	            m_tagConnection.close();
	        }
	    } catch (JMSException e) {
	        e.printStackTrace(System.out);
	    }
	}
	
	private Context getJNDICtx() {
		try{
			Properties props = new Properties();
			// Config keys INITIAL_CONTEXT_FACTORY and PROVIDER_URL map onto the standard JNDI
			// initial-factory and provider-url properties.
			props.setProperty("java.naming.factory.initial", (String) m_tagConfig.get("INITIAL_CONTEXT_FACTORY"));
			props.setProperty("java.naming.provider.url", (String) m_tagConfig.get("PROVIDER_URL"));
			return new InitialContext(props);
		
  		} catch (NamingException e) {
  			e.printStackTrace(System.out);
  		}
		return null;
	}

	private boolean startConection(Context i_tagCtx) {
		
        QueueConnectionFactory queueConnectionFactory = null;
		try {
            String l_sQueueName = (String) m_tagConfig.get("QUEUE_NAME");
			// If the lookup fails this is null and the next call throws, which the catch below
			// turns into a false result.
			queueConnectionFactory = getConnectionFactory(i_tagCtx);
			System.out.println("Start Connection to " + l_sQueueName);
            
			m_tagConnection = queueConnectionFactory.createQueueConnection();
			m_tagConnection.start();
			// Non-transacted session, so redelivery depends on the ack mode and on the digest's
			// acknowledge or recover calls.
			m_tagSession = m_tagConnection.createSession(false, getAckmode());
			m_tagDestination = m_tagSession.createQueue(l_sQueueName);
			m_tagConsumer = m_tagSession.createConsumer(m_tagDestination);

			m_tagMsgDigest = createMessageDigest();

	        // The listener is attached only after the digest has its session and ack mode, so
	        // onMessage never sees them unset.
	        m_tagConsumer.setMessageListener(m_tagMsgDigest);
	        m_tagConnection.setExceptionListener(m_tagMsgDigest);
			log.info("Connection Ready");
			return true;
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return false;
		}
	}

	private MessageDigest createMessageDigest()
	{
		// Stays -1 when "timetolive" is missing or not numeric, because parseLong throws
		// NumberFormatException in both cases.
		long l_lTime2Live = -1;
		MessageDigest l_tagMsgDigest;
		if(getType() == 1000){
			l_tagMsgDigest = new SQLMessage(getCtx(),m_tagConnection);
            String l_sAddressqueue = TranslateQueueName((String) m_tagConfig.get("addressqueue"));
            // The reply queue is overridden only when the translated name is non-blank; otherwise
            // SQLMessage keeps its default queue.
            if(l_sAddressqueue!= null && l_sAddressqueue.trim().length() > 0){
                ((SQLMessage)l_tagMsgDigest).setAddressqueue(l_sAddressqueue);
            }

         	try{
				 l_lTime2Live = Long.parseLong((String) m_tagConfig.get("timetolive"));
			}catch (NumberFormatException e){
            
            }
            ((SQLMessage)l_tagMsgDigest).setTimetolive(l_lTime2Live);
        }else{
			l_tagMsgDigest = new DynaBeanConsumer(getCtx());
		}
		// Passing the same session the consumer was created on lets the digest call recover on it
		// after a failure.
		l_tagMsgDigest.setAckmode(getAckmode());
		l_tagMsgDigest.setSession(m_tagSession);

		return l_tagMsgDigest;
	}	

	protected QueueConnectionFactory getConnectionFactory(Context i_tagCtx) {
		try {
			// Looks up the fixed JNDI name "QueueConnectionFactory"; on a naming failure it logs
			// the error and returns null.
			return (QueueConnectionFactory) i_tagCtx.lookup("QueueConnectionFactory");
		} catch (NamingException e) {
			log.error(e);
			e.printStackTrace(System.out);
			return null;
		}
	}	
	
	public int getAckmode() {
		return m_iAckmode;
	}

	public void setAckmode(int ackmode) {
		m_iAckmode = ackmode;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

}
