package com.lorvario.business.framework;

import com.lorvario.Beans.BeanContext;
import com.lorvario.utils.DataType;
import com.lorvario.utils.cache.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

public class ParseData
{
	/*
	* Parses "param=value" lists and passes values through the application cache
	* (createCacheInfo stores a value, requestCacheInfo restores it into a map).
	*/
	
	public ParseData()
	{
	}
	
	/**
	 * Splits on commas outside double quotes and reads each token as param=value. Tokens without
	 * '=' are silently dropped, and a repeated param keeps its last value. A null input gives an
	 * empty map.
	 */
	public Map ParseString(String i_sData)
	{
		Hashtable l_tagParam = new Hashtable();
		
		if (i_sData == null)
		{
			return l_tagParam;
		}
		String[] l_sTokens;
		//parse data
		l_sTokens = parseLine(i_sData, ',', '"');
		for (int  i =0; i < l_sTokens.length; i++)
		{
			//param=value
			try
			{
				String l_sToken = l_sTokens[i];
				// The trim is needed because parseLine appends a space to the line, which ends up
				// on the last token.
				l_sToken = l_sToken.trim();
				l_tagParam.put(getParam(l_sToken),getValue(l_sToken));
			}
			catch(Exception  ex)
			{
			}
		}
		
		return l_tagParam;
	}
	
	/**
	 * Each entry keyed "Key_Cache_X" holds a cache key; the cached object is added under "X" and
	 * removed from the cache, so it can be restored only once. Missing or expired entries are
	 * skipped, and the prefixed entries stay in the map.
	 */
	public void requestCacheInfo(BeanContext   i_tagCtx, Map  i_tagMap)
	{
		if ( (i_tagMap == null) || (i_tagCtx == null))
			return;
		Map  l_tagNewKeys = new HashMap();
		Iterator  l_tagPos = i_tagMap.entrySet().iterator();
		while(l_tagPos.hasNext())
		{
			Map.Entry  l_tagEnt = (Map.Entry)l_tagPos.next();
			String  l_sKey = l_tagEnt.getKey().toString();
			if (l_sKey.startsWith("Key_Cache_"))
			{
			Cache  l_tagCache= CacheUtils.getAppCache(i_tagCtx);
			Element l_tagElement = l_tagCache.get(l_tagEnt.getValue());
			if (l_tagElement == null)
			{
				continue;
			}
			l_sKey = l_sKey.substring("Key_Cache_".length());			
			Object l_tagValue=l_tagElement.getValue();			
			l_tagNewKeys.put(l_sKey,l_tagValue);
			l_tagCache.remove(l_tagEnt.getValue());
			
			}
		}
		// New keys are collected first and added after the loop, because adding to i_tagMap while
		// iterating its entry set would break the iterator.
		i_tagMap.putAll(l_tagNewKeys);
	}
	/*
	* Genera un string con los datos de cache
	*
	*/
	public String createCacheInfo(BeanContext   i_tagCtx, String i_sKey, Object i_tagValue)
	{
		
			Cache  l_tagCache= CacheUtils.getAppCache(i_tagCtx);

			// Example: key "Seq" with a value whose hashCode is 42 gives cache key "Seq42" and
			// pair "Key_Cache_Seq=Seq42". Two values with equal key and hashCode share one entry,
			// and the later one replaces it.
			String  l_sCacheKey = i_sKey + i_tagValue.hashCode();//Key_Cache_SeqNo=
			String l_sPairValue = "Key_Cache_"+i_sKey + "="+l_sCacheKey;
			Element l_tagElement = new Element(l_sCacheKey, i_tagValue );  // this is the object being cached
			// The value is kept for 3600 seconds. After that, requestCacheInfo finds nothing and
			// skips the pair.
			l_tagElement.setTimeToLive(60 * 60);// 1 hour

			l_tagCache.put(l_tagElement);
			return l_sPairValue;
	}
	
