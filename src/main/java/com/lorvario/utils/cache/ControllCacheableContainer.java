/*
 * Types ContainerBase for ControllCacheableData items, with getKey mapping each item to its name
 * as stored, untrimmed and in its original case.
 */
package com.lorvario.utils.cache;

import com.lorvario.business.ContainerBase;

public class ControllCacheableContainer extends ContainerBase
{
    private static final long serialVersionUID = -5154823441977169013L;

    @Override
    protected Class getDataClass()
    {
        return ControllCacheableData.class ;
    }

    @Override
    protected Object getKey(Object key)
    {
        ControllCacheableData l_tagData = (ControllCacheableData)key ;
        return l_tagData.getName () ;
    }

}
