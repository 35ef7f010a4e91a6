/*
 * Consumes queue messages that carry serialized MCOMExchangeData and writes their rows to the
 * database through stored procedures. onMessage reloads the stored-procedure definitions, unwraps
 * the payload according to the message type, and passes exchange data to ProccessMessage2DB. The
 * message is acknowledged only after that succeeds. When anything throws, recover is called on the
 * shared session instead.
 */
package com.lorvario.mqexchange.consumer.digest;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.mqexchange.MCOMExchangeData;
import com.lorvario.mqexchange.config.PluginStoreProcedure;
import com.lorvario.mqexchange.config.StoreProcedureContainer;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.util.ClassLoadingAwareObjectInputStream;

public class DynaBeanConsumer extends BeanController implements MessageDigest {
	
	private int m_iAckmode = QueueSession.CLIENT_ACKNOWLEDGE;
	private StoreProcedureContainer m_tagCont;
	private Session m_tagSession;

	public DynaBeanConsumer(BeanContext i_tagCtx) {
		super(i_tagCtx);
	}

    
	public void onMessage(Message i_tagMessage){
        try {
			// Definitions are reloaded on every message, before dispatch, because proccessObject
			// hands this container to the database step.
			m_tagCont = new PluginStoreProcedure(getCtx()).getUpdDefinition();
			// Map messages are accepted but do nothing, and text messages are only logged; both
			// kinds are still acknowledged.
			if (i_tagMessage instanceof MapMessage) {
				ProccessMapMessage((MapMessage)i_tagMessage);
			}
			else if (i_tagMessage instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) i_tagMessage;
				log.info("Received message from topic :"+txtMsg.getText());				
			}
			else if (i_tagMessage instanceof BytesMessage) {
				BytesMessage l_tagbyteMsg = (BytesMessage) i_tagMessage;
				ProccessByteMessage(l_tagbyteMsg);
			}
			else if (i_tagMessage instanceof ObjectMessage) {
				ObjectMessage l_tagObjMsg = (ObjectMessage) i_tagMessage;
				ProccessObjectMessage(l_tagObjMsg);
			}
			// Reached only when processing did not throw; in other ack modes the session handles
			// acknowledgement.
			if(getAckmode() == QueueSession.CLIENT_ACKNOWLEDGE)
				i_tagMessage.acknowledge();
        } catch (Exception e) {
            e.printStackTrace();
            try {
				m_tagSession.recover();//not acknowledged: the message comes again
			} catch (JMSException e2) {
				e2.printStackTrace();
			}
        }
	}

	/**
	 * Nothing to release; the session belongs to JMSConsumer.
	 */
	public void Stop(){
    }

	private void ProccessObjectMessage(ObjectMessage i_tagMessage) throws Exception{
		proccessObject(i_tagMessage.getObject());
	}
	
    private void ProccessByteMessage(BytesMessage i_tagMessage) throws Exception {
		ObjectInputStream in=null;
		byte[] sourceBytes;
		try {
			// The whole body is read at once into an array sized from the body length cast to int.
			sourceBytes = new byte[(int) i_tagMessage.getBodyLength()];
			i_tagMessage.readBytes(sourceBytes);
		} catch (JMSException e) {
			log.error(e);
			throw e;
		}
		try { 
			//only the classes of the trusted packages (org.apache.activemq.SERIALIZABLE_PACKAGES)
			in = new ClassLoadingAwareObjectInputStream(
			new GZIPInputStream(
			new ByteArrayInputStream(sourceBytes)));
			
			// The body is gzip-decompressed before deserialization, so senders must compress the
			// serialized object; any read or decompression error is logged and rethrown, so
			// onMessage recovers the session.
			Serializable l_tagObj = (Serializable) in.readObject();
			proccessObject(l_tagObj);
		}catch(Exception e){
            log.error(e);
            e.printStackTrace(System.out);
            throw e;
        }finally{
        	try{
				if(in != null)
            		in.close();
			}catch(Exception e2){}
        }

    }

	private void proccessObject(Serializable i_tagObj) throws Exception{

		try{		
			// Objects of any other type, and null, are skipped silently, and the message is still
			// acknowledged.
			if (i_tagObj != null && i_tagObj instanceof MCOMExchangeData){
				MCOMExchangeData l_tagData = (MCOMExchangeData) i_tagObj;
				// A new processor is built for each message, using the container loaded at the top
				// of onMessage.
				ProccessMessage2DB l_tagProc2DB = new ProccessMessage2DB(getCtx(),m_tagCont);
				l_tagProc2DB.proccessExchangeDataInDB(l_tagData);
			}
		}catch(Exception e){
            log.error(e);
            e.printStackTrace(System.err);
            throw e;
        }
	}
	
	private void ProccessMapMessage(MapMessage i_tagMessage){
		
	}

	/**
	 * Only reports the error; nothing is closed here.
	 */
	public void onException(JMSException exception) {
		System.out.println("JMS Exception occured.  Shutting down client.");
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

}
