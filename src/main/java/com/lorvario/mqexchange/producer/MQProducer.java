/*
 * Wraps one JMS queue connection and session for sending serializable objects to a named queue.
 * The constructor creates a producer without a fixed destination and starts the connection. Each
 * send then resolves the queue by name from Addressqueue. SendMessage sends an ObjectMessage;
 * SendMessageCompress sends a gzip-compressed Java-serialized form as a BytesMessage. Stop closes
 * the connection and session when the object is discarded.
 */
package com.lorvario.mqexchange.producer;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPOutputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MQProducer {
    protected final Log log = LogFactory.getLog(getClass());

    private QueueConnection m_tagConnection = null;
	private QueueSession m_tagSession = null;
	private javax.jms.MessageProducer m_tagProducer = null;

    private String Addressqueue = "MCOM_EXCHANGE";
    private long Timetolive;

	public MQProducer(QueueConnection i_tagConnection, QueueSession i_tagSession)
	        throws JMSException {
		m_tagConnection = i_tagConnection;
		m_tagSession = i_tagSession;
		// With no destination bound here, each send must name its queue, which lets
		// setAddressqueue take effect for later sends.
		m_tagProducer = m_tagSession.createProducer(null);
		// The factory starts the connection again after building this object; the JMS API ignores
		// start on a connection that is already started.
		m_tagConnection.start();
	}
	
	public void Stop() {
		try {
			if (m_tagConnection != null) {
				m_tagConnection.close();
			}

			if (m_tagSession != null) {
				m_tagSession.close();
			}
		} catch (JMSException e) {
			e.printStackTrace(System.out);
		}
	}

	public void SendMessage(Serializable i_tagObject) {		
		try {
            ObjectMessage l_tagMessage = m_tagSession
			        .createObjectMessage(i_tagObject);           

            // The expiration header gets the raw Timetolive value, which the factory sets from
            // TIME_TO_LIVE or 300000.
            l_tagMessage.setJMSExpiration(getTimetolive());

            Queue l_tagQueue = m_tagSession.createQueue(getAddressqueue());

			m_tagProducer.send(l_tagQueue, l_tagMessage);
		} catch (Exception e) {
            this.log.error(e);
			e.printStackTrace(System.out);
		}
	}

    public void SendMessageCompress(Serializable i_tagObject) {
        try {
            ByteArrayOutputStream l_tagBos = new ByteArrayOutputStream();
            ObjectOutputStream l_tagBufOS = new ObjectOutputStream(
                    new GZIPOutputStream(l_tagBos));

            l_tagBufOS.writeObject(i_tagObject);
            // Closing the object stream finishes the GZIP trailer; reading the byte array before
            // this would yield an incomplete stream.
            l_tagBufOS.close();

            BytesMessage l_tagMessage = m_tagSession.createBytesMessage();

            l_tagMessage.writeBytes(l_tagBos.toByteArray());

            Queue l_tagQueue = m_tagSession.createQueue(getAddressqueue());

            m_tagProducer.send(l_tagQueue, l_tagMessage);
        } catch (Exception e) {
            this.log.error(e);
            e.printStackTrace(System.out);
        }
    }

    /**
     * 
     * @return long get timetolive
     */
    public long getTimetolive() {
        return Timetolive;
    }

    /**
     * 
     * @param timetolive
     *            set timetolive
     */
    public void setTimetolive(long timetolive) {
        Timetolive = timetolive;
    }

    /**
     * 
     * @return String get addressqueue
     */
    public String getAddressqueue() {
        return Addressqueue;
    }

    /**
     * 
     * @param addressqueue
     *            set addressqueue
     */
    public void setAddressqueue(String addressqueue) {
        Addressqueue = addressqueue;
    }

}
