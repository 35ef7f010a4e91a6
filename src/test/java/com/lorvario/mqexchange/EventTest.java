/*
 * Checks that pending rows of the event table become MCOM_EXCHANGE messages, either when a
 * datagram reaches the service's UDP port or through the periodic check alone. Each event row
 * holds the event id in extrainfo. In extrainfo3 it holds parameter text when extrainfo2 is 0, and
 * a select statement when extrainfo2 is 1.
 */
package com.lorvario.mqexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class EventTest extends ServiceTestCase
{
	// event 20 runs sp_qry_item(code int): the items from that code on
	@Test
	public void testDatagramSendsEachPendingEventOnce() throws Exception
	{
		Sql("insert into item (code, name) values (1, 'one'), (2, 'two'), (3, 'three')");
		Sql("insert into event (extrainfo, extrainfo2, extrainfo3) values "
				+ "(20, 0, 'code=2;int'), (99, 0, 'code=1;int'), (20, 1, 'select code, name from item where code = 1')");
		Datagram();

		MCOMExchangeData l_tagFirst = Receive("MCOM_EXCHANGE", 10000);
		assertEquals(20, l_tagFirst.getType());
		assertEquals("2:two\n3:three\n", Rows(l_tagFirst));
		MCOMExchangeData l_tagSecond = Receive("MCOM_EXCHANGE", 10000);
		assertEquals(20, l_tagSecond.getType());
		assertEquals("1:one\n", Rows(l_tagSecond));
		// Event 99 has no mapping, so no third message is expected.
		assertNull(Receive("MCOM_EXCHANGE", 1000));

		Datagram();
		// A second datagram sends nothing, so each event goes out only once.
		assertNull(Receive("MCOM_EXCHANGE", 2000));
	}

	@Test
	public void testPeriodicCheckSendsWithoutDatagram() throws Exception
	{
		Sql("insert into item (code, name) values (7, 'seven')");
		Sql("insert into event (extrainfo, extrainfo2, extrainfo3) values (20, 0, 'code=7;int')");
		// CHECK_TIME is 60000 ms
		MCOMExchangeData l_tagData = Receive("MCOM_EXCHANGE", 75000);
		assertEquals("7:seven\n", Rows(l_tagData));
	}

	private void Datagram() throws Exception
	{
		DatagramSocket l_tagSocket = new DatagramSocket();
		// The datagram holds one byte; only its arrival matters here.
		l_tagSocket.send(new DatagramPacket(new byte[] { 1 }, 1, InetAddress.getLoopbackAddress(), m_iUdpPort));
		l_tagSocket.close();
	}
}
