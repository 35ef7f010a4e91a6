/*
 * Sends SQL text to the MCOM_SQL queue and checks three things: statements that change data run
 * against the database, a select is answered on MCOM_SQL_REPLY with its rows, and a failing
 * statement ends in the dead letter queue.
 */
package com.lorvario.mqexchange;

import static org.junit.Assert.assertEquals;

import javax.jms.MessageProducer;

import org.junit.Test;

public class SQLMessageTest extends ServiceTestCase
{
	@Test
	public void testInsertRunsAndSelectIsAnsweredCompressed() throws Exception
	{
		MessageProducer l_tagProducer = m_tagSession.createProducer(m_tagSession.createQueue("MCOM_SQL"));
		l_tagProducer.send(m_tagSession.createTextMessage("insert into item (code, name) values (1, 'one')"));
		// Leading spaces and upper case still run as an update.
		l_tagProducer.send(m_tagSession.createTextMessage("  UPDATE item set name = 'uno' where code = 1"));
		l_tagProducer.send(m_tagSession.createTextMessage("select code, name from item"));

		MCOMExchangeData l_tagReply = Receive("MCOM_SQL_REPLY", 10000);
		// A reply to raw SQL carries the type -1, not an event id.
		assertEquals(-1, l_tagReply.getType());
		assertEquals("1:uno\n", Rows(l_tagReply));
		assertEquals("1:uno\n", Items());
	}

	@Test
	public void testFailedStatementIsNotAcknowledged() throws Exception
	{
		MessageProducer l_tagProducer = m_tagSession.createProducer(m_tagSession.createQueue("MCOM_SQL"));
		l_tagProducer.send(m_tagSession.createTextMessage("insert into item (code, name) values (1, null)"));
		assertEquals(1, DeadLetters(10000));
	}
}
