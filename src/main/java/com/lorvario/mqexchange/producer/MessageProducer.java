/*
 * Turns one database event into a queue message. Proccess stores the borrowed producer, then
 * chooses by extrainfo2: 0 parses extrainfo3 into parameters and runs the stored procedure
 * configured for the event id in extrainfo; 1 runs extrainfo3 as a query. Any other value sends
 * nothing. The resulting collection is wrapped with the event id in an MCOMExchangeData and sent
 * through the stored producer.
 */
package com.lorvario.mqexchange.producer;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.business.framework.ParseData;
import com.lorvario.jdbc.object.QueryObject;
import com.lorvario.jdbc.object.StoreProcedure;
import com.lorvario.mqexchange.MCOMExchangeData;
import com.lorvario.mqexchange.config.PluginStoreProcedure;
import com.lorvario.mqexchange.config.StoreProcedureContainer;
import com.lorvario.mqexchange.config.StoreProcedureData;
import com.lorvario.mqexchange.event.NotifyFromDBData;

import java.util.Collection;
import java.util.Map;

public class MessageProducer extends BeanController {
    private MQProducer  m_tagProducer;
    
    public MessageProducer(BeanContext i_tagCtx) {
        super(i_tagCtx);
    }
    
    public void Proccess(MQProducer i_tagProducer, NotifyFromDBData i_tagData) throws Exception {
        ParseData   l_tagParse      = new ParseData();
        
        // Must be set before either branch runs, because sendMessage reads the producer from this
        // field rather than from a parameter.
        this.m_tagProducer = i_tagProducer;
        if (i_tagData.getExtrainfo2() == 0) {
            Map l_tagParams = l_tagParse.ParseString(i_tagData.getExtrainfo3());
            
            execStoreProcedure(i_tagData.getExtrainfo(), l_tagParams); 
        }
        else if (i_tagData.getExtrainfo2() == 1) {   
            execQuery(i_tagData.getExtrainfo(), i_tagData.getExtrainfo3());
        }
    }        
    
    /**
     * Query failures are printed and swallowed here, while stored-procedure failures propagate to
     * the caller.
     */
    private void execQuery(int i_iEventid, String i_sQuery) {
        try {
            QueryObject         l_tagQuery      = new QueryObject(i_sQuery, getDSN());
            sendMessage(i_iEventid, l_tagQuery);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
    
    private void execStoreProcedure(int i_iEventid, Map i_tagParams) throws Exception {
        PluginStoreProcedure            l_tagSPConfig   = new PluginStoreProcedure(getCtx());
        StoreProcedure                  l_tagProc       = new StoreProcedure(getCtx());
        StoreProcedureContainer         l_tagContainer  = l_tagSPConfig.getQryDefinition();  
        StoreProcedureData              l_tagDef        = l_tagContainer.getByEventid(i_iEventid);
        
        // An event id with no stored-procedure definition is dropped without sending anything.
        if (l_tagDef == null) {
            return;
        }
        
        // A message is sent only when Execute reports success; the executed procedure object
        // itself serves as the result collection.
        if (l_tagProc.Execute(l_tagDef.getSpconfig(), i_tagParams)) {
            sendMessage(i_iEventid, l_tagProc);        
        }
    }
    
    private void sendMessage(int i_iEventid, Collection i_tagData) {
        // The event id travels with the data so the receiver can tell which event produced the
        // rows.
        MCOMExchangeData    l_tagData       = new MCOMExchangeData(i_iEventid, i_tagData);             
        m_tagProducer.SendMessage(l_tagData);
    }
}
