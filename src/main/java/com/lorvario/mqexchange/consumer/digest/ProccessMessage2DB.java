/*
 * Writes the rows of one MCOMExchangeData to the database, using the stored procedure registered
 * for its type. The type selects a definition from the container. Each DynaBean row is turned into
 * a property map and executed in turn. Once a procedure has been created, the multi-execute is
 * closed whether the rows succeed or fail.
 */
package com.lorvario.mqexchange.consumer.digest;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.StoreProcedure;
import com.lorvario.mqexchange.MCOMExchangeData;
import com.lorvario.mqexchange.config.StoreProcedureContainer;
import com.lorvario.mqexchange.config.StoreProcedureData;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProccessMessage2DB extends BeanController {
    protected final Log log = LogFactory.getLog(getClass());

	private StoreProcedureContainer m_tagCont;

	public ProccessMessage2DB(BeanContext i_tagCtx,StoreProcedureContainer i_tagCont) {
		super(i_tagCtx);
		m_tagCont = i_tagCont;
	}

	public void proccessExchangeDataInDB(MCOMExchangeData i_tagData) throws Exception{
		StoreProcedure l_tagProc = null;
		try{		
			StoreProcedureData l_tagSPDef = m_tagCont.getByEventid(i_tagData.getType());
			// An unknown type writes nothing and returns normally.
			if(l_tagSPDef != null){
            	l_tagProc = new StoreProcedure(getCtx());
				Iterator l_tagPos = i_tagData.getData().iterator();
				while(l_tagPos.hasNext()){
					DynaBean l_tagBean = (DynaBean) l_tagPos.next();
					// BeanUtils.describe turns the bean into a name-to-value map that serves as
					// the procedure's input.
					Map l_tagObject = BeanUtils.describe(l_tagBean);	
					// A false result stops at this row; rows before it have already been executed.
					if(!l_tagProc.MultiExecute(l_tagSPDef.getSpconfig(),l_tagObject))
						throw new Exception("Store procedure failed for the event "+i_tagData.getType());
				}
			}
		}catch(Exception e){
            log.error(e);
            e.printStackTrace(System.err);
            throw e;
        }finally{
        	// Closed after a failure as well, so the procedure's resources are released either
        	// way.
        	if(l_tagProc != null){
        		l_tagProc.CloseMultiExecute();
        	}
        }
	}
	
}
