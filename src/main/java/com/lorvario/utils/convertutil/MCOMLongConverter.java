/*
 * Converts values to Long for Commons BeanUtils. Strings are parsed as decimals and truncated, and
 * every other value goes to NumberConverter.
 */
package com.lorvario.utils.convertutil;

import java.math.BigDecimal;

import org.apache.commons.beanutils.converters.NumberConverter;

public class MCOMLongConverter extends NumberConverter
{
    public MCOMLongConverter(boolean allowDecimals)
    {
        super(allowDecimals);
    }
    
    protected Object convertToType(Class targetType, Object value) throws Throwable
    {
        // For strings the target type is ignored, and a Long is returned whatever was asked for.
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
            
            // longValue drops the fraction and keeps the low 64 bits, so "12.99" gives 12 and
            // values that are too large wrap.
            long l_lValue = l_tagNumber.longValue();
            
            return new Long(l_lValue);
        }
        
        return super.convertToType(targetType, value);
    }
    
    protected Class getDefaultType()
    {
        return Long.class;
    }
}
