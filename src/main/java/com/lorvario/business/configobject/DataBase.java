/*
 * Base for serialisable data beans that persist themselves. Load, Save, Delete and DeleteAll each
 * build a BeanContainerFactory from this object, the context and an associate ID, then hand this
 * object to the load or save object it supplies. Load copies the found object's properties onto
 * this instance, so subclasses need matching getters and setters. There are also null-tolerant
 * string helpers and a pass that turns null String properties into empty strings.
 */
package com.lorvario.business.configobject;

import com.lorvario.Beans.BeanContext;
import com.lorvario.business.configobject.container.BeanContainerFactory;
import com.lorvario.business.configobject.container.LoadDataBeanObject;
import com.lorvario.business.configobject.container.SaveDataBeanObject;

import java.beans.PropertyDescriptor;
import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DataBase implements Serializable,DataBaseInterface
{
    protected final transient Log log = LogFactory.getLog(getClass());
	private static final long serialVersionUID = 1573058805460859010L;

	public DataBase()
	{
	}

	public void Delete(BeanContext i_tagCtx,long i_AssociateID) throws Exception
	{

		BeanContainerFactory l_tagContainer = new BeanContainerFactory(this,i_tagCtx,i_AssociateID);
		SaveDataBeanObject l_tagSave = l_tagContainer.getSaveObject();
		l_tagSave.Delete(this);
	}

	public void DeleteAll(BeanContext i_tagCtx,long i_AssociateID)  throws Exception
	{

		BeanContainerFactory l_tagContainer = new BeanContainerFactory(this,i_tagCtx,i_AssociateID);
		SaveDataBeanObject l_tagSave = l_tagContainer.getSaveObject();
		l_tagSave.DeleteAll(this);
	}
	public boolean Load(BeanContext i_tagCtx,long i_AssociateID)  throws Exception
	{
		Object l_tagObject;
		try
		{
		BeanContainerFactory l_tagContainer = new BeanContainerFactory(this,i_tagCtx,i_AssociateID);
		LoadDataBeanObject l_tagLoad = l_tagContainer.getLoadObject();

		// A null result means nothing was stored, and it is reported as false.
		l_tagObject = l_tagLoad.Load(this);

		if(l_tagObject == null)
			return false;

		// copyProperties(dest, orig): values flow from the loaded object into this one and replace
		// its current fields.
		BeanUtils.copyProperties(this,l_tagObject);

		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
			// Every Exception is logged and swallowed, so callers see false just as for a missing
			// object.
			return false;
		}
		return true;
	}


	public void Save(BeanContext i_tagCtx,long i_iAssociateID) throws Exception
	{
		try
		{
		BeanContainerFactory l_tagContainer = new BeanContainerFactory(this,i_tagCtx,i_iAssociateID);
		SaveDataBeanObject l_tagSave = l_tagContainer.getSaveObject();
		l_tagSave.Save(this);
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
			// Unlike Load, Save rethrows, wrapping the cause, so callers such as
			// ControllerInfo.getContainer learn of the failure.
			throw new Exception(e);
		}
	}

	protected String Trim(String i_sInput)
	{
		if(i_sInput == null)
			return null;

		return i_sInput.trim();
	}
	protected String StandarString(String i_sInput)
	{
		if(i_sInput == null)
			return null;
		// Lower-cases and then trims, so " AB " becomes "ab".
		return i_sInput.toLowerCase().trim();
	}

	protected boolean EqualNotCase(String A,String B)
	{
		// Two nulls are equal and one null is unequal; otherwise compareToIgnoreCase decides, so
		// "Main" equals "MAIN".
		if(A == null && B == null)
			return true;
		else if(A == null || B == null)
			return false;
		else
		{
			if(A.compareToIgnoreCase(B) == 0)
				return true;
			return false;
		}
	}
	public void setNotNullProperty()
	{
		try
		{
			PropertyDescriptor[] l_tagData = PropertyUtils.getPropertyDescriptors(this);
			for(int l_iCount = 0; l_iCount < l_tagData.length ; l_iCount++)
			{
				Class l_tagType = l_tagData[l_iCount].getPropertyType();
				// getPropertyType can be null for indexed-only properties. isAssignableFrom also
				// matches properties typed Object or CharSequence, so those get "" too.
				if(l_tagType != null && l_tagType.isAssignableFrom(String.class))
				{
					Object l_tagValue = PropertyUtils.getProperty(this,l_tagData[l_iCount].getName());
					if(l_tagValue == null)
					{
						// A String property without a setter makes setProperty throw, which ends
						// the loop and leaves the remaining properties unchanged.
						PropertyUtils.setProperty(this,l_tagData[l_iCount].getName(), "");
					}
				}
			}
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
			
		}
	}

}
