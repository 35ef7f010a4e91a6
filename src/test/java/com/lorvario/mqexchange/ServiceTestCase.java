/*
 * Base class for the service tests. One embedded, non-persistent broker on a free port serves each
 * test class. Each test gets a fresh ClientExchange started from a rewritten copy of
 * etc/service.config. StartService empties the event and item tables, writes the changed settings
 * into a temporary directory, points user.dir there, starts the service thread and waits for its
 * two queue consumers and its UDP socket. It then opens the test's own connection and session.
 * Helpers read messages back from queues, count dead letters and read or change the database
 * directly over JDBC.
 */
package com.lorvario.mqexchange;

import com.lorvario.Beans.SysContext;
import com.lorvario.utils.IniEditor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.jms.BytesMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.commons.beanutils.DynaBean;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs ClientExchange from the shipped settings against the MariaDB of etc/service.config
 * and an embedded broker; only the broker's and the UDP ports are changed.
 */
public abstract class ServiceTestCase
{
	protected static BrokerService m_tagBroker;
	/**
	 * Its connect URI gives the port the broker chose; that port goes into the service's settings
	 * and into the test's own factory.
	 */
	protected static TransportConnector m_tagConnector;
	protected ClientExchange m_tagService;
	/**
	 * Chosen for each test by FreeUdpPort and written into the settings as UDP_PORT.
	 */
	protected int m_iUdpPort;
	protected ActiveMQConnection m_tagConnection;
	protected Session m_tagSession;

	@BeforeClass
	public static void StartBroker() throws Exception
	{
		m_tagBroker = new BrokerService();
		m_tagBroker.setPersistent(false);
		m_tagBroker.setUseJmx(false);
		// Port 0 lets the system choose a free port, which getConnectUri reads back later.
		m_tagConnector = m_tagBroker.addConnector("tcp://127.0.0.1:0");
		m_tagBroker.start();
		m_tagBroker.waitUntilStarted();
	}

	@AfterClass
	public static void StopBroker() throws Exception
	{
		m_tagBroker.stop();
		m_tagBroker.waitUntilStopped();
	}

	@Before
	public void StartService() throws Exception
	{
		// The tables are emptied before the service starts, so events and items from an earlier
		// test are neither picked up nor counted.
		Sql("delete from event");
		Sql("delete from item");
		File l_tagDir = Files.createTempDirectory("mqexchange").toFile();
		new File(l_tagDir, "etc").mkdirs();
		m_iUdpPort = FreeUdpPort();
		String l_sConfig = new String(Files.readAllBytes(Paths.get("etc", "service.config")), "UTF-8");
		// a message that fails is delivered once more, then goes to ActiveMQ.DLQ
		l_sConfig = l_sConfig.replace("PROVIDER_URL=tcp://127.0.0.1:61616", "PROVIDER_URL=tcp://127.0.0.1:61616?jms.redeliveryPolicy.maximumRedeliveries=1")
				.replace("127.0.0.1:61616", "127.0.0.1:" + m_tagConnector.getConnectUri().getPort())
				.replace("UDP_PORT=1923", "UDP_PORT=" + m_iUdpPort);
		// The copies follow the project's etc layout inside the temporary directory that user.dir
		// then points at.
		Files.write(new File(l_tagDir, "etc/service.config").toPath(), l_sConfig.getBytes("UTF-8"));
		Files.copy(Paths.get("etc", "log4j.xml"), new File(l_tagDir, "etc/log4j.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("user.dir", l_tagDir.getPath());

		// SysContext is shared by the whole JVM, so the producer pool is removed to keep the new
		// service from reusing the pool of the previous test's service.
		SysContext.getInstance().removeAttribute("MCOM_EXCHANGE_FACTORY");
		m_tagService = new ClientExchange();
		m_tagService.start();
		// Waits up to 20 seconds for both consumers and the UDP socket, and does not fail on
		// timeout; a slow start shows up later as a failed assertion.
		long l_lEnd = System.currentTimeMillis() + 20000;
		while (!(Consumers("MCOM_SQL") == 1 && Consumers("MCOM_DATA") == 1 && IsUdpBound()) && System.currentTimeMillis() < l_lEnd)
			Thread.sleep(100);

		ActiveMQConnectionFactory l_tagFactory = new ActiveMQConnectionFactory(m_tagConnector.getConnectUri());
		// The test's connection trusts all packages, so it can read MCOMExchangeData from
		// ObjectMessages.
		l_tagFactory.setTrustAllPackages(true);
		m_tagConnection = (ActiveMQConnection)l_tagFactory.createConnection();
		m_tagConnection.start();
		m_tagSession = m_tagConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	}

	@After
	public void StopService() throws Exception
	{
		m_tagConnection.close();
		StopAndWait();
	}

	protected void StopAndWait() throws InterruptedException
	{
		m_tagService.Stop();
		// Waits at most 20 seconds, so callers check isAlive when they need the thread to have
		// ended.
		m_tagService.join(20000);
	}

	protected int Consumers(String i_sQueue) throws Exception
	{
		Destination l_tagQueue = m_tagBroker.getDestination(new ActiveMQQueue(i_sQueue));
		// A queue the broker has not created yet gives null and counts as no consumers.
		return l_tagQueue == null ? 0 : l_tagQueue.getConsumers().size();
	}

	protected boolean IsUdpBound()
	{
		try
		{
			// A bind that fails is taken to mean the service holds the port; a bind that works is
			// closed at once.
			new DatagramSocket(m_iUdpPort).close();
			return false;
		}
		catch (SocketException e)
		{
			return true;
		}
	}

	private static int FreeUdpPort() throws SocketException
	{
		// Binding port 0 gets a free port from the system, which is released again before the
		// service binds it.
		DatagramSocket l_tagSocket = new DatagramSocket(0);
		int l_iPort = l_tagSocket.getLocalPort();
		l_tagSocket.close();
		return l_iPort;
	}

	/** The message on the queue as its MCOMExchangeData, or null when none comes in time */
	protected MCOMExchangeData Receive(String i_sQueue, long i_lTimeout) throws Exception
	{
		// A consumer is opened for each call and closed in finally, so messages it did not take
		// stay on the queue for later calls.
		MessageConsumer l_tagConsumer = m_tagSession.createConsumer(m_tagSession.createQueue(i_sQueue));
		try
		{
			Message l_tagMessage = l_tagConsumer.receive(i_lTimeout);
			if (l_tagMessage instanceof ObjectMessage)
				return (MCOMExchangeData)((ObjectMessage)l_tagMessage).getObject();
			if (l_tagMessage instanceof BytesMessage)
			{
				// A compressed message is a gzip stream of the serialized object, read whole into
				// an array sized by the body length.
				byte[] l_tagBytes = new byte[(int)((BytesMessage)l_tagMessage).getBodyLength()];
				((BytesMessage)l_tagMessage).readBytes(l_tagBytes);
				return (MCOMExchangeData)new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(l_tagBytes))).readObject();
			}
			// Also reached on timeout, when receive returns null.
			return null;
		}
		finally
		{
			l_tagConsumer.close();
		}
	}

