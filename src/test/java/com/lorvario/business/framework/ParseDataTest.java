/*
 * Checks how ParseData.ParseString reads comma-separated name=value pairs: spaces around a pair
 * are trimmed, a ;int or ;long suffix gives an Integer or a Long, a pair without an equals sign is
 * dropped and a quoted value is kept whole as text.
 */
package com.lorvario.business.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

public class ParseDataTest
{
	@Test
	public void testPairsTypedValuesAndQuotedText() throws Exception
	{
		Map l_tagParams = new ParseData().ParseString("code=5;int, id = 12;long,plain=abc,bad,name=\"a;int, b\"");
		assertEquals(Integer.valueOf(5), l_tagParams.get("code"));
		assertEquals(Long.valueOf(12), l_tagParams.get("id"));
		assertEquals("abc", l_tagParams.get("plain"));
		assertFalse(l_tagParams.containsKey("bad"));
		// a quoted value is kept as text, separators and type included
		assertEquals("a;int, b", l_tagParams.get("name"));
		// Four keys remain, code, id, plain and name, so nothing else was added for bad.
		assertEquals(4, l_tagParams.size());
	}
}
