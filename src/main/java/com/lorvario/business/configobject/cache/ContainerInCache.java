/*
 * Stores and fetches objects in an Ehcache Cache under keys produced by the inherited file name's
 * getObjectName. Save gives CacheTemp objects their own lifetime, and eternal objects that are
 * also CacheGroup are listed by group id in a shared KeyGroupList entry of the same cache. Removal
 * works on single keys or on every key beginning with an object's class name.
 */
package com.lorvario.business.configobject.cache;

import com.lorvario.business.configobject.FileName.FileName;
import com.lorvario.business.configobject.container.LoadDataBeanObject;
import com.lorvario.business.configobject.container.SaveDataBeanObject;
import com.lorvario.business.configobject.xml.BeanContainerInFileBase;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

public class ContainerInCache extends BeanContainerInFileBase implements LoadDataBeanObject, SaveDataBeanObject
{
	private static final long	serialVersionUID	= -4290878348882665123L;

	protected Object		m_tagObject;

	private Cache			m_tagCache;

	public ContainerInCache(Cache i_tagCache)
	{
		super();
		m_tagCache = i_tagCache;
	}

	/**
	 * Returns null both when the key was never stored and when Ehcache no longer holds the
	 * element.
	 */
	public Object Load(Object i_tagObject) throws Exception
	{
		Element l_tagElement;
		String l_sKey = getKey(i_tagObject);

		l_tagElement = getCache().get(l_sKey);

		return (l_tagElement != null) ? l_tagElement.getObjectValue() : null;
	}

	public void Delete(Object i_tagObject)
	{
		String l_sKey = getKey(i_tagObject);

		getCache().remove(l_sKey);
	}

	/**
	 * Keys are matched by prefix on the class name, so entries of any class whose name starts with
	 * the same text go too; a null object removes nothing and errors are only logged.
	 */
	public void DeleteAll(Object i_tagObject)
	{
		try
		{
			if (i_tagObject == null)
			{
				return;
			}

			String l_sClass = i_tagObject.getClass().getName();
			Object l_tagKey;
			Iterator l_tagPos;

			l_tagPos = getCache().getKeys().iterator();
			for (; l_tagPos.hasNext();)
			{
				l_tagKey = l_tagPos.next();

				if (l_tagKey != null)
				{
					String l_sKey = l_tagKey.toString();
					if (l_sKey.startsWith(l_sClass))
					{
						getCache().remove(l_sKey);
					}
				}
			}
		}
		catch (Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
		}
	}

	public void Save(Object i_tagObject) throws Exception
	{
		String l_sKey = getKey(i_tagObject);
		String l_sGroup[] = new String[1];

		l_sGroup[0] = i_tagObject.getClass().getName();

		Element l_tagElement = new Element(l_sKey, i_tagObject);

		if (i_tagObject instanceof CacheTemp)
		{
			CacheTemp l_tagObj = (CacheTemp) i_tagObject;

			// A negative time to live makes the entry eternal and is the only case that registers
			// a group; zero or more is passed to Ehcache as the entry's time to live.
			if (l_tagObj.getTimetolive() < 0)
			{
				l_tagElement.setEternal(true);

				if (i_tagObject instanceof CacheGroup)
				{
					setCacheReference(l_sKey, ((CacheGroup) i_tagObject).getGroupcacheid());
				}
			}
			else
			{
				l_tagElement.setTimeToLive(l_tagObj.getTimetolive());
			}
		}

		getCache().put(l_tagElement);
	}

	private void setCacheReference(String i_sKey, int i_iGroup)
	{
		Element l_tagElement;
		Collection l_tagCollection;
		Map l_tagMap;

		// Group ids of zero or below are not tracked.
		if (i_iGroup <= 0)
		{
			return;
		}

		// KeyGroupList maps each group id to the keys saved under it and is created empty on first
		// use.
		l_tagElement = getCache().get("KeyGroupList");

		if (l_tagElement == null)
		{
			l_tagMap = new TreeMap();
			l_tagElement = new Element("KeyGroupList", l_tagMap);

			getCache().put(l_tagElement);
		}
		else
		{
			l_tagMap = (Map) l_tagElement.getObjectValue();
		}

		l_tagCollection = (Collection) l_tagMap.get(i_iGroup);

		if (l_tagCollection == null)
		{
			l_tagCollection = new Vector(0, 1);

			l_tagMap.put(i_iGroup, l_tagCollection);
		}

		// Saving the same key again lists it in its group a second time.
		l_tagCollection.add(i_sKey);
	}

	private String getKey(Object i_tagObject)
	{
		FileName l_tagFileName;

		l_tagFileName = getFileName();

		return l_tagFileName.getObjectName(i_tagObject);
	}

	/**
	 * @return Returns the cache.
	 */
	public Cache getCache()
	{
		return m_tagCache;
	}

	/**
	 * @param cache
	 *            The cache to set.
	 */
	public void setCache(Cache cache)
	{
		m_tagCache = cache;
	}

}
