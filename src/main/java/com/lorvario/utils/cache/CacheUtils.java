/*
 * Builds one Ehcache CacheManager per servlet context from a configuration URL given as an
 * INITIAL_DATA parameter, and publishes the owning CacheUtils under the context attribute
 * CACHE_NAME so the static helpers can reach the manager. Every static lookup reads that
 * attribute, so InitCache must have succeeded first or the helpers throw. APP_CACHE is the shared
 * default cache, and named and per-class caches are created on first use by copying APP_CACHE's
 * configuration, listeners, extensions, loaders and exception handler through createCache. Reload
 * shuts the manager down and rebuilds it from the same URL.
 */
package com.lorvario.utils.cache;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.Beans.SysContext;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.ObjectExistsException;
import net.sf.ehcache.bootstrap.BootstrapCacheLoader;
import net.sf.ehcache.bootstrap.BootstrapCacheLoaderFactory;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.ConfigurationFactory;
import net.sf.ehcache.config.ConfigurationHelper;
import net.sf.ehcache.config.TerracottaConfiguration;
import net.sf.ehcache.event.CacheEventListener;
import net.sf.ehcache.event.CacheEventListenerFactory;
import net.sf.ehcache.event.RegisteredEventListeners;
import net.sf.ehcache.exceptionhandler.CacheExceptionHandler;
import net.sf.ehcache.exceptionhandler.ExceptionHandlingDynamicCacheProxy;
import net.sf.ehcache.extension.CacheExtension;
import net.sf.ehcache.extension.CacheExtensionFactory;
import net.sf.ehcache.loader.CacheLoader;
import net.sf.ehcache.management.ManagementService;
import net.sf.ehcache.util.ClassLoaderUtil;
import net.sf.ehcache.util.PropertyUtil;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheUtils extends BeanController
{

	/**
	 * Built by InitCache; static helpers reach it through the instance stored in the context
	 * attribute, not through their own object.
	 */
	private transient CacheManager m_tagCache = null ;
	/**
	 * Parsed configuration kept after InitCache; createCache reads its declared cache
	 * configurations and its disk store path from it.
	 */
	private transient Configuration m_tagConfig = null ;
	
	
	//Define a COMMONS-LOGGING LOG.
	protected final transient Log	log		= LogFactory.getLog (getClass ());
	
	/**
	 * Context attribute key holding the initialised CacheUtils; InitCache also treats its presence
	 * as "already initialised".
	 */
	public final static transient String CACHE_NAME = "CACHE" ; 
	/**
	 * Name of the shared default cache, created on demand and used as the template for every cache
	 * built by createCache.
	 */
	public final static transient String APP_CACHE =  "APP_CACHE" ;
	
	public CacheUtils (BeanContext ctx)
	{
		super (ctx) ;
	}

	/**
	 * Returns true if an instance is already published or initialisation succeeds, and false if
	 * any step throws; exceptions are logged and never propagated.
	 */
	public boolean InitCache ()
	{
		String l_sHome = getHomeDirectory () ;
		boolean l_blnResult = false ;
		try
		{
			// The early return keeps a second manager from being built while one is published;
			// Reload removes the attribute first for this reason.
			if (getCtx ().getServletContext ().getAttribute (CACHE_NAME) != null)
			{
				return true ;
			}
			String l_sEHCache = getCtx ().getParameter ().get (
					"INITIAL_DATA", "CACHE_CONFIG") ;

			// The parameter must hold a full URL, such as a file: URL; a malformed value throws
			// and the method returns false.
			m_tagConfig = ConfigurationFactory.parseConfiguration (new URL (
					l_sEHCache)) ;
			// The disk store path is rewritten before the manager is constructed, so the manager
			// starts with the substituted path.
			if (
					(m_tagConfig != null)
					&& (m_tagConfig.getDiskStoreConfiguration () != null)
			)
			{
				String l_sPath = m_tagConfig.getDiskStoreConfiguration ().getPath () ;
				l_sPath = changePath (l_sHome, l_sPath) ;
				m_tagConfig.getDiskStoreConfiguration ().setPath (l_sPath) ;
			}

			m_tagCache = new CacheManager (m_tagConfig) ;
			// The attribute is set before MBean registration, so if registration throws this call
			// returns false but later calls find the attribute and return true.
			getCtx ().getServletContext ().setAttribute (CACHE_NAME, this) ;
			// Register the cache manager MBeans
			MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer () ;
			// Only one of the five boolean options is enabled for the beans registered on the
			// platform MBean server.
			ManagementService
					.registerMBeans (
							m_tagCache,
							mBeanServer,
							false, false, false, true, false) ;
			l_blnResult = true ;
		}
		catch (Exception e)
		{
			log.error (e) ;
			e.printStackTrace (System.out) ;
		}
		return l_blnResult ;
	}

	/**
	 * Falls back to InitCache when nothing is published; if that fails the result is null, so
	 * callers must check it.
	 */
	public CacheUtils getCacheUtilsInContext ()
	{
		CacheUtils l_tagCache = (CacheUtils) getCtx ().getServletContext ().getAttribute (CACHE_NAME) ;
		if (l_tagCache != null)
			return l_tagCache ;
		InitCache () ;
		return (CacheUtils) getCtx ().getServletContext ().getAttribute (CACHE_NAME) ;
	}

	
	/**
	 * Does nothing on an instance whose manager was never built. The attribute must be removed
	 * before InitCache or it would return early; caches added later by createCache are not rebuilt
	 * and reappear only on their next lookup.
	 */
	public void Reload ()
	{
		if (m_tagCache != null)
		{
			m_tagCache.shutdown () ;
			getCtx().getServletContext ().removeAttribute (CACHE_NAME) ;
			InitCache () ;			
		}
	}
	
	/**
	 * Replace parametrs $HOME with mcom home directory
	 * 
	 * @param i_sHome
	 *                        String.
	 * @param i_sValue
	 *                        String.
	 * @return String
	 */
	private String changePath (String i_sHome, String i_sValue)
	{
		// Example: home /opt/app and value $HOME/cache give /opt/app/cache, then separators become
		// the platform's. A null value is returned as is; a null home makes replace throw, which
		// InitCache turns into false.
		if (i_sValue == null)
			return i_sValue ;
		String l_sValue = i_sValue.replace ("$HOME", i_sHome) ;
		// Separators are normalised only when a substitution happened, so a literal path from the
		// configuration is left exactly as written.
		if (!l_sValue.equals (i_sValue))
			l_sValue = FilenameUtils.separatorsToSystem (l_sValue) ;
		return l_sValue ;
	}

	private String getHomeDirectory ()
	{
		return getCtx ().getParameter ().get (
				"INITIAL_DATA", "HOME_DIR") ;
	}

	
	
	/**
	 * Throws NullPointerException if InitCache has not published an instance in this context.
	 */
	public static CacheManager getCacheAdmin (SysContext i_tagSrvCtx)
	{
		CacheUtils l_tagCacheUtils = (CacheUtils)i_tagSrvCtx.getAttribute (CACHE_NAME) ;		
		return l_tagCacheUtils.m_tagCache ;
	}

	
	public static Cache getAppCache (BeanContext i_tagCtx)
	{
		return getAppCache(i_tagCtx.getServletContext()) ;					
	}

	
	/**
	 * Returns APP_CACHE, adding it by name when the configuration did not declare it;
	 * addCacheIfAbsent tolerates a concurrent add, and the final getCache returns whichever cache
	 * is registered.
	 */
	public static Cache getAppCache (SysContext i_tagSrvCtx)
	{
		CacheUtils l_tagCacheUtils = (CacheUtils)i_tagSrvCtx.getAttribute (CACHE_NAME) ;
		Cache l_tagAppCache = l_tagCacheUtils.m_tagCache.getCache (APP_CACHE) ;
		if (l_tagAppCache == null)
		{
			l_tagCacheUtils.m_tagCache.addCacheIfAbsent (APP_CACHE) ;
		}
		return l_tagCacheUtils.m_tagCache.getCache (APP_CACHE) ;					
	}
	
	
	public static Cache getAppCache (BeanContext i_tagCtx, Object i_tagObject) 
	{
		return getAppCache (i_tagCtx.getServletContext (), i_tagObject) ;
	}
	
	
	public static Cache getAppCacheByName (BeanContext i_tagCtx, String i_sCacheName) 
	{
		return getAppCacheByName (i_tagCtx.getServletContext (), i_sCacheName) ;
	}
	
	public static void ClearAllAppCache (BeanContext i_tagCtx)
	{
		ClearAllAppCache (i_tagCtx.getServletContext ()) ;
	}
	
	/**
	 * Clears every cache whose name starts with com., which matches per-class caches from
	 * getAppCache(ctx, Object) for classes in com packages, then APP_CACHE. Caches from
	 * getAppCacheByName have lowercased names and are cleared only if they also start with com..
	 * Emptying APP_CACHE drops the command map stored by ControllCacheable.Init, so Init must run
	 * again before isCacheable.
	 */
	public static void ClearAllAppCache (SysContext i_tagSrvCtx)
	{
		Cache l_tagCache = null ;
		CacheManager l_tagMgr = getCacheAdmin (i_tagSrvCtx) ;
		String l_tagNames[] = l_tagMgr.getCacheNames () ;
		for (int i=0;i<l_tagNames.length;i++)
		{
			String cacheName = l_tagNames[i] ;
			if (cacheName.startsWith ("com."))
			{
				l_tagCache = l_tagMgr.getCache (cacheName) ;
				l_tagCache.removeAll () ;			
			}
		}
		l_tagCache = CacheUtils.getAppCache (i_tagSrvCtx) ;
		l_tagCache.removeAll () ;
	}

	
	/**
	 * Unlike getAppCacheByName, the name is used exactly as given and a missing cache is added by
	 * name through the manager instead of being copied from APP_CACHE.
	 */
	public static Cache getDefaultCache (SysContext i_tagSrvCtx, String i_sCacheName) 
	{
		CacheUtils l_tagCacheUtils = (CacheUtils)i_tagSrvCtx.getAttribute (CACHE_NAME) ;
		Cache l_tagCache = l_tagCacheUtils.m_tagCache.getCache (i_sCacheName) ;
		if (l_tagCache != null)
			return l_tagCache ;
		l_tagCacheUtils.m_tagCache.addCacheIfAbsent (i_sCacheName) ;
		return l_tagCacheUtils.m_tagCache.getCache (i_sCacheName) ;
	}
	
	
	/**
	 * Names are trimmed and lowercased, so " Orders " and "orders" share one cache; a null name
	 * yields APP_CACHE.
	 */
	public static Cache getAppCacheByName (SysContext i_tagSrvCtx, String i_sCacheName) 
	{
		Ehcache l_tagNewCache = null ;
		CacheUtils l_tagCacheUtils = (CacheUtils)i_tagSrvCtx.getAttribute (CACHE_NAME) ;
		if (i_sCacheName == null)
			return getAppCache (i_tagSrvCtx) ;
		i_sCacheName = i_sCacheName.trim ().toLowerCase () ;

		Cache l_tagCache = l_tagCacheUtils.m_tagCache.getCache (i_sCacheName) ;
		if (l_tagCache != null)
			return l_tagCache ;
		Cache l_tagAppCache = CacheUtils.getAppCache (i_tagSrvCtx) ;						
		// A missing cache is built with APP_CACHE as its template and is not yet registered.
		l_tagNewCache = l_tagCacheUtils.createCache (i_sCacheName, l_tagAppCache) ;
		if (l_tagNewCache != null)
			l_tagNewCache.setName (i_sCacheName) ;
		// Locking the manager serialises adds made here; if another thread registered the name
		// first, addCache throws ObjectExistsException, which is ignored, and the final getCache
		// returns the cache that won.
		synchronized (l_tagCacheUtils.m_tagCache)
		{
			try
			{
				l_tagCacheUtils.m_tagCache.addCache (l_tagNewCache) ;								
			}
			catch (ObjectExistsException ex)
			{
				//Do Nothing
			}
		}
		return l_tagCacheUtils.m_tagCache.getCache (i_sCacheName) ;					
	}
	

	/**
	 * Names the cache by the argument's runtime class name as is, for example
	 * com.lorvario.x.Order, without lowercasing; a null argument yields APP_CACHE. Creation and
	 * race handling match getAppCacheByName.
	 */
	public static Cache getAppCache (SysContext i_tagSrvCtx, Object i_tagObject) 
	{
		Ehcache l_tagNewCache = null ;
		CacheUtils l_tagCacheUtils = (CacheUtils)i_tagSrvCtx.getAttribute (CACHE_NAME) ;
		if (i_tagObject == null)
			return getAppCache (i_tagSrvCtx) ;
		String l_sName =i_tagObject.getClass ().getName () ; 
		Cache l_tagCache = l_tagCacheUtils.m_tagCache.getCache (l_sName) ;
		if (l_tagCache != null)
			return l_tagCache ;
		Cache l_tagAppCache = CacheUtils.getAppCache (i_tagSrvCtx) ;						
		l_tagNewCache = l_tagCacheUtils.createCache (l_sName, l_tagAppCache) ;
		if (l_tagNewCache != null)
			l_tagNewCache.setName (l_sName) ;
		synchronized (l_tagCacheUtils.m_tagCache)
		{
			try
			{
				l_tagCacheUtils.m_tagCache.addCache (l_tagNewCache) ;								
			}
			catch (ObjectExistsException ex)
			{
				//Do Nothing
			}
		}
		return l_tagCacheUtils.m_tagCache.getCache (l_sName) ;					
	} 
	
    
	/**
	 * Takes the template's settings from the configuration declared in the parsed file under the
	 * template's name, or from the template's live configuration when the file has none, as for an
	 * APP_CACHE added by name.
	 */
	private final Ehcache createCache(String i_sName, Cache i_tagCache)
	{
		ConfigurationHelper l_tagConfHelp = new ConfigurationHelper(m_tagCache, m_tagConfig);
        Map l_tagAllCacheConfig = m_tagConfig.getCacheConfigurations() ;
        
        CacheConfiguration l_tagConfig = (CacheConfiguration)l_tagAllCacheConfig.get(i_tagCache.getName());
        if (l_tagConfig == null)
            l_tagConfig = i_tagCache.getCacheConfiguration();
       
        Ehcache l_tagCache = getCache (i_sName, l_tagConfig) ;

        // Listeners and extensions are attached to the raw cache before any exception-handling
        // proxy wraps it.
        RegisteredEventListeners listeners = l_tagCache.getCacheEventNotificationService();
        registerCacheListeners(l_tagConfig, listeners);
        registerCacheExtensions(l_tagConfig, l_tagCache);


        // Each loader on the template is cloned for the new cache; a loader whose clone throws is
        // logged and left out while the rest are still copied.
        List l_tagLst = i_tagCache.getRegisteredCacheLoaders() ;
        Iterator l_tagPos = l_tagLst.iterator () ;
        while (l_tagPos.hasNext ())
        {
        	CacheLoader cacheLoader = (CacheLoader) l_tagPos.next () ;
        	try
			{
        		l_tagCache.registerCacheLoader (cacheLoader.clone (l_tagCache)) ;
			}
			catch (Exception ex)
			{
				log.error (ex) ;
				ex.printStackTrace (System.out) ;
			}
        }

        // Done last because the result may be a proxy, and that returned object is what callers
        // add to the manager.
        l_tagCache = applyCacheExceptionHandler(l_tagConfHelp, l_tagConfig, l_tagCache);

        return l_tagCache;
    }
    
    /**
     * Both branches take the disk path from the manager-level disk store configuration after $HOME
     * substitution, so the parsed configuration must contain a disk store element. Event listeners
     * are passed as null and registered afterwards by createCache; the Terracotta branch also
     * passes the clustered flag, value mode and coherence setting.
     */
    private Ehcache getCache (String i_sName, CacheConfiguration i_tagConfig)
    {
        TerracottaConfiguration l_tagTerracotta = i_tagConfig.getTerracottaConfiguration () ;
        if (l_tagTerracotta != null)
        {
        	return new Cache(i_sName,
        	        i_tagConfig.getMaxElementsInMemory(),
        	        i_tagConfig.getMemoryStoreEvictionPolicy(),
        	        i_tagConfig.isOverflowToDisk(),
                    m_tagConfig.getDiskStoreConfiguration().getPath(),
        	        i_tagConfig.isEternal(),
        	        i_tagConfig.getTimeToLiveSeconds(),
        	        i_tagConfig.getTimeToIdleSeconds(),
        	        i_tagConfig.isDiskPersistent(),
        	        i_tagConfig.getDiskExpiryThreadIntervalSeconds(),
        	        (RegisteredEventListeners) null,
        	        createBootstrapCacheLoader(i_tagConfig.getBootstrapCacheLoaderFactoryConfiguration()),
        	        i_tagConfig.getMaxElementsOnDisk(),
        	        i_tagConfig.getDiskSpoolBufferSizeMB(),
        	        i_tagConfig.isClearOnFlush(), 
                    i_tagConfig.isTerracottaClustered(),
                    i_tagConfig.getTerracottaConfiguration().getValueMode().toString(),
                    i_tagConfig.getTerracottaConfiguration().isCoherent()) ;
        }
    	return new Cache (i_sName,
    	        i_tagConfig.getMaxElementsInMemory(),
    	        i_tagConfig.getMemoryStoreEvictionPolicy(),
    	        i_tagConfig.isOverflowToDisk(),
                m_tagConfig.getDiskStoreConfiguration().getPath(),
    	        i_tagConfig.isEternal(),
    	        i_tagConfig.getTimeToLiveSeconds(),
    	        i_tagConfig.getTimeToIdleSeconds(),
    	        i_tagConfig.isDiskPersistent(),
    	        i_tagConfig.getDiskExpiryThreadIntervalSeconds(),
    	        (RegisteredEventListeners) null,
    	        createBootstrapCacheLoader(i_tagConfig.getBootstrapCacheLoaderFactoryConfiguration()),
    	        i_tagConfig.getMaxElementsOnDisk(),
    	        i_tagConfig.getDiskSpoolBufferSizeMB(),
    	        i_tagConfig.isClearOnFlush()) ;
    }

    /**
     * Instantiates the configured factory class reflectively and builds the loader from its
     * properties, split by the configured separator; a null or empty class name yields null,
     * meaning no bootstrap loader.
     */
    private BootstrapCacheLoader createBootstrapCacheLoader(CacheConfiguration.BootstrapCacheLoaderFactoryConfiguration factoryConfiguration)
    throws CacheException
    {
    String className = null;
    BootstrapCacheLoader bootstrapCacheLoader = null;
    if (factoryConfiguration != null) 
    {
        className = factoryConfiguration.getFullyQualifiedClassPath();
    }
    if (className != null && className.length() != 0) 
    {
        BootstrapCacheLoaderFactory factory = (BootstrapCacheLoaderFactory) ClassLoaderUtil.createNewInstance(className);
        Properties properties = PropertyUtil.parseProperties(factoryConfiguration.getProperties(),
                factoryConfiguration.getPropertySeparator());
        return factory.createBootstrapCacheLoader(properties);
    } 
    else 
    {
       log.info("No BootstrapCacheLoaderFactory class specified. Skipping...");
    }
    return bootstrapCacheLoader;
    }
    
    /**
     * The handler factory may yield no handler; only when one is set on the cache is the cache
     * wrapped in a dynamic proxy that routes exceptions from cache calls to that handler.
     */
    private Ehcache applyCacheExceptionHandler(ConfigurationHelper i_tagConfHelp, CacheConfiguration cacheConfiguration, Ehcache cache)
    {
        CacheExceptionHandler cacheExceptionHandler = ConfigurationHelper.createCacheExceptionHandler(cacheConfiguration.getCacheExceptionHandlerFactoryConfiguration());
        cache.setCacheExceptionHandler(cacheExceptionHandler);
        if (cache.getCacheExceptionHandler() != null) 
        {
            return ExceptionHandlingDynamicCacheProxy.createProxy(cache);
        }
        return cache;
    }   
 
    
    /**
     * Registers one extension per configured factory entry, in list order, passing on whatever
     * createCacheExtension returns.
     */
    private void registerCacheExtensions(CacheConfiguration cacheConfiguration, Ehcache cache) 
    {
        List cacheExtensionConfigurations = cacheConfiguration.getCacheExtensionConfigurations();
        for (int i = 0; i < cacheExtensionConfigurations.size(); i++) 
        {
            CacheConfiguration.CacheExtensionFactoryConfiguration factoryConfiguration = (CacheConfiguration.CacheExtensionFactoryConfiguration)
            cacheExtensionConfigurations.get(i);
            CacheExtension cacheExtension = createCacheExtension(factoryConfiguration, cache);
            cache.registerCacheExtension(cacheExtension);
    }
}

/**
 * Adds one listener per configured factory entry to the cache's notification service, in list
 * order.
 */
private void registerCacheListeners(CacheConfiguration cacheConfiguration, RegisteredEventListeners registeredEventListeners) 
{
    List cacheEventListenerConfigurations = cacheConfiguration.getCacheEventListenerConfigurations();
    for (int i = 0; i < cacheEventListenerConfigurations.size(); i++) 
    {
        CacheConfiguration.CacheEventListenerFactoryConfiguration factoryConfiguration = 
            (CacheConfiguration.CacheEventListenerFactoryConfiguration) cacheEventListenerConfigurations.get(i);
        CacheEventListener cacheEventListener = createCacheEventListener(factoryConfiguration);
        registeredEventListeners.registerListener(cacheEventListener);
    }
}

/**
 * Only a null class name counts as unconfigured and yields null; otherwise the factory is
 * instantiated reflectively and given the parsed properties.
 */
private CacheEventListener createCacheEventListener(CacheConfiguration.CacheEventListenerFactoryConfiguration factoryConfiguration) 
{
    String className = null;
    CacheEventListener cacheEventListener = null;
    if (factoryConfiguration != null) 
    {
        className = factoryConfiguration.getFullyQualifiedClassPath();
    }
    if (className == null) 
    {
        log.debug("CacheEventListener factory not configured. Skipping...");
    } 
    else 
    {
        CacheEventListenerFactory factory = (CacheEventListenerFactory) ClassLoaderUtil.createNewInstance(className);
        Properties properties = PropertyUtil.parseProperties(factoryConfiguration.getProperties(), 
                factoryConfiguration.getPropertySeparator());
        cacheEventListener = factory.createCacheEventListener(properties);
        }
        return cacheEventListener;
    }

    /**
     * Follows createCacheEventListener, except the factory also receives the cache the extension
     * belongs to.
     */
    private CacheExtension createCacheExtension(CacheConfiguration.CacheExtensionFactoryConfiguration factoryConfiguration, Ehcache cache) 
    {
        String className = null;
        CacheExtension cacheExtension = null;
        if (factoryConfiguration != null) 
        {
            className = factoryConfiguration.getFullyQualifiedClassPath();
        }
        if (className == null) 
        {
            log.debug("CacheExtension factory not configured. Skipping...");
        } 
        else 
        {
            CacheExtensionFactory factory = (CacheExtensionFactory) ClassLoaderUtil.createNewInstance(className);
            Properties properties = PropertyUtil.parseProperties(factoryConfiguration.getProperties(),
                    factoryConfiguration.getPropertySeparator());
            cacheExtension = factory.createCacheExtension(cache, properties);
        }
        return cacheExtension;
    }

	/**
	 * Looks up a cache by exact name through the singleton SysContext; unlike the other lookups it
	 * never creates one and returns null when absent.
	 */
	public static Cache getCacheByName(String i_sCacheName)
	{
		CacheManager l_tagCacheMngm = getCacheAdmin (SysContext.getInstance ()) ;
		return l_tagCacheMngm.getCache (i_sCacheName) ;
	}
	
	
	/**
	 * A positive time to live, in seconds, overrides the cache default for this element only,
	 * while zero or less keeps the default; for example 300 makes the element expire five minutes
	 * after creation. Failures are printed and swallowed, so callers cannot detect a failed put.
	 */
	public static void putInAPPCache (BeanContext i_tagCtx , Object i_tagKey , Object i_tagValue, int i_iTimeToLive )
	{
		try
		{
			Cache l_tagCache = getAppCache (i_tagCtx.getServletContext () ) ;
			Element l_tagNewElement = new Element (i_tagKey, i_tagValue ) ;
			if (i_iTimeToLive > 0)
				l_tagNewElement.setTimeToLive (i_iTimeToLive) ;
			l_tagCache.put (l_tagNewElement) ;
		}
		catch (Exception ex)
		{
			System.err.println (ex) ;
			ex.printStackTrace (System.out) ;
		}	
	}
	
	
	/**
	 * Returns null for a missing or expired key, for a stored null value and after any exception,
	 * so null does not tell these cases apart.
	 */
	public static Object getFromAPPCache (BeanContext i_tagCtx , Object i_tagKey )
	{
		try
		{
			Cache l_tagCache = getAppCache (i_tagCtx.getServletContext () ) ;
			Element l_tagNewElement = l_tagCache.get (i_tagKey) ;
			if (l_tagNewElement == null)
				return null ;
			return l_tagNewElement.getObjectValue () ;
		}
		catch (Exception ex)
		{
			System.err.println (ex) ;
			ex.printStackTrace (System.out) ;
			return null ;
		}	
	}
	
}
