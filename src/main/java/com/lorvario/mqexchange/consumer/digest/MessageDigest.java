package com.lorvario.mqexchange.consumer.digest;

import javax.jms.ExceptionListener;
import javax.jms.MessageListener;

public interface MessageDigest extends MessageListener,ExceptionListener {

	public void setAckmode(int ackmode);

	public int getAckmode();

	public void Stop();
	
}
