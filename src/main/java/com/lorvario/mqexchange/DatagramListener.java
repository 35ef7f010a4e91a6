/*
 * Listens on a UDP port on its own thread and runs one database event scan for each datagram
 * received, whatever its content. End stops it by setting the exit flag and then sending a
 * datagram to its own port, so the blocking receive returns.
 */
package com.lorvario.mqexchange;

import com.lorvario.Beans.BeanContext;
import com.lorvario.mqexchange.event.Event;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatagramListener extends Thread 
{
	protected final Log log = LogFactory.getLog(getClass());
	private transient BeanContext m_tagCtx = null;
	/**
	 * Always overwritten by the constructor.
	 */
	private int m_iPort=1922;
	private volatile boolean m_blnExit=false;

	public DatagramListener(BeanContext i_tagCtx, int i_iPort) 
	{
		this.m_iPort=i_iPort;
		m_tagCtx = i_tagCtx;
		this.setName("DatagramListener Thread");
	}

	public void run() 
	{
		super.run();
		try 
		{
			Event l_tagEvent=new Event(m_tagCtx);
			log.info("Listener event on udp port: "+this.m_iPort);
			DatagramSocket socket = new DatagramSocket(this.m_iPort);
			while (!this.m_blnExit) 
			{
				// A fresh 512-byte buffer for each packet; its contents are never read.
				DatagramPacket dato = new DatagramPacket(new byte[512],512);
				socket.receive(dato);
				l_tagEvent.ExecEventFromDB();
			}
			socket.close();

		} 
		catch (Exception e) 
		{
			e.printStackTrace(System.err);
		} 

	}
	/**
	 * 关闭此服务
	 */
	public synchronized void End( ) 
	{
		try 
		{
			log.info("Stop Service");
			String l_sDato="exit";
			// The flag is set before the wake-up packet is sent, so the packet still triggers one
			// last scan and then the loop exits.
			this.m_blnExit=true;
			DatagramSocket clientSocket = new DatagramSocket();
			DatagramPacket dato = new DatagramPacket(l_sDato.getBytes(),l_sDato.getBytes().length, InetAddress.getLocalHost(),this.m_iPort);
			clientSocket.send(dato);
			clientSocket.close();
		}
		catch(Exception e) 
		{
			log.error(e);
			e.printStackTrace(System.err);
		} 
	}

	/**
	 * @return Returns the ctx.
	 */
	public BeanContext getCtx() 
	{
		return m_tagCtx;
	}

}
