/*
 * Sends MCOMExchangeData messages to the MCOM_DATA queue, both as plain objects and
 * gzip-compressed, and checks through the item table that the running service calls the event's
 * procedure once for each row. Data builds the rows as MCOMDynaBeans with a code column under a
 * name the caller gives and an optional name column. Sender makes a fresh producer on the test's
 * connection. WaitItems polls the table until enough rows appear. The failure cases count what
 * reaches the dead letter queue.
 */
package com.lorvario.mqexchange;

import static org.junit.Assert.assertEquals;

import com.lorvario.jdbc.object.MCOMDynaBeans;
import com.lorvario.mqexchange.producer.MQProducer;

import java.util.Vector;

import javax.jms.QueueSession;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.junit.Test;

public class DynaBeanConsumerTest extends ServiceTestCase
{
	// event 10 runs sp_upd_item(code int, name string default 'unnamed') once per row
	private static final int UPD_ITEM = 10;

	@Test
	public void testObjectAndCompressedMessagesRunTheProcedurePerRow() throws Exception
	{
		Sender().SendMessage(Data(UPD_ITEM, "code", new Object[][] { { 1, "one" }, { 2, "two" } }));
		Sender().SendMessageCompress(Data(UPD_ITEM, "code", new Object[][] { { 3, "three" }, { 4, "four" } }));
		assertEquals("1:one\n2:two\n3:three\n4:four\n", WaitItems(4));
	}

	@Test
	public void testUnmappedEventChangesNothingAndParametersComeByNameOrDefault() throws Exception
	{
		// Event 99 has no mapping, so row 5 never appears and only row 6 is in the expected text.
		Sender().SendMessage(Data(99, "code", new Object[][] { { 5, "five" } }));
		// the row's column in upper case, and no name: the parameter's default
		Sender().SendMessage(Data(UPD_ITEM, "CODE", new Object[][] { { 6 } }));
		assertEquals("6:unnamed\n", WaitItems(1));
	}

	@Test
	public void testCompressedMessagesPastThePoolSize() throws Exception
	{
		MQProducer l_tagSender = Sender();
		for (int l_iCount = 1; l_iCount <= 10; l_iCount++)
			l_tagSender.SendMessageCompress(Data(UPD_ITEM, "code", new Object[][] { { l_iCount, "n" + l_iCount } }));
		// Lines are counted, so each of the ten compressed messages must give exactly one row.
		assertEquals(10, WaitItems(10).split("\n").length);
	}

	@Test
	public void testFailedOrUntrustedMessagesAreNotAcknowledged() throws Exception
	{
		// a name too long for the column: the procedure fails; the message comes again, then goes to the dead letter queue
		String l_sLong = String.format("%070d", 0);
		Sender().SendMessage(Data(UPD_ITEM, "code", new Object[][] { { 1, "one" }, { 2, l_sLong } }));
		Sender().SendMessageCompress(Data(UPD_ITEM, "code", new Object[][] { { 3, l_sLong } }));
		// a class outside the trusted packages is not read
		Sender().SendMessage(Data(UPD_ITEM, "code", new Object[][] { { 5, new java.awt.Point(1, 2) } }));
		Sender().SendMessageCompress(Data(UPD_ITEM, "code", new Object[][] { { 6, new java.awt.Point(1, 2) } }));
		// Four dead letters: both messages with the long name and both with a Point. Row 1 of the
		// first message is still in the table even though that message failed on row 2.
		assertEquals(4, DeadLetters(10000));
		assertEquals("1:one\n", Items());
	}

	private MQProducer Sender() throws Exception
	{
		MQProducer l_tagProducer = new MQProducer(m_tagConnection, m_tagConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE));
		l_tagProducer.setAddressqueue("MCOM_DATA");
		return l_tagProducer;
	}

	/**
	 * The code column's name is passed in so that a test can send it in upper case.
	 */
	private static MCOMExchangeData Data(int i_iEvent, String i_sCodeColumn, Object[][] i_tagRows) throws Exception
	{
		DynaProperty[] l_tagProps = { new DynaProperty(i_sCodeColumn, Object.class), new DynaProperty("name", Object.class) };
		// A row of one value gives a class with only the code property, so the bean has no name
		// property at all.
		BasicDynaClass l_tagClass = new BasicDynaClass("row", MCOMDynaBeans.class, i_tagRows[0].length == 1 ? new DynaProperty[] { l_tagProps[0] } : l_tagProps);
		Vector l_tagData = new Vector();
		for (Object[] l_tagRow : i_tagRows)
		{
			DynaBean l_tagBean = l_tagClass.newInstance();
			for (int l_iCount = 0; l_iCount < l_tagRow.length; l_iCount++)
				l_tagBean.set(l_tagProps[l_iCount].getName(), l_tagRow[l_iCount]);
			l_tagData.add(l_tagBean);
		}
		return new MCOMExchangeData(i_iEvent, l_tagData);
	}

	private static String WaitItems(int i_iRows) throws Exception
	{
		String l_sItems = Items();
		// With limit -1 the trailing empty part is kept, so n complete lines split into n+1 parts.
		// For 2 rows, "1:one\n" gives 2 parts and the loop keeps waiting, while "1:one\n2:two\n"
		// gives 3 parts and it stops. The loop gives up after 100 x 100 ms.
		for (int l_iCount = 0; l_iCount < 100 && l_sItems.split("\n", -1).length <= i_iRows; l_iCount++)
		{
			Thread.sleep(100);
			l_sItems = Items();
		}
		// The extra half second lets rows beyond the expected count arrive, so the exact-text
		// asserts catch them.
		Thread.sleep(500);//nothing more comes
		return Items();
	}
}
