/*
 * Names files for any object as its class name, an underscore, the AID given at construction and
 * an extension, which defaults to .xml. The directory is the one ContainerObject.FindContainer
 * reports for the object, or else the one set with setDir. getAllFileName replaces the underscore
 * and AID with a wildcard.
 */
package com.lorvario.business.configobject.FileName;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.business.configobject.SpecializedContainer.ContainerObject;
import com.lorvario.business.configobject.SpecializedContainer.ContainerObjectData;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StandartFileName extends BeanController implements FileName
{
    protected final transient Log log = LogFactory.getLog(getClass());
	private File m_tagDir;
	private long m_iAID;
	public StandartFileName(BeanContext i_tagCtx,long i_iAID)
	{
		super(i_tagCtx);
		m_iAID =  i_iAID;
	}
	public long getAID()
	{
		return m_iAID;
	}
	public String getObjectName(Object i_tagObject)
	{
		return getObjectName(i_tagObject,".xml");
	}
	public String getObjectName(Object i_tagObject,String i_sExt)
	{
		// For class a.B and AID 42, this gives a.B_42.xml.
		return i_tagObject.getClass().getName() + "_" + getAID()+ i_sExt;
	}

	public File getFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		ContainerObject l_tagContainer = new ContainerObject(getCtx());

		ContainerObjectData l_tagData = l_tagContainer.FindContainer(i_tagObject);
		if(l_tagData == null)
		{
			String l_sFileName = getObjectName(i_tagObject,i_sExt);
			// If setDir was never called, the directory is null and File treats the bare name as
			// relative to the working directory.
			return new File(m_tagDir,l_sFileName);
		}
		String l_sContainer = l_tagData.getContainer();
		String l_sFileName = getObjectName(i_tagObject,i_sExt);
		return new File(l_sContainer,l_sFileName);
	}
	public File getAllFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		ContainerObject l_tagContainer = new ContainerObject(getCtx());
		ContainerObjectData l_tagData = l_tagContainer.FindContainer(i_tagObject);
		if(l_tagData == null)
		{
			// With no underscore before the *, a.B*.xml matches a.B_42.xml and any other name that
			// begins with a.B.
			String l_sFileName = i_tagObject.getClass().getName() + "*"+ i_sExt;
			return new File(m_tagDir,l_sFileName);
		}
		
		// Same wildcard name, but placed in the directory found for the object.
		String l_sContainer = l_tagData.getContainer();
		String l_sFileName = i_tagObject.getClass().getName() + "*" + i_sExt;
		return new File(l_sContainer,l_sFileName);
	}
	public File getAllFileName(Object i_tagObject) throws Exception
	{
		return getAllFileName(i_tagObject,".xml");
	}

	public File getFileName(Object i_tagObject) throws Exception
	{
		return getFileName(i_tagObject,".xml");
	}
	public File getDir()
	{
		return m_tagDir;
	}
	public void setDir(File dir)
	{
		m_tagDir = dir;
	}
}
