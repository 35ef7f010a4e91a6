/*
 * Converts values to Integer for Commons BeanUtils. Strings are parsed as decimals and truncated,
 * and every other value goes to NumberConverter.
 */
package com.lorvario.utils.convertutil;

import java.math.BigDecimal;

import org.apache.commons.beanutils.converters.NumberConverter;

public class MCOMIntegerConvert extends NumberConverter
{
    public MCOMIntegerConvert(boolean allowDecimals)
    {
        super(allowDecimals);
    }
    
    protected Object convertToType(Class targetType, Object value) throws Throwable
    {
        // For strings the target type is ignored, and an Integer is returned whatever was asked
        // for.
        if (value instanceof String)
        {
            BigDecimal l_tagNumber;
            
            try
            {
                l_tagNumber = new BigDecimal((String) value);
            }
            catch (Exception e)
            {
                // A string that is not a valid decimal becomes 0 instead of a conversion error.
                l_tagNumber = new BigDecimal(0);
            }
            
            // intValue drops the fraction and keeps the low 32 bits, so "-7.9" gives -7 and values
            // that are too large wrap.
            int l_iValue = l_tagNumber.intValue();
            
            return new Integer(l_iValue);
        }
        
        return super.convertToType(targetType, value);
    }
    
    protected Class getDefaultType()
    {
        return Integer.class;
    }
}
