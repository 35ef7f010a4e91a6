package com.lorvario.utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Service settings: an ini file whose option names are kept as written
 */
public class IniEditor extends com.nikhaldimann.inieditor.IniEditor
{
	public IniEditor()
	{
		super(true);
	}

	/**
	 * @return the options of a section with their values
	 */
	public Map optionAsMap(String i_sSection)
	{
		Hashtable l_tagMap = new Hashtable();
		for (Iterator l_tagPos = optionNames(i_sSection).iterator(); l_tagPos.hasNext();)
		{
			String l_sOption = (String)l_tagPos.next();
			String l_sValue = get(i_sSection, l_sOption);
			if (l_sValue != null)
				l_tagMap.put(l_sOption, l_sValue);
		}
		return l_tagMap;
	}
}
