/*
 * Keeps a map from command name to an int cacheable mode in APP_CACHE. Init gets command rows from
 * the container's Load or, when that reports false, from a stored procedure whose rows are then
 * saved; it trims and lowercases each name into m_tagMap and stores the map under
 * KEY_CACHEABLE_CONTROLLER, where isCacheable reads it back. Init must run before isCacheable, and
 * again after the entry leaves APP_CACHE.
 */
package com.lorvario.utils.cache;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControllCacheable extends BeanController
{

	//Define a COMMONS-LOGGING LOG.
	protected final transient Log	log		= LogFactory.getLog (getClass ());

	public static String KEY_CACHEABLE_CONTROLLER = "Key_Cacheble_Controller" ;
	/**
	 * Grows across Init calls on one instance; names that differ only in case or surrounding
	 * spaces collapse to one key, and the last row read wins.
	 */
	TreeMap<String,Integer> m_tagMap = new TreeMap<String,Integer> () ;

	public ControllCacheable (BeanContext ctx)
	{
		super (ctx) ;
	}

	public void Init ()
	{
		ControllCacheableData l_tagData = null ;
		ControllCacheableContainer l_tagCacheContainer = getContainer () ;
		Iterator l_tagPos = l_tagCacheContainer.iterator () ;
		while (l_tagPos.hasNext ())
		{
			l_tagData = (ControllCacheableData) l_tagPos.next () ;
			m_tagMap.put (l_tagData.getName ().trim ().toLowerCase (), new Integer (l_tagData.getCacheable ())) ;
		}
		Cache l_tagCache = CacheUtils.getAppCache (getCtx ()) ;
		Element l_tagElement = new Element (KEY_CACHEABLE_CONTROLLER, m_tagMap) ;
		l_tagCache.put (l_tagElement) ;
	}
	
	/**
	 * Returns 0 for a null or unknown command; the lookup uses the same trim and lowercase as
	 * Init.
	 */
	public int isCacheable(String i_sCommand)
	{
		if (i_sCommand == null)
			return 0;
		Cache l_tagCache = CacheUtils.getAppCache (getCtx ()) ;
		Element l_tagElement = l_tagCache.get (KEY_CACHEABLE_CONTROLLER) ;
		
		Map l_tagController = (Map)l_tagElement.getObjectValue () ;
		Integer l_tagCacheMode = (Integer)l_tagController.get (i_sCommand.trim ().toLowerCase ()) ;	
		if (l_tagCacheMode != null)
			return l_tagCacheMode.intValue ();
		return 0;
	}

	private ControllCacheableContainer getContainer ()
	{
		ControllCacheableContainer l_tagCache = new ControllCacheableContainer () ;
		try
		{
			// Rows come from the database only when Load reports false, and are then saved with
			// the same 100L argument; any exception, including a failed database read, yields
			// null.
			if (!l_tagCache.Load (getCtx (), 100L))
			{
				l_tagCache = ReadDataBase () ;
				l_tagCache.Save (getCtx (), 100L) ;
			}
			return l_tagCache ;
		}
		catch (Exception e)
		{
			log.error (e) ;
			e.printStackTrace (System.out) ;
			return null ;
		}
	}

	private ControllCacheableContainer ReadDataBase ()
	{
		String l_sQuery = "{call sp_qry_getAllMavCommand()}" ;
		ControllCacheableContainer l_tagCache = new ControllCacheableContainer () ;
		try
		{
			QueryObject l_tagQuery = new QueryObject (l_sQuery, getDSN ()) ;
			Iterator l_tagPos = l_tagQuery.iterator () ;
			while (l_tagPos.hasNext ())
			{
				DynaBean l_tagRow = (DynaBean)l_tagPos.next () ;
				ControllCacheableData l_tagData = new ControllCacheableData () ;
				// Row properties whose names match a setter, such as name and cacheable, are
				// copied, with their strings converted to the setter's type.
				BeanUtils.populate (l_tagData, BeanUtils.describe (l_tagRow)) ;
				l_tagCache.put (l_tagData) ;
			}
			return l_tagCache ;
		}
		catch (Exception ex)
		{
			this.log.error (ex) ;
			ex.printStackTrace (System.out) ;
			return null ;
		}

	}
}
