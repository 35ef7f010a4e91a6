/*
 * Keeps ConverUtilsData conversion records in a ContainerBase, keyed by their from-unit and
 * to-unit.
 */
package com.lorvario.utils.convertutil;

import com.lorvario.business.ContainerBase;

public class ConverUtilsContainer extends ContainerBase
{
    private static final long serialVersionUID = 28350206111939455L;

    @Override
    protected Class getDataClass()
    {
        return ConverUtilsData.class;
    }

    @Override
    protected Object getKey(Object key)
    {
        // The key joins the two unit ids, so from 3 to 7 gives "3/7"; the factor is not part of
        // it.
        return ((ConverUtilsData) key).getFromunit() + "/" + ((ConverUtilsData) key).getTounit();
    }
}
