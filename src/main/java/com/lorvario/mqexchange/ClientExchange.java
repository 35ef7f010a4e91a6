/*
 * Runs the service's main worker thread. Init loads the INI configuration and log4j, builds a DBCP
 * data source and a bean context, and the later steps read the m_tagInit it sets. Next the thread
 * starts one JMS consumer per "Listener" section, builds a pooled producer factory that is
 * published in the servlet context, and starts a UDP listener. It then wakes every CHECK_TIME
 * milliseconds to run database-driven events until Stop clears m_blnContinue and notifies. On exit
 * it stops the consumers, closes the producer pool, ends the UDP listener and closes the data
 * source.
 */
package com.lorvario.mqexchange;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanContextImpl;
import com.lorvario.Beans.BeanController;
import com.lorvario.Beans.SysContext;
import com.lorvario.mqexchange.consumer.JMSConsumer;
import com.lorvario.mqexchange.event.Event;
import com.lorvario.mqexchange.producer.ConfgiPoolHelper;
import com.lorvario.mqexchange.producer.MQProducerFactory;
import com.lorvario.utils.IniEditor;
import com.lorvario.utils.cache.CacheUtils;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.xml.DOMConfigurator;

public class ClientExchange extends Thread
{
	protected final Log log = LogFactory.getLog(getClass());
	
	private boolean m_blnContinue = true;
	/**
	 * Used when INITIAL_DATA/UDP_PORT is missing or not a number.
	 */
	private static final int UDP_PORT = 1923;
	private IniEditor m_tagInit;
	private DataSource m_tagPoolManager;
	private DatagramListener m_tagMain;
	/**
	 * Stays null if building the pool throws, which is why StopConsumers checks it before closing.
	 */
	private GenericObjectPool m_tagProducerMessagePool=null;
	

	public ClientExchange()
	{
		setName("ClientExchange Thread");
		System.out.println("Start Service version 1.1");
		System.out.println("Working Directory:" + getWorkingDirectory());
	}

	/**
	 * Holding this monitor for the whole run is what allows this.wait; Stop blocks until the wait
	 * releases it.
	 */
	public synchronized void run()
	{
		Collection l_tagLst=null;
		super.run();
		BeanContext l_tagCtx = this.Init();
		//Start the consumers
		l_tagLst=CreateConsumers(l_tagCtx);
		CreateProducerPoolFactory(l_tagCtx);//Create pool factory
		//start udp service
		this.StartUDPService(l_tagCtx);
		//calculate check time
		long l_lSleepTime=getSleepTime();
		
		while(m_blnContinue)
		{
			try
			{
				//wait releases the monitor so Stop() can wake this thread
				this.wait(l_lSleepTime);
				//test for db entries
				testDatabaseInfo(m_blnContinue,l_tagCtx);
			}
			catch(InterruptedException e)
			{
				// An interrupted wait is only logged, and the loop keeps going unless the flag was
				// cleared.
				log.error(e);
			}
		}
		//stop here
		StopConsumers(l_tagLst);
		// The UDP listener is ended after the consumers and pool, and the data source is closed
		// last because the earlier parts may still use it.
		m_tagMain.End();
		log.info("Shuting down the db pool");
		try
		{
			((BasicDataSource)m_tagPoolManager).close();
		}
		catch(Exception e)
		{
			log.error(e);
		}
	}

