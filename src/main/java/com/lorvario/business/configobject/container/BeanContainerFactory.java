/*
 * Builds the cache-backed containers that save and load a bean's data for one AID. The constructor
 * records the bean, the AID and the home directory read from the INITIAL_DATA/HOME_DIR parameter.
 * getSaveObject and getLoadObject both return a new ContainerInCache from
 * getObjectConfigFromCache. That method picks the cache according to whether the bean implements
 * UseCacheByClassName, then attaches a file-name strategy from getFileName. The strategy is a
 * StandartFileName rooted in the home directory, wrapped together with a SpecialzedFileName in a
 * MultiFileName when the bean is an ObjectInSpecializedContainer.
 */
package com.lorvario.business.configobject.container;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.business.configobject.FileName.FileName;
import com.lorvario.business.configobject.FileName.MultiFileName;
import com.lorvario.business.configobject.FileName.SpecialzedFileName;
import com.lorvario.business.configobject.FileName.StandartFileName;
import com.lorvario.business.configobject.SpecializedContainer.ObjectInSpecializedContainer;
import com.lorvario.business.configobject.cache.ContainerInCache;
import com.lorvario.business.configobject.cache.ContainerInCacheDist;
import com.lorvario.business.configobject.cache.UseCacheByClassName;
import com.lorvario.utils.cache.CacheUtils;

import java.io.File;
import java.util.StringTokenizer;

import net.sf.ehcache.Cache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory for create container for BeanController
 * @see BeanController
 */
public class BeanContainerFactory extends BeanController {
	protected final transient Log log = LogFactory.getLog(getClass());
	private final static String	CACHE			= "CACHE";
	private final static String	CACHE_REPLICATE = "CACHE_REPLICATE";
	private String m_sFileTemp;
	private String m_sContainer;

	private long m_iAID;
	private Object m_tagBean;

	public BeanContainerFactory(Object i_tagBean, BeanContext i_tagCtx, long i_iAID) throws Exception {
		super(i_tagCtx);
		m_tagBean = i_tagBean;
		m_iAID = i_iAID;
		// This directory is read once here and is later given to every StandartFileName that
		// getFileName builds.
		m_sFileTemp = i_tagCtx.getParameter().get("INITIAL_DATA", "HOME_DIR");
		if (i_tagBean instanceof MemoryContainer) {
			return;
		}
	}
	
    /**
     * Returns the same kind of container as getLoadObject, a ContainerInCache, built anew on every
     * call.
     */
    public SaveDataBeanObject getSaveObject() throws Exception {
		return getObjectConfigFromCache();
    }
    
	private SaveDataBeanObject getSaveObjectConfig () {
		StringTokenizer l_tagToken = new StringTokenizer(m_sContainer,",");
		MultiContainer l_tagMultiObject = new MultiContainer();
		while (l_tagToken.hasMoreTokens()) { 
			String l_sToken = l_tagToken.nextToken();
			l_sToken = l_sToken.trim();
			if (l_sToken.equalsIgnoreCase(CACHE)) {
				ContainerInCache l_tagObject = getObjectConfigFromCache();
				l_tagMultiObject.Add(l_tagObject);
			} else if (l_sToken.equalsIgnoreCase(CACHE_REPLICATE)) {
				ContainerInCacheDist l_tagObject = getObjectConfigFromCacheDist();
				l_tagMultiObject.Add(l_tagObject);
			}
		}
		return l_tagMultiObject;
    	
	}
    public LoadDataBeanObject getLoadObject() throws Exception {
		return getObjectConfigFromCache();
    }

    /**
     * A bean that implements UseCacheByClassName gets a cache looked up with the bean itself, and
     * any other bean gets the context's default application cache. The AID and the file name are
     * set on the container before it is returned.
     */
    private ContainerInCache getObjectConfigFromCache () {
    	Cache l_tagCache;
    	
    	if (m_tagBean instanceof UseCacheByClassName)
    		l_tagCache = CacheUtils.getAppCache(getCtx(),m_tagBean);
    	else
    		l_tagCache = CacheUtils.getAppCache(getCtx());
    	
    	ContainerInCache l_tagObject = new ContainerInCache(l_tagCache);
    	l_tagObject.setAID(m_iAID);
    	l_tagObject.setFileName(getFileName(m_tagBean));
    	return l_tagObject;
    }
    
    private ContainerInCacheDist getObjectConfigFromCacheDist () {
    	Cache l_tagCache = CacheUtils.getAppCache(getCtx(),m_tagBean);
    	ContainerInCacheDist l_tagObject = new ContainerInCacheDist(l_tagCache);
    	l_tagObject.setAID(m_iAID);
    	l_tagObject.setFileName(getFileName(m_tagBean));
    	return l_tagObject;    	
    }

	/**
	 * The standard name always points into m_sFileTemp with this factory's AID. For an
	 * ObjectInSpecializedContainer, the specialized name also gets the AID and is put into the
	 * MultiFileName before the standard one.
	 */
	private FileName getFileName(Object i_tagObject) {
		StandartFileName l_tagStdFileName = new StandartFileName(getCtx(), m_iAID);
		l_tagStdFileName.setDir(new File(m_sFileTemp));
		if (i_tagObject instanceof ObjectInSpecializedContainer) {
			SpecialzedFileName l_tagFileName = new SpecialzedFileName(getCtx());
			l_tagFileName.setAID(m_iAID);
			MultiFileName l_tagMultiFile = new MultiFileName();
			l_tagMultiFile.put(l_tagFileName);
			l_tagMultiFile.put(l_tagStdFileName);
			return l_tagMultiFile;
		} else {
			return l_tagStdFileName;
		}
	}


}
