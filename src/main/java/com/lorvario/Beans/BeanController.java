/*
 * Base helper for beans built on a BeanContext. It exposes the context's data source and reads the
 * PREFIX setting from the INI configuration. It expands placeholders in queue names, using the
 * local host name and address and that prefix. A static helper turns a bean into a property map
 * that holds the real property values.
 */
package com.lorvario.Beans;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeanController {
	protected final transient Log	log = LogFactory.getLog(getClass ());
	
	private transient BeanContext m_tagCtx= null;
	
	public BeanController (BeanContext i_tagCtx){ m_tagCtx = i_tagCtx ;}
	
	/**
	 * Any SQLException from the context, such as a missing DB_POOL, is logged and printed, and
	 * null is returned instead of thrown.
	 */
	public DataSource getDSN ()
	{
		try
		{
			return m_tagCtx.getDSN();
		}
		catch (SQLException e)
		{
			log.error (e);
			e.printStackTrace(System.err);
		}
		return null;
		
	}
	
	public BeanContext  getCtx ()
	{
		return m_tagCtx;
	}
	
	public String getPrefix ()
	{
		// Reads key PREFIX from section INITIAL_DATA; a null result becomes "", otherwise
		// surrounding whitespace is trimmed.
		String l_sPrefix = getCtx().getParameter().get("INITIAL_DATA","PREFIX");
		if (l_sPrefix == null)
		{
			return "";
		}
		return l_sPrefix.trim();
	}
	
	public static Map Describe (Object i_tagBean)
	 throws Exception
	{
		// BeanUtils.describe yields string renderings of every readable property, including
		// "class"; the loop below overwrites each with the unconverted property value.
		Map      l_tagMap = BeanUtils.describe (i_tagBean);
		Iterator l_tagPos = l_tagMap.keySet ().iterator ();
		
		while (l_tagPos.hasNext ())
		{
			String l_sProperty = (String)l_tagPos.next ();
			Object l_tagValue = PropertyUtils.getProperty (i_tagBean, l_sProperty);
			l_tagMap.put (l_sProperty, l_tagValue);
		}
		return (l_tagMap);
	}
	
    /**
     * Expands ${HOST_NAME}, ${IP_ADDRESS} and ${PREFIX}: with host "srv1" and prefix "T_",
     * "q.${PREFIX}${HOST_NAME}" becomes "q.T_srv1". If the local host cannot be resolved, the name
     * comes back unchanged, because every replacement comes after getLocalHost.
     */
    public String TranslateQueueName (String i_sQueueName)
    {
    	if (i_sQueueName == null)
    	{
    		return i_sQueueName;
    	}
    	
    	try 
    	{
    		InetAddress addr = InetAddress.getLocalHost();
            String l_sPrefix = getPrefix();
			// replaceAll treats the replacement as a regex replacement string, so a '$' or '\' in
			// a host name or prefix is interpreted rather than copied.
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{HOST_NAME\\}", addr.getHostName());
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{IP_ADDRESS\\}", addr.getHostAddress());
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{PREFIX\\}", l_sPrefix);
		} catch (UnknownHostException e) {
			e.printStackTrace(System.err);
		}
		return i_sQueueName;
    }
    
    /**
     * Same expansion as the instance version, but the caller supplies the prefix, so no
     * BeanContext is needed.
     */
    public static String TranslateQueueName (String i_sQueueName, String i_sPrefix)
    {
    	if (i_sQueueName == null)
    	{
    		return i_sQueueName;
    	}
    	
    	try 
    	{
    		InetAddress addr = InetAddress.getLocalHost();
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{HOST_NAME\\}", addr.getHostName());
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{IP_ADDRESS\\}", addr.getHostAddress());
			i_sQueueName = i_sQueueName.replaceAll("\\$\\{PREFIX\\}", i_sPrefix);
		} catch (UnknownHostException e) {
			e.printStackTrace(System.err);
		}
		return i_sQueueName;
    }
	
}
