/*
 * Pulls pending event rows from the database through a stored-procedure call and forwards each one
 * as a queue message. Each row is a DynaBean from QueryObject; its properties are copied into a
 * NotifyFromDBData, which is then handed to a MessageProducer together with a producer borrowed
 * from a shared pool. The pool comes from the servlet context and is read once, when the object is
 * constructed.
 */
package com.lorvario.mqexchange.event;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;
import com.lorvario.mqexchange.producer.MQProducer;
import com.lorvario.mqexchange.producer.MessageProducer;

import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.pool.impl.GenericObjectPool;

public class Event extends BeanController {
    private GenericObjectPool   m_tagProducerMessagePool    = null;
    
    
    public Event(BeanContext i_tagCtx) {
        super(i_tagCtx);        
        // If the context has no attribute under this key, the field stays null and every event row
        // is still read but silently skipped in onSendInformation.
        m_tagProducerMessagePool = (GenericObjectPool)getCtx().getServletContext().getAttribute("MCOM_EXCHANGE_FACTORY");        
    }
    
    public void ExecEventFromDB() {
        String              l_sQry      = "{call sp_qry_getEvent()}";        
        
        try {
            QueryObject     l_tagQry    = new QueryObject(l_sQry, getDSN());
            Iterator        l_tagPos    = l_tagQry.iterator();
            while (l_tagPos.hasNext()) {
                DynaBean            l_tagBean       = (DynaBean)l_tagPos.next();
                NotifyFromDBData    l_tagData       = new NotifyFromDBData();
                
                // describe turns the row into a name-to-value map and populate applies it through
                // setters, so only columns whose names match a NotifyFromDBData property are
                // carried over.
                BeanUtils.populate(l_tagData, BeanUtils.describe(l_tagBean));
                
                onSendInformation(l_tagData);
            }                
        }
        catch(Exception e) {
            // The catch sits outside the loop, so a failed query or populate abandons all
            // remaining rows; send failures are caught lower down and do not stop it.
            log.error(e);
            e.printStackTrace(System.out);
        }
    }
    
    private void onSendInformation(NotifyFromDBData i_tagDBData) {
        MessageProducer l_tagSource = new MessageProducer(getCtx());
        MQProducer l_tagProducer = null;
        
        try {
            if (this.m_tagProducerMessagePool == null) {
                return;
            }
            // The borrowed producer is held only for this one event and is returned in the finally
            // block, even when Proccess throws.
            l_tagProducer = (MQProducer)m_tagProducerMessagePool.borrowObject(); 
            l_tagSource.Proccess(l_tagProducer, i_tagDBData);
        }
        catch (Exception e) {
            log.error(e);
            e.printStackTrace(System.err);
        }
        finally {
            try {
                if (l_tagProducer != null) {
                    m_tagProducerMessagePool.returnObject(l_tagProducer);
                }
            }
            catch (Exception e) {
                log.error(e);
            }
        }
    }
}
