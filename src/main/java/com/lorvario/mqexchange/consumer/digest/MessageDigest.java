/*
 * Message and connection-exception listener that JMSConsumer configures with an ack mode and a
 * session, and stops on shutdown.
 */
package com.lorvario.mqexchange.consumer.digest;

import javax.jms.ExceptionListener;
import javax.jms.MessageListener;
import javax.jms.Session;

public interface MessageDigest extends MessageListener,ExceptionListener {

	public void setAckmode(int ackmode);

	public int getAckmode();

	public void setSession(Session i_tagSession);

	public void Stop();
	
}
