/*
 * Creates the MQProducer instances held by a commons-pool object pool. For each new object it
 * opens a JNDI context from the stored properties and looks up "QueueConnectionFactory". It then
 * opens a non-transacted queue session in the configured acknowledge mode and wraps connection and
 * session in an MQProducer. The JNDI context is closed again before makeObject returns. Time to
 * live and queue name come from the same property table; the time to live is parsed once and
 * cached. destroyObject stops the producer when the pool discards it.
 */
package com.lorvario.mqexchange.producer;

import java.util.Hashtable;

import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool.BasePoolableObjectFactory;

public class MQProducerFactory extends BasePoolableObjectFactory {
    protected final Log         log             = LogFactory.getLog(this.getClass());
    protected   Hashtable		m_tagPropertis	= null;
    /**
     * Defaults to client acknowledgement; it is passed when each new session is created, so
     * changes affect only producers made afterwards.
     */
    private		int				m_iAckmode		= javax.jms.Session.CLIENT_ACKNOWLEDGE;
    private		long			m_lTimeToLive	= -1;
    private		String			m_sAddressQueue	= null;
    
	public MQProducerFactory(Hashtable i_tagPropertis) {
		m_tagPropertis = i_tagPropertis;		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.commons.pool.BasePoolableObjectFactory#makeObject()
	 */
	 public Object makeObject() throws Exception {
		 Context    l_tagCtx       = getJNDICtx();
		 
		 if (l_tagCtx == null) {
		     // A failed JNDI lookup yields a null object rather than an exception, so a borrower
		     // can receive null.
		     return null;
		 }
		 
		 try {
			 return(startConection(l_tagCtx));
		 } finally {
			 // Closing the JNDI context does not close the JMS connection already created from it.
			 l_tagCtx.close();
		 }
	 }

    private MQProducer startConection(Context i_tagCtx) throws Exception {
        QueueConnectionFactory l_tagConnFactory = null;
        QueueConnection l_tagConnection = null;
        QueueSession l_tagSession = null;

        try {
            String l_sQueueName = (String)m_tagPropertis.get("QUEUE_NAME");

            if (l_sQueueName == null) {
                l_sQueueName = "MCOM_EXCHANGE";
            }

            l_sQueueName = l_sQueueName.trim();

            l_tagConnFactory = getConnectionFactory(i_tagCtx);

            if (l_tagConnFactory == null) {
                // Returns null without opening a connection when the factory name is not bound.
                return null;
            }

            l_tagConnection = l_tagConnFactory.createQueueConnection();

            l_tagSession = l_tagConnection.createQueueSession(false,
                    getAckmode());

            MQProducer l_tagProducer = new MQProducer(l_tagConnection,
                    l_tagSession);
            
            l_tagProducer.setTimetolive(getTimetolive());
            l_tagProducer.setAddressqueue(getAddressQueue());
            l_tagConnection.start();
            return l_tagProducer;
        }
        catch (Exception e) {
            // Any failure after the connection opens, including a non-numeric TIME_TO_LIVE, closes
            // the connection and rethrows so the pool sees the creation fail.
            e.printStackTrace(System.out);
            if (l_tagConnection != null) {
                l_tagConnection.close();
            }
            throw e;
        }
    }
	
	public void destroyObject(Object obj) throws Exception {
		MQProducer   l_tagObj    = (MQProducer)obj;
		// Closes the JMS connection and session of an object the pool is discarding.
		l_tagObj.Stop();
		super.destroyObject(obj);
	}
	
	protected QueueConnectionFactory getConnectionFactory(Context i_tagCtx) {		
		try {
			return ((QueueConnectionFactory)i_tagCtx.lookup("QueueConnectionFactory"));
		} catch (NamingException e) {
			log.error(e);
			e.printStackTrace(System.out);
		}
		return(null);
	}
	
	protected Context getJNDICtx() {
		try {
			return(new InitialContext(m_tagPropertis));
		} catch (NamingException e) {
			e.printStackTrace(System.out);
		}
		return(null);
	}

    /**
     * -1 marks "not yet read"; with no TIME_TO_LIVE property the string "300000" parses to 300000,
     * which is cached and returned on every later call without touching the table.
     */
    private long getTimetolive() {
        if (m_lTimeToLive != -1) {
            return m_lTimeToLive;
        }

        String l_sTimeToLive = (String)m_tagPropertis.get("TIME_TO_LIVE");

        if (l_sTimeToLive == null) {
            l_sTimeToLive = "300000";
        }

        m_lTimeToLive = Long.parseLong(l_sTimeToLive);

        return m_lTimeToLive;
    }

    /**
     * m_sAddressQueue is never assigned here, so the property table is read on each call, falling
     * back to the default queue name.
     */
    private String getAddressQueue() {
        if (m_sAddressQueue != null) {
            return m_sAddressQueue;
        }

        String l_sAddressQueue = (String)m_tagPropertis.get("QUEUE_NAME");

        if (l_sAddressQueue == null) {
            l_sAddressQueue = "MCOM_EXCHANGE";
        }

        return l_sAddressQueue;
    }

    /**
	 * 
	 * @return	int	get ackmode
	 */
	public int getAckmode() {
		return m_iAckmode;
	}
	
	/**
	 * 
	 * @param	ackmode	set ackmode
	 */
	public void setAckmode(int ackmode) {
		m_iAckmode = ackmode;
	}
}
