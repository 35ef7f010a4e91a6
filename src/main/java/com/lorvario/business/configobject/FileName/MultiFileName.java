/*
 * Chains several FileName strategies, asking them in the order they were added and returning the
 * first non-null answer. A strategy that throws is skipped silently, so null comes back only when
 * every strategy returned null or failed. The one-argument overloads default the extension to
 * .xml.
 */
package com.lorvario.business.configobject.FileName;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class MultiFileName implements FileName
{
	/**
	 * Starts empty and grows one slot per put; the order of put is the order of lookup.
	 */
	Vector m_tagVector = new Vector(0,1);
	

	public String getObjectName(Object i_tagObject)
	{
		return getObjectName(i_tagObject,".xml");
	}
	public String getObjectName(Object i_tagObject,String i_sExt)
	{
		Iterator l_tagPos = m_tagVector.iterator();
		while(l_tagPos.hasNext())
		{
			try
			{
				FileName l_tagObject = (FileName)l_tagPos.next();
				String l_sFileName = l_tagObject.getObjectName(i_tagObject,i_sExt);
				if(l_sFileName == null)
					continue;

				return l_sFileName;
			
			}
			catch (Exception ex)
			{
				
			}
		}
		return null;
	}
	/**
	 * Exceptions from the strategies are caught, so when none succeeds this returns null rather
	 * than throwing.
	 */
	public File getFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		Iterator l_tagPos = m_tagVector.iterator();
		while(l_tagPos.hasNext())
		{
			try
			{
				FileName l_tagObject = (FileName)l_tagPos.next();
				File l_tagFile = l_tagObject.getFileName(i_tagObject,i_sExt);
				if(l_tagFile == null)
					continue;

				return l_tagFile;
			
			}
			catch (Exception ex)
			{
				
			}
		}
		return null;
	}
	public File getAllFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		Iterator l_tagPos = m_tagVector.iterator();
		while(l_tagPos.hasNext())
		{
			try
			{
				FileName l_tagObject = (FileName)l_tagPos.next();
				File l_tagFile = l_tagObject.getAllFileName(i_tagObject,i_sExt);
				if(l_tagFile == null)
					continue;

				return l_tagFile;
			}
			catch (Exception ex)
			{
				
			}
		}
		return null;
	}
	public File getFileName(Object i_tagObject) throws Exception
	{
		return getFileName(i_tagObject,".xml");
	}
	public File getAllFileName(Object i_tagObject) throws Exception
	{
		return getAllFileName(i_tagObject,".xml");
	}
	public long getAID()
	{
		// Reports only the first strategy's AID, and with no strategies added elementAt(0) throws
		// ArrayIndexOutOfBoundsException.
		return ((FileName)m_tagVector.elementAt(0)).getAID();
	}
	public void put(FileName i_tagObject)
	{
		m_tagVector.add(i_tagObject);
	}

}
