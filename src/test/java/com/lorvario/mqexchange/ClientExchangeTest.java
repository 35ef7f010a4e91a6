/*
 * Tests the ClientExchange service's life cycle and its settings store. The first test uses the
 * service ServiceTestCase has started. It checks that the database pool gives a valid connection,
 * that the cache is registered, that each input queue has one consumer, that the UDP port is bound
 * and that pooled producers send to MCOM_EXCHANGE. It then stops the service itself and waits
 * until everything it opened has closed. The second test builds a context with Init alone and
 * saves, then reloads, a StoreProcedureContainer under a numeric key.
 */
package com.lorvario.mqexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorvario.Beans.BeanContextImpl;
import com.lorvario.Beans.SysContext;
import com.lorvario.mqexchange.config.StoreProcedureContainer;
import com.lorvario.mqexchange.config.StoreProcedureData;
import com.lorvario.mqexchange.producer.MQProducer;
import com.lorvario.utils.cache.CacheUtils;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.junit.Test;

public class ClientExchangeTest extends ServiceTestCase
{
	@Test
	public void testStartSetsUpAndStopClosesEverything() throws Exception
	{
		SysContext l_tagSys = SysContext.getInstance();
		DataSource l_tagPool = (DataSource)l_tagSys.getAttribute("DB_POOL");
		try (Connection l_tagCon = l_tagPool.getConnection())
		{
			assertTrue(l_tagCon.isValid(5));
		}
		assertNotNull(l_tagSys.getAttribute(CacheUtils.CACHE_NAME));
		assertEquals(1, Consumers("MCOM_SQL"));
		assertEquals(1, Consumers("MCOM_DATA"));
		assertTrue(IsUdpBound());

		GenericObjectPool l_tagProducers = (GenericObjectPool)l_tagSys.getAttribute("MCOM_EXCHANGE_FACTORY");
		MQProducer l_tagProducer = (MQProducer)l_tagProducers.borrowObject();
		assertEquals("MCOM_EXCHANGE", l_tagProducer.getAddressqueue());
		l_tagProducers.returnObject(l_tagProducer);

		// The test's own connection is closed first, so that once the service stops the broker's
		// connection count can drop to zero.
		m_tagConnection.close();
		StopAndWait();
		assertFalse(m_tagService.isAlive());
		assertEquals(0, Consumers("MCOM_SQL"));
		assertEquals(0, Consumers("MCOM_DATA"));
		assertTrue(l_tagProducers.isClosed());
		// the idle producer's connection is closed with the pool, the UDP listener ends
		for (int l_iCount = 0; l_iCount < 50 && (m_tagConnector.getConnections().size() > 0 || UdpListenerAlive()); l_iCount++)
			Thread.sleep(100);
		// The loop above waits up to 50 x 100 ms, that is 5 seconds, because the broker
		// connections and the listener thread may still be closing after join returns.
		assertEquals(0, m_tagConnector.getConnections().size());
		assertFalse(UdpListenerAlive());
	}

	/**
	 * Looks among all live threads in the JVM for one named DatagramListener Thread.
	 */
	private boolean UdpListenerAlive()
	{
		for (Thread l_tagThread : Thread.getAllStackTraces().keySet())
			if (l_tagThread.getName().equals("DatagramListener Thread") && l_tagThread.isAlive())
				return true;
		return false;
	}

	@Test
	public void testContainerSaveAndLoadThroughTheCache() throws Exception
	{
		BeanContextImpl l_tagCtx = new ClientExchange().Init();
		StoreProcedureContainer l_tagSaved = new StoreProcedureContainer();
		StoreProcedureData l_tagData = new StoreProcedureData();
		l_tagData.setEventid(5);
		l_tagData.setSpconfig(7);
		l_tagSaved.put(l_tagData);
		l_tagSaved.Save(l_tagCtx, 4242L);

		StoreProcedureContainer l_tagLoaded = new StoreProcedureContainer();
		assertTrue(l_tagLoaded.Load(l_tagCtx, 4242L));
		assertEquals(7, l_tagLoaded.getByEventid(5).getSpconfig());
		// A key that was never saved loads nothing and returns false.
		assertFalse(new StoreProcedureContainer().Load(l_tagCtx, 4243L));
	}

	@Override
	public void StopService() throws Exception
	{
		// The first test has already stopped the service and closed the connection, so the shared
		// teardown runs only while the service thread is still alive.
		if (m_tagService.isAlive())
			super.StopService();
	}
}
