/*
 * Clears the entire cache on DeleteAll, KeyGroupList included, whatever object is passed, instead
 * of removing by class-name prefix.
 */
package com.lorvario.business.configobject.cache;

import net.sf.ehcache.Cache;

public class ContainerInCacheDist extends ContainerInCache 
{
	private static final long serialVersionUID = 1623514685404870205L;

	public ContainerInCacheDist(Cache i_tagCache)
	{
		super(i_tagCache);
	}

    public void DeleteAll(Object i_tagObject)
    {
		getCache().removeAll();
    }
}
