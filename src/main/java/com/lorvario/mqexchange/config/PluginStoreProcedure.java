/*
 * Loads stored-procedure configuration rows for events from the database through two procedure
 * calls, one for query definitions and one for update definitions. Each getter first tries the
 * StoreProcedureContainer's Load from the context and, on a miss, calls ReadDataBase and saves the
 * result with Save. ReadDataBase turns each result row into a StoreProcedureData and adds it to
 * the container. Failures are logged and rethrown.
 */
package com.lorvario.mqexchange.config;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;

import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginStoreProcedure extends BeanController 
{
	protected final Log log = LogFactory.getLog(getClass());
	public PluginStoreProcedure(BeanContext i_tagCtx) 
	{
		super(i_tagCtx);
	}

	public StoreProcedureContainer getQryDefinition() throws Exception
	{
		StoreProcedureContainer l_tagContainer=new StoreProcedureContainer();
		try
		{
			//getFromCache
			if(!l_tagContainer.Load(this.getCtx(),100L))
			{
				l_tagContainer=this.ReadDataBase("{call sp_qry_MQPLUGIN_QryStoreProcedure()}");
				if(l_tagContainer!=null)
					l_tagContainer.Save(this.getCtx(),100L);
			}
			return l_tagContainer;
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.err);
			// Rethrown after logging so callers see the failure.
			throw e;
		}
	}

	public StoreProcedureContainer getUpdDefinition() throws Exception
	{
		StoreProcedureContainer l_tagContainer=new StoreProcedureContainer();
		try
		{
			//getFromCache
			if(!l_tagContainer.Load(this.getCtx(),1000L))
			{
				l_tagContainer=this.ReadDataBase("{call sp_qry_MQPLUGIN_UpdStoreProcedure()}");
				if(l_tagContainer!=null)
					l_tagContainer.Save(this.getCtx(),1000L);
			}
			return l_tagContainer;
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.err);
			throw e;
		}
	}

	/**
	 * 从数据库读取存储过程的相关配置
	 */
	private StoreProcedureContainer ReadDataBase(String i_sQuery) throws Exception
	{
		StoreProcedureContainer l_tagContainer=new StoreProcedureContainer();
		try
		{
			QueryObject l_tagQuery=new QueryObject(i_sQuery,this.getDSN());
			for(Iterator l_tagPos=l_tagQuery.iterator();l_tagPos.hasNext();)
			{
				DynaBean l_tagBean=(DynaBean)l_tagPos.next();
				StoreProcedureData l_tagData=new StoreProcedureData();
				// describe turns the row into a property map and populate copies the matching
				// entries, so the columns must be named eventid and spconfig to fill the object.
				BeanUtils.populate(l_tagData,BeanUtils.describe(l_tagBean));
				l_tagContainer.put(l_tagData);
			}
			return l_tagContainer;
		}catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.err);
			throw e;
		}
		
	}

}
