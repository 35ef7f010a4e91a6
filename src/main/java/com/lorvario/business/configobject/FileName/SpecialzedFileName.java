/*
 * Names files for objects held in a specialised container. The directory comes from
 * ContainerObject.FindContainer, and the name joins the class name, the AID (or * for the
 * all-files pattern) and the object's getParam value. The File methods require an
 * ObjectInSpecializedContainer and throw when no container is found. getObjectName accepts any
 * object and leaves out the param when it has none. The AID is 0 until setAID is called.
 */
package com.lorvario.business.configobject.FileName;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.business.configobject.SpecializedContainer.ContainerObject;
import com.lorvario.business.configobject.SpecializedContainer.ContainerObjectData;
import com.lorvario.business.configobject.SpecializedContainer.ObjectInSpecializedContainer;

import java.io.File;

public class SpecialzedFileName extends BeanController implements FileName
{
	long m_iAID;
	public SpecialzedFileName(BeanContext i_tagCtx)
	{
		super(i_tagCtx);
	}
	public File getFileName(Object i_tagObject) throws Exception
	{
		return getFileName(i_tagObject,".xml");
	}

	public File getFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		// For an object of class a.B with param 7 and AID 42, this gives a.B_42_7.xml inside the
		// container's directory.
		return getFileName(i_tagObject,new Long(getAID()),i_sExt);
	}

	public File getAllFileName(Object i_tagObject,String i_sExt) throws Exception
	{
		// Passing "*" as the name part yields a.B_*_7.xml, a pattern rather than one file.
		return getFileName(i_tagObject,"*",i_sExt);
	}
	private File getFileName(Object i_tagObject,Object i_tagObjName,String i_sExt) throws Exception
	{
		// Any other type throws ClassCastException here, unlike getObjectName, which falls back.
		ObjectInSpecializedContainer l_tagObject = (ObjectInSpecializedContainer)i_tagObject;

		ContainerObject l_tagContainer = new ContainerObject(getCtx());
		ContainerObjectData l_tagData = l_tagContainer.FindContainer(l_tagObject);
		if(l_tagData == null)
			throw new Exception("I can't make a file name");

		String l_sContainer = l_tagData.getContainer();
		String l_sFileName = getObjectName(l_tagObject,i_tagObjName,i_sExt);
		return new File(l_sContainer,l_sFileName);
	}
	public File getAllFileName(Object i_tagObject) throws Exception
	{
		return getAllFileName(i_tagObject,".xml");
	}
	public long getAID()
	{
		return m_iAID;
	}
	public void setAID(long i_iAID)
	{
		m_iAID = i_iAID;
	}
	public String getObjectName(Object i_tagObject)
	{
		return getObjectName(i_tagObject,".xml");
	}
	public String getObjectName(Object i_tagObject,String i_sExt)
	{
		return getObjectName(i_tagObject,new Long(getAID()),i_sExt);
	}
	private String getObjectName(Object i_tagObject,Object i_tagObjName,String i_sExt)
	{
		if(i_tagObject instanceof ObjectInSpecializedContainer)
		{
			ObjectInSpecializedContainer l_tagObject = (ObjectInSpecializedContainer)i_tagObject;
			return i_tagObject.getClass().getName() + "_" + i_tagObjName + "_" + l_tagObject.getParam() + i_sExt;
		}
		else
		{
			// With no param, the name is class_AID plus the extension, for example a.B_42.xml.
			return i_tagObject.getClass().getName() + "_" + i_tagObjName + i_sExt;
		}
	}
}