	/** How many messages reach ActiveMQ.DLQ, waiting up to the timeout for each */
	protected int DeadLetters(long i_lTimeout) throws Exception
	{
		MessageConsumer l_tagConsumer = m_tagSession.createConsumer(m_tagSession.createQueue("ActiveMQ.DLQ"));
		int l_iCount = 0;
		// Each receive waits the full timeout, so counting ends only after that much quiet time.
		// Four dead letters with 10000 ms take at least 10 seconds after the last one arrives.
		while (l_tagConsumer.receive(i_lTimeout) != null)
			l_iCount++;
		l_tagConsumer.close();
		return l_iCount;
	}

	/** The rows as "code:name" lines */
	protected static String Rows(MCOMExchangeData i_tagData)
	{
		StringBuilder l_tagRows = new StringBuilder();
		for (Iterator l_tagPos = i_tagData.getData().iterator(); l_tagPos.hasNext();)
		{
			DynaBean l_tagRow = (DynaBean)l_tagPos.next();
			// Each row needs code and name properties with these lower-case names.
			l_tagRows.append(l_tagRow.get("code")).append(':').append(l_tagRow.get("name")).append('\n');
		}
		return l_tagRows.toString();
	}

	protected static Connection Database() throws Exception
	{
		IniEditor l_tagIni = new IniEditor();
		l_tagIni.load("etc/service.config");
		// Connects with the url, username and password of the DB_POOL section through
		// DriverManager, outside the service's pool.
		return DriverManager.getConnection(l_tagIni.get("DB_POOL", "url"), l_tagIni.get("DB_POOL", "username"), l_tagIni.get("DB_POOL", "password"));
	}

	protected static void Sql(String i_sSql) throws Exception
	{
		try (Connection l_tagCon = Database(); Statement l_tagStatement = l_tagCon.createStatement())
		{
			// Each call uses its own connection under JDBC's default auto-commit, so the change is
			// committed before the service reads the table.
			l_tagStatement.executeUpdate(i_sSql);
		}
	}

	/** The items as "code:name" lines, in code order */
	protected static String Items() throws Exception
	{
		StringBuilder l_tagItems = new StringBuilder();
		// Sorting by code lets tests compare the result with exact text such as 1:one\n2:two\n.
		try (Connection l_tagCon = Database(); Statement l_tagStatement = l_tagCon.createStatement();
			 ResultSet l_tagRs = l_tagStatement.executeQuery("select code, name from item order by code"))
		{
			while (l_tagRs.next())
				l_tagItems.append(l_tagRs.getInt(1)).append(':').append(l_tagRs.getString(2)).append('\n');
		}
		return l_tagItems.toString();
	}
}
