/*
 * Persistable object whose Load, Save and Delete take an extra parameter string and an optional
 * session container id. Both values are stored as state before the inherited operation runs, which
 * presumably reads them. The parameter also selects a ControllerInfoData entry that decides
 * whether the object is saved in the session context.
 */
package com.lorvario.business;

import com.lorvario.Beans.BeanContext;
import com.lorvario.business.configobject.ControllerInfo;
import com.lorvario.business.configobject.ControllerInfoContainer;
import com.lorvario.business.configobject.ControllerInfoData;
import com.lorvario.business.configobject.DataBase;
import com.lorvario.business.configobject.SpecializedContainer.ObjectInSpecializedContainer;
import com.lorvario.business.configobject.container.MemorySessionContext;

public class DataBaseWhitParam
 extends DataBase
 implements ObjectInSpecializedContainer,
			MemorySessionContext
{
	private String m_sParam;
	/**
	 * Zero means no session container; the four-argument methods then fall back to the
	 * three-argument ones.
	 */
	private long   m_lSessioncontainerid = 0;
	
	protected boolean m_blnSaveincontext= false;
	protected boolean m_blnSaveincache= false;

	/**
	 * With container id 0 the stored container id is left at its previous value instead of being
	 * reset.
	 */
	public void Delete (BeanContext i_tagCtx,
						long        i_iAssociateID,
						String      i_sParam,
						long        i_iContainerid)
	 throws Exception
	{
		if (i_iContainerid == 0)
		{
			Delete (i_tagCtx, i_iAssociateID, i_sParam);
		}
		else
		{
			setParam (i_sParam);
			setSessioncontainerid (i_iContainerid);
			super.Delete (i_tagCtx, i_iAssociateID);
		}
	}
	
	public boolean Load (BeanContext i_tagCtx,
						 long        i_iAssociateID,
						 String      i_sParam,
						 long        i_iContainerid)
	 throws Exception
	{
		if (i_iContainerid == 0)
		{
			return Load (i_tagCtx, i_iAssociateID, i_sParam);
		}
		else
		{
			setParam (i_sParam);
			setSessioncontainerid (i_iContainerid);
			return super.Load (i_tagCtx, i_iAssociateID);
		}
	}
	
	public void Save (BeanContext i_tagCtx,
					  long        i_iAssociateID,
					  String      i_sParam,
					  long        i_iContainerid)
	 throws Exception
	{
		if (i_iContainerid == 0)
		{
			Save (i_tagCtx, i_iAssociateID, i_sParam);
		}
		else
		{
			setParam (i_sParam);
			setSessioncontainerid (i_iContainerid);
			// Calls Save without super, so a subclass override of the two-argument Save runs,
			// unlike Load and Delete, which call the base version directly.
			Save (i_tagCtx, i_iAssociateID);
		}
	}

	public void Delete (BeanContext i_tagCtx,
						long        i_iAssociateID,
						String      i_sParam)
	 throws Exception
	{
		setParam (i_sParam);
		super.Delete (i_tagCtx, i_iAssociateID);
	}
	
	public boolean Load (BeanContext i_tagCtx,
						 long        i_iAssociateID,
						 String      i_sParam)
	 throws Exception
	{
		setParam (i_sParam);
		return super.Load (i_tagCtx, i_iAssociateID);
	}
	
	public void Save (BeanContext i_tagCtx,
					  long        i_iAssociateID,
					  String      i_sParam)
	 throws Exception
	{
		setParam (i_sParam);
		Save (i_tagCtx, i_iAssociateID);
	}
	
	/**
	 * The explicit flag wins. Otherwise the param must name a ControllerInfoData entry whose
	 * saveinsession value is nonzero, and a null param, container or entry gives false.
	 */
	public boolean getSaveInContext(BeanContext i_tagCtx) {
		ControllerInfo l_tagController= new ControllerInfo(i_tagCtx);
		if (m_blnSaveincontext)
		{
			return true;
		}
		
		if (getParam() == null)
		{
			return false;
		}
		
		ControllerInfoContainer l_tagCon= l_tagController.getContainer();
		if (l_tagCon == null)
		{
			return false;
		}
		
		ControllerInfoData l_tagData = l_tagCon.get(getParam());
		if (l_tagData == null)
		{
			return false;
		}
		
		if (l_tagData.getSaveinsession() != 0)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Depends only on the flag; the context is not consulted.
	 */
	public boolean getSaveInCache(BeanContext i_tagCtx) {
		return  m_blnSaveincache;
	}

	public String getParam() {
		return m_sParam;
	}

	public void setParam(String param) {
		m_sParam = param;
	}

	public long getSessioncontainerid() {
		return m_lSessioncontainerid;
	}

	public void setSessioncontainerid(long sessioncontainerid) {
		m_lSessioncontainerid= sessioncontainerid;
	}
}
