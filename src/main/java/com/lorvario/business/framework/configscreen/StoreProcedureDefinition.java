/*
 * Provides the table of stored procedure definitions as a StoreProcedureDefinitionContainer.
 * getContainer tries to Load it from the context under the fixed key -1L. If that fails,
 * ReadDataBase builds it from the query rows, and a non-null result is saved under the same key
 * that Load reads.
 */
package com.lorvario.business.framework.configscreen;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;

import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StoreProcedureDefinition  extends BeanController
{

	/** Logger  para todas las implementaciones de esta clase. */
	protected final transient Log             log              = LogFactory.getLog(getClass());	
	
	public StoreProcedureDefinition(BeanContext ctx) {
		super(ctx);
	}
	/**
	 * When Load succeeds, that container is returned as it is. If ReadDataBase fails, its null is
	 * returned and nothing is saved. Any exception is logged and also gives null.
	 */
	public StoreProcedureDefinitionContainer getContainer()
	{
		StoreProcedureDefinitionContainer l_tagCont = new StoreProcedureDefinitionContainer();		
		try
		{
        if ( !l_tagCont.Load(getCtx(),-1L))
        {
                l_tagCont = ReadDataBase();
                if (l_tagCont != null)
                {
                	l_tagCont.Save(getCtx(),-1L);
                }
        }
                return (l_tagCont);
            
       
		
		
	}
	catch(Exception  ex)
	{
			log.error(ex);
			ex.printStackTrace(System.out);
			
	}
	return null;
	
 }
	private StoreProcedureDefinitionContainer ReadDataBase()
	{
		StoreProcedureDefinitionContainer  l_tagCont= new StoreProcedureDefinitionContainer();
		// The call passes no arguments, unlike the per-id parameter query in SPParam.
		String  l_sQuery = "{call sp_qry_getStoreProcedureConfig()}";
				try 
			{
	            QueryObject   l_tagQuery=new QueryObject(l_sQuery,getDSN());
	            Iterator l_tagPos = l_tagQuery.getResult().iterator();
	            while (l_tagPos.hasNext())
	            {
	            		DynaBean l_tagBean = (DynaBean)  l_tagPos.next();   
	            		StoreProcedureDefinitionData  l_tagData = new StoreProcedureDefinitionData();
	            		// Row columns are copied onto the id and storeprocedure properties by
	            		// matching names.
	            		BeanUtils.populate(l_tagData,BeanUtils.describe(l_tagBean));
	            		l_tagCont.put(l_tagData);
	            }
	            return   (l_tagCont);
	          
	           
	        } 
			catch (Exception ex)
	        {
				log.error(ex);
				ex.printStackTrace(System.out);			
	        }
			return null;
		
	}
}
