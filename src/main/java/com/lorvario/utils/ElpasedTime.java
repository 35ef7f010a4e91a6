/*
 * Measures wall-clock intervals in milliseconds between a start mark, set on construction or by
 * Start or PStart, and a stop mark, set by the stop, print and save methods. The difference is
 * reported in seconds on standard output or as a string, or both marks are saved through a
 * StoreProcedure call. Printing and then restarting gives lap timing.
 */
package com.lorvario.utils;

import com.lorvario.Beans.BeanContext;
import com.lorvario.jdbc.object.StoreProcedure;

import java.sql.Timestamp;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElpasedTime
{   
    protected final transient Log log = LogFactory.getLog(getClass());
    private long m_lStart;
    private long m_lStop;
    
    public ElpasedTime()
    {
        super();
        this.Start();
    }
    
    public static ElpasedTime getElapsed()
    {
        return new ElpasedTime();
    }
    
    public void Start()
    {
        m_lStart = System.currentTimeMillis();
    }
    
    public String PStart()
    {
        m_lStart = System.currentTimeMillis();
        Timestamp l_tagStart = new Timestamp(m_lStart);
        return "Start Time = " + l_tagStart.toString();
    }
    
    public void Stop()
    {
        m_lStop = System.currentTimeMillis();
    }
    
    public String PStop()
    {
        m_lStop = System.currentTimeMillis();
        long l_lElapsed = m_lStop - m_lStart;
        // Dividing by 1000.0 keeps the fraction: 1500 ms gives 1.5.
        double l_dElapsed = l_lElapsed/1000.0;
        return "Elapsed Time = " + l_dElapsed;
    }
    
    public void Print()
    {
        Stop();
        long l_lElapsed = m_lStop - m_lStart;
        Timestamp l_tagStart = new Timestamp(m_lStart);
        Timestamp l_tagStop = new Timestamp(m_lStop);
        double l_dElapsed = l_lElapsed/1000.0;
        System.out.println("Start Time = " + l_tagStart.toString());
        System.out.println("Stop Time = " + l_tagStop.toString());        
        System.out.println("Elapsed Time = " + l_dElapsed);
    }
    
    public void Print(String i_sMsg)
    {
        Stop();
        long l_lElapsed = m_lStop - m_lStart;        
        String l_sElapsed = new Double(l_lElapsed/1000.0).toString();
        System.out.println(i_sMsg + ". Elapsed Time = " + l_sElapsed);
    }
    
    public void PrintAndContinue(String i_sMsg)
    {
        Print(i_sMsg);
        // Restarting after printing makes the next message measure only the time since this one.
        Start();
    }
    
    public void StopAndSave(BeanContext i_tagCtx, String i_sProccess, int i_iMode)
    {
        // The marks are saved as Timestamps together with the process name and mode in a
        // Hashtable, which rejects null values, so a null i_sProccess throws NullPointerException
        // before the procedure runs.
        m_lStop = System.currentTimeMillis();
        StoreProcedure l_tagSP = new StoreProcedure(i_tagCtx);
        Hashtable l_tagVars = new Hashtable();
        l_tagVars.put("InitTime", new Timestamp(m_lStart));
        l_tagVars.put("EndTime", new Timestamp(m_lStop));
        l_tagVars.put("Proccess", i_sProccess);
        l_tagVars.put("Mode", (new Integer(i_iMode)));
        l_tagSP.Execute(197, l_tagVars);
    }
}
