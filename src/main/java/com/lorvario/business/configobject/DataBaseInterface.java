/*
 * Contract for beans that load, save and delete themselves by context and associate ID.
 */
package com.lorvario.business.configobject;

import com.lorvario.Beans.BeanContext;

public interface DataBaseInterface
{
	boolean Load(BeanContext i_tagCtx,long i_AssociateID) throws Exception;
	void Save(BeanContext i_tagCtx,long i_AssociateID) throws Exception;
	void Delete(BeanContext i_tagCtx,long i_AssociateID) throws Exception;
}