	/**
	 * 创建MQProducer的PoolFactory
	 */
	private void CreateProducerPoolFactory(BeanContext i_tagCtx)
	{
		// BeanUtils.populate copies these options onto ConfgiPoolHelper, so option keys must match
		// its property names.
		Map l_tagMap=m_tagInit.optionAsMap("OUTPUT_QUEUE_MESSAGE_CONFIG");//取出配置
		ConfgiPoolHelper l_tagConfig=new ConfgiPoolHelper();
		// The cast requires optionAsMap to return a Hashtable; this line is outside the try.
		Hashtable l_tagQueueConfig=(Hashtable)(m_tagInit.optionAsMap("MQ_CONFIG_OUTPUT"));
		// The name is replaced only when the translated value is non-blank, so a blank result
		// keeps the configured QUEUE_NAME.
		String l_sAddressqueue=BeanController.TranslateQueueName((String)l_tagQueueConfig.get("QUEUE_NAME"),getPrefix(i_tagCtx));
		if(l_sAddressqueue!=null && l_sAddressqueue.trim().length()>0)
			l_tagQueueConfig.put("QUEUE_NAME", l_sAddressqueue);
		
		MQProducerFactory l_tagMQFactory=new MQProducerFactory(l_tagQueueConfig);
		try
		{
			BeanUtils.populate(l_tagConfig,l_tagMap);
			m_tagProducerMessagePool=new GenericObjectPool(l_tagMQFactory,l_tagConfig.getConfig());
			// Stored under MCOM_EXCHANGE_FACTORY so other code can borrow producers from the pool.
			i_tagCtx.getServletContext().setAttribute("MCOM_EXCHANGE_FACTORY", m_tagProducerMessagePool);//送入全局变量.
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Returns the trimmed INITIAL_DATA/PREFIX, or "" when it is absent.
	 */
	private String getPrefix(BeanContext i_tagCtx)
	{
		String l_sPrefix=i_tagCtx.getParameter().get("INITIAL_DATA","PREFIX");
		if(l_sPrefix==null)
			return "";
		return l_sPrefix.trim();
	}

	/**
	 * The caller passes m_blnContinue, so a wake-up caused by Stop skips the database scan.
	 */
	private void testDatabaseInfo(boolean i_blnTest,BeanContext i_tagCtx)
	{
		if(!i_blnTest)
			return;
		Event l_tagEvent=new Event(i_tagCtx);
		l_tagEvent.ExecEventFromDB();
		
	}

	/**
	 * 启动接收服务
	 */
	private void StartUDPService(BeanContext i_tagCtx)
	{
		// Example: a UDP_PORT of "abc" fails to parse and leaves 1923.
		int l_iPort=UDP_PORT;
		if(m_tagInit!=null)
		{
			String l_sPort=m_tagInit.get("INITIAL_DATA","UDP_PORT");
			if(l_sPort!=null)
			{
				try
				{
					l_iPort=Integer.parseInt(l_sPort);
				}
				catch(NumberFormatException e)
				{
					l_iPort=UDP_PORT;
				}
			}
		}
		m_tagMain=new DatagramListener(i_tagCtx,l_iPort);
		m_tagMain.start();
	}

	/**
	 * 取检查间隔时间,单位毫秒
	 */
	private long getSleepTime()
	{
		// Example: CHECK_TIME=30000 is raised to the 60000 floor, and a missing value gives
		// 300000, five minutes.
		long l_lSleepTime=300000L;
		if(m_tagInit!=null)
		{
			String l_sSleepTime=m_tagInit.get("INITIAL_DATA","CHECK_TIME");
			if(l_sSleepTime!=null)
			{
				try
				{
					l_lSleepTime=Long.parseLong(l_sSleepTime);
				}
				catch(NumberFormatException e)
				{
					l_lSleepTime=300000L;
				}
			}
		}
		if(l_lSleepTime<60000)//fill default 
			l_lSleepTime=60000;
		return l_lSleepTime;
	}

	/**
	 * The consumer stops and the pool close share one try, so an exception ends the remaining
	 * steps and is discarded.
	 */
	private void StopConsumers(Collection i_tagLst)
	{
		try
		{
			JMSConsumer l_tagConsumer = null;
			for(Iterator l_tagPos=i_tagLst.iterator();l_tagPos.hasNext();)
			{
				l_tagConsumer=(JMSConsumer)l_tagPos.next();
				l_tagConsumer.Stop();
			}
			//Close the producer pool
			if(m_tagProducerMessagePool!=null)
				m_tagProducerMessagePool.close();

		}
		catch(Exception e)
		{
		}
	}

	/**
	 * 创建consumers,异步消息监听
	 */
	private Collection CreateConsumers(BeanContext i_tagCtx)
	{

		// Initial capacity 0, growing by one element per add.
		Vector l_tagConsumerLst=new Vector(0,1);

		List l_tagSection = m_tagInit.sectionNames();//get list of section
		JMSConsumer l_tagConsumer=null;

		for ( Iterator l_tagPos = l_tagSection.iterator();l_tagPos.hasNext(); )
		{
			String l_sStr = (String)l_tagPos.next();
			// Only sections named like "Listener1" become consumers, and one whose translated
			// queue name is blank is skipped.
			if (l_sStr != null &&   l_sStr.startsWith("Listener") )//get only the jms section
			{
				Map l_tagMap = m_tagInit.optionAsMap(l_sStr);
				String l_sQueueName=(String)l_tagMap.get("QUEUE_NAME");
				l_sQueueName=BeanController.TranslateQueueName(l_sQueueName,getPrefix(i_tagCtx));
				
				if(l_sQueueName==null || l_sQueueName.trim().length()==0)
				{

					continue;
				}
				else
					l_tagMap.put("QUEUE_NAME", l_sQueueName);
				//Create consumer
				l_tagConsumer = new JMSConsumer(i_tagCtx,l_tagMap);
				// Each consumer is started before it is added to the list, so only started
				// consumers are later stopped.
				l_tagConsumer.Start();
				
				l_tagConsumerLst.add(l_tagConsumer);
			}
		}//end iterator on Section
		return l_tagConsumerLst;
	}

	/**
	 * It must be synchronized to call notify; the wait in run then returns and the loop sees the
	 * cleared flag.
	 */
	public synchronized void Stop()
	{
		m_blnContinue = false;
		this.notify();
		this.notifyAll();
	}

	/**
	 * 读取配置文件信息,包括service和log4j信息
	 */
	public BeanContextImpl Init()
	{
		// The paths resolve under the working directory, for example
		// <user.dir>/etc/service.config.
		File l_tagServiceCfg = new File(getWorkingDirectory(), "/etc/service.config");
		File l_tagLogCfg = new File(getWorkingDirectory(), "/etc/log4j.xml");
		File l_tagLog = new File(getWorkingDirectory(), "/logs/mcom.log");
		try
		{
			// Set before DOMConfigurator runs so log4j.xml can refer to the log path through this
			// system property.
			System.setProperty("FileLog", l_tagLog.getPath());
			DOMConfigurator.configure( l_tagLogCfg.getPath() );
			m_tagInit = new IniEditor();
			m_tagInit.load(l_tagServiceCfg);

			//readDB pool parameters
			Properties l_tagDB=new Properties();
			// The DB_POOL section's keys become DBCP data source properties.
			l_tagDB.putAll(m_tagInit.optionAsMap("DB_POOL"));
			m_tagPoolManager = BasicDataSourceFactory.createDataSource(l_tagDB);

			// Publishes the data source in SysContext under "DB_POOL".
			SysContext.getInstance().setAttribute("DB_POOL",m_tagPoolManager);
			BeanContextImpl l_tagCtx = new BeanContextImpl(m_tagInit);
			new CacheUtils(l_tagCtx).InitCache();
			return l_tagCtx;

		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.err);
			// On any failure run continues with a null context.
			return null;
		}
	}

	/**
	 * @return 返回当前的执行路径
	 */
	public String getWorkingDirectory()
	{
		return System.getProperty("user.dir");
	}

}
