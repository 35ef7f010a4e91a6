/*
 * Service Wrapper entry point: start launches a ClientExchange thread and stop asks it to end.
 */
package com.lorvario.mqexchange;

import org.apache.log4j.BasicConfigurator;
import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class MainClass implements WrapperListener 
{
	
	private ClientExchange m_tagMainWorkingThread=null;

	public static void main(String[] args) 
	{
		BasicConfigurator.configure(); //configure log4j logging
        WrapperManager.start(new MainClass(), args);
    }

    public void controlEvent(int i_iEvent) 
    {
		// Outside the native wrapper, Ctrl-C, close and shutdown events stop the JVM with exit
		// code 0.
		if ( ( !WrapperManager.isControlledByNativeWrapper()) && ( (i_iEvent == WrapperManager.WRAPPER_CTRL_C_EVENT) || (i_iEvent == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT) || (i_iEvent == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT)  ) )
			WrapperManager.stop(0);
   }

	/* (non-Javadoc)
	 * @see org.tanukisoftware.wrapper.WrapperListener#start(java.lang.String[])
	 */
	public Integer start(String[] arg0) 
	{
		m_tagMainWorkingThread=new ClientExchange();
		m_tagMainWorkingThread.start();
		// A null return tells the wrapper that startup succeeded.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.tanukisoftware.wrapper.WrapperListener#stop(int)
	 */
    public int stop(int arg0) 
    {
		// Only signals the thread and returns at once without waiting for its shutdown.
		m_tagMainWorkingThread.Stop();
		return 0;
	}
    
}
