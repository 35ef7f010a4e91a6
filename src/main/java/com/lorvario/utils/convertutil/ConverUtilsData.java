/*
 * Holds one unit-conversion record: a from-unit id, a to-unit id and the factor that goes with
 * that pair. Its hash code is built from the unit pair alone.
 */
package com.lorvario.utils.convertutil;

import com.lorvario.business.configobject.DataBase;

public class ConverUtilsData extends DataBase
{
    private static final long serialVersionUID = -3811075802152556662L;
    private int m_iFromunit;
    private int m_iTounit;
    /**
     * The factor plays no part in hashCode, so records that differ only in factor hash alike.
     */
    private double m_dFactor;
    
    /**
     * The hash depends on order: from 2 to 5 gives 31*(31*1+2)+5 = 1028, while from 5 to 2 gives
     * 1118.
     */
    public int hashCode()
    {
        final int l_iPrime = 31;
        int l_iResult = 1;
        l_iResult = l_iPrime * l_iResult + m_iFromunit;
        l_iResult = l_iPrime * l_iResult + m_iTounit;
        return l_iResult;
    }
    
    public int getFromunit()
    {
        return m_iFromunit;
    }
    
    public void setFromunit(int fromunit)
    {
        m_iFromunit = fromunit;
    }
    
    public int getTounit()
    {
        return m_iTounit;
    }
    
    public void setTounit(int tounit)
    {
        m_iTounit = tounit;
    }

    /**
     * @return the factor
     */
    public double getFactor()
    {
        return m_dFactor;
    }

    /**
     * @param factor the factor to set
     */
    public void setFactor(double factor)
    {
        m_dFactor = factor;
    }
}