	/**
	 * The value is everything after the first '=', so it may itself contain '='. A value wrapped
	 * in quotes is returned as a plain String and is not converted.
	 */
	private Object getValue(String i_sString) throws Exception
	{
		int l_iIndex = i_sString.indexOf('=');
		if (l_iIndex == -1)
		{
			throw new Exception("Bad param ["+i_sString+"]");
		}
		String  l_sReturn = i_sString.substring(l_iIndex+1); 

		if (l_sReturn.startsWith("\"") && l_sReturn.endsWith("\""))
		{
			return l_sReturn.substring(1, l_sReturn.length() -1);
		}
		return Convert(l_sReturn);
	}
	
	private String getParam(String i_sString) throws Exception
	{
		int l_iIndex = i_sString.indexOf('=');
		if (l_iIndex < 0)
		{
			throw new Exception("Bad param ["+i_sString+"]");
		}
		
		String l_sString = i_sString.substring(0,l_iIndex);
		if (l_sString!=null)
			return l_sString.trim();
		else
			return l_sString;
	}
	
	
	/**
	 * Handles the "value;class" form, e.g. "5;Integer". Only the first two non-empty parts are
	 * used. With no class part, or a null conversion, the whole original text is returned, suffix
	 * included.
	 */
	private Object Convert(String i_sString)
	{
		StringTokenizer  l_tagToken = new StringTokenizer(i_sString,";");
		if (l_tagToken.hasMoreElements())
		{
			String l_sValue = l_tagToken.nextToken();
			if (l_tagToken.hasMoreElements())
			{				
				String  l_sClass = l_tagToken.nextToken();
				Object  l_tagReturn = Convert(l_sValue,l_sClass);
				if (l_tagReturn != null)
					return (l_tagReturn);					
            			}			
		}
			
		return (i_sString);
		
	}
	private Object Convert(String  i_sValue,String  i_sClass)
	{
		DataType   l_tagDataType = new DataType();
		i_sClass = l_tagDataType.getClassAsString(i_sClass);
		
	   return (l_tagDataType.Convert(i_sValue,i_sClass));	
	}
	
	
	 /**
     * Parses an incoming String and returns an array of elements.
     *
     * @param i_sLine the string to parse
     * @param i_cSeparator the element separator
     * @param i_cQuotechar the quote character
     * @return the tokenized list of elements, or null if i_sLine is null
     */
    public   String[] parseLine(String i_sLine, char i_cSeparator, char i_cQuotechar) {

        boolean  l_blnInQuotes= false;
        List  l_tagTokensOnThisLine = new ArrayList();
        StringBuffer sb = new StringBuffer();
        
        
            if (i_sLine == null) 
            {
                return null;
            } 
            else 
            {
                   // This trailing space always ends up on the last token.
                   i_sLine+=" ";

                {
                    for (int  i = 0; i < i_sLine.length(); i++)
                    {
                  

                        char ch = i_sLine.charAt(i);
                        if (ch == i_cQuotechar) 
                        {
                            // Inside quotes, a doubled quote yields one literal quote, e.g. "a""b"
                            // gives a"b.
                            if (l_blnInQuotes && i_sLine.length() > (i+1) && i_sLine.charAt(i+1) == i_cQuotechar) 
                            {
                            	sb.append(i_sLine.charAt(i+1));
                            	i++;
                            } 
                            else 
                            {

                                    l_blnInQuotes = !l_blnInQuotes;
                                  // the tricky case of an embedded quote in the middle: a,bc"d"ef,g
                                    if (i>2 //not on the begining of the line
                                                    && i_sLine.charAt(i-1) != i_cSeparator //not at the begining of an escape sequence
                                                    && i_sLine.length()>(i+1) &&
                                                    i_sLine.charAt(i+1) != i_cSeparator //not at the    end of an escape sequence
                                    ) 
                                    {
                                            	sb.append(ch);
                                    }                                
                            }
                    } 
                    else if (ch == i_cSeparator && !l_blnInQuotes) 
                    {
                        l_tagTokensOnThisLine.add(sb.toString());
                        sb = new StringBuffer();

                    } else 
                        {
                            sb.append(ch);
                        }			
                    }
                }
                // a quoted section still open runs to the end of the line

                l_tagTokensOnThisLine.add(sb.toString());
                return  (String[]) l_tagTokensOnThisLine.toArray(new String[0]);
            }        
    }	

}
