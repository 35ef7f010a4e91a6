/*
 * Supplies the parameter list of one stored procedure, chosen by an int id, as an
 * SPParamContainer. getContainer first asks the container to Load itself from the context under
 * that id. Only when that fails does LoadFromDB run the query, and a non-null result is then saved
 * under the same id for the next Load.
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

public class SPParam extends BeanController
{
	/** Logger  para todas las implementaciones de esta clase. */
	protected final transient Log             log              = LogFactory.getLog(getClass());	
	public SPParam(BeanContext i_tagCtx) 
	{
		super(i_tagCtx);
	}
	/**
	 * Returns null if any step throws. A null from LoadFromDB is passed straight back and nothing
	 * is saved.
	 */
	public SPParamContainer getContainer(int i_iID)
	{
		SPParamContainer l_tagCont = new SPParamContainer();		
	try
	{
		    if ( l_tagCont.Load(getCtx(),i_iID))
            return (l_tagCont);            

        l_tagCont = LoadFromDB(i_iID);
		if (l_tagCont != null)
		{
			l_tagCont.Save(getCtx(),i_iID);
		}
		return l_tagCont;
		
	}
	catch(Exception  ex)
	{
			log.error(ex);
			ex.printStackTrace(System.out);
			
	}
	return null;
	
 }
	
	private SPParamContainer  LoadFromDB(int i_iID)
	{
		SPParamContainer  l_tagContainer = new SPParamContainer();
		// The id is written into the call text, so id 7 gives {call
		// sp_qry_StoreProcedureParam(7)}.
		String  l_sQuery = "{call sp_qry_StoreProcedureParam("+i_iID+")}";
		try 
		{
            QueryObject   l_tagQuery=new QueryObject(l_sQuery,getDSN());
            Iterator l_tagPos = l_tagQuery.getResult().iterator();
            while (l_tagPos.hasNext())
            {
            		DynaBean l_tagBean = (DynaBean)  l_tagPos.next();   
            		SPParamData  l_tagData = new SPParamData();
            		// describe turns the row into a map of property names, and populate copies the
            		// entries whose names match SPParamData properties, such as sort or fieldname.
            		BeanUtils.populate(l_tagData,BeanUtils.describe(l_tagBean));
            		l_tagContainer.put(l_tagData);
            }
            return   (l_tagContainer);
          
           
        } 
		catch (Exception ex) 
        {
			log.error(ex);
			ex.printStackTrace(System.out);			
        }
		return null;
		
	}
}
