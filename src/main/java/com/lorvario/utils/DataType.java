/*
 * Maps between the integer type codes below, fully qualified Java class names, short names and SQL
 * type names, and uses these mappings to convert values with Commons BeanUtils ConvertUtils,
 * compare a value's class with a type, and build default values. Most methods first turn their
 * input into a code or class name and then branch on it. Each Convert overload catches exceptions
 * and returns null instead. The mappings are not exact inverses of one another.
 */
package com.lorvario.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang.ClassUtils;

public class DataType 
{
	public static final int _STRING_ 		= 1;
	public static final int _INTEGER_		= 2;
	public static final int _FLOAT_			= 3;
	public static final int _DOUBLE_		= 4;
	public static final int _BIGDECIMAL_	= 5;
	public static final int _BIGINTEGER_	= 6;
	public static final int _BYTE_			= 7;
	public static final int _LONG_			= 8;
	public static final int _SHORT_			= 9;
	public static final int _BOOLEAN_		= 10;
	public static final int _TIMESTAMP_ 	= 11;
	public static final int _DATETIME_ 		= 12;
	
	/**
	 * Epoch-millisecond value that getDefaultObject wraps in a Timestamp as the default for both
	 * date codes.
	 */
	public static final long _Ene1900_		= -2208965004000L;
	
	/**
	 * Only getClassAsInteger(Class) returns this code, for Number subclasses it does not list;
	 * getClassAsString maps it to java.lang.String and getDefaultObject to an empty string.
	 */
	public static int _NUMBER_ 				= 100; // Virtual type
	
	public Object Convert(String i_sValue, String i_sClass)
	{
		try
		{
			// Class.forName needs a fully qualified name; an unknown name or a failed conversion
			// ends in the catch and yields null.
			return ConvertUtils.convert(i_sValue, Class.forName(i_sClass));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Object Convert(Object i_tagValue, String i_sClass)
	{
		try
		{
			return ConvertUtils.convert(i_tagValue, Class.forName(i_sClass));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Object Convert(String i_sValue, int i_iClass)
	{
		// Unknown codes become java.lang.String here, so they convert to String.
		String l_sClazz = getClassAsString(i_iClass);
		try
		{
			return ConvertUtils.convert(i_sValue, Class.forName(l_sClazz));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Object Convert(String i_sValue, int i_iClass, String i_sFormat)
	{
		String l_sClazz = getClassAsString(i_iClass);
		// Delegates to the class-name form, where the format is applied to date targets.
		return Convert(i_sValue, l_sClazz, i_sFormat);
	}
	
	public Object Convert(Object i_tagValue, String i_sClass, String i_sFormat)
	{
		if (i_sFormat == null)
			return Convert(i_tagValue, i_sClass);
		// The format itself is not used for an object value: date and other targets go to the same
		// ConvertUtils call, and a failure in the date branch falls through to that call again,
		// returning null if it fails too.
		if(isDateObject( getClassAsInteger( i_sClass ) ))
		{
			try
			{
				return ConvertUtils.convert(i_tagValue, Class.forName(i_sClass));				
			}
			catch (Exception e)
			{}
			
		}
		try
		{
			return ConvertUtils.convert(i_tagValue, Class.forName(i_sClass));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Object Convert(String i_sValue, String i_sClass, String i_sFormat)
	{
		if (i_sFormat == null)
			return Convert(i_sValue, i_sClass);
		// The date path runs only for names getClassAsInteger maps to a date code, namely
		// java.sql.Timestamp and java.sql.Date; short names such as "timestamp" do not qualify.
		if(isDateObject( getClassAsInteger( i_sClass ) ))
		{
			try
			{
				// The string is parsed with the SimpleDateFormat pattern and the resulting Date is
				// converted to the target class; if either step fails, the raw string is tried in
				// the plain conversion below.
				SimpleDateFormat l_tagDate = new SimpleDateFormat (i_sFormat);
				Date l_tagData = l_tagDate.parse(i_sValue);
				return ConvertUtils.convert(l_tagData, Class.forName(i_sClass));
			}
			catch (Exception e)
			{}
			
		}
		try
		{
			return ConvertUtils.convert(i_sValue, Class.forName(i_sClass));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public boolean isSameClass(Object i_tagClass, int i_iClass)
	{
		if (i_tagClass == null)
			return false;
		// The code becomes a class name and is compared case-insensitively with the value's
		// runtime class name; an Integer value with _INTEGER_ gives java.lang.Integer on both
		// sides, so the result is true.
		String l_sClazz = getClassAsString(i_iClass);
		String l_sOriginalClazz = i_tagClass.getClass().getName();
		if (l_sOriginalClazz.equalsIgnoreCase(l_sClazz))
			return true;
		return false;
	}
	
	public boolean isSameClass(Object i_tagClass, String i_sClass)
	{
		if (i_tagClass == null)
			return false;
		// i_sClass must be fully qualified, since it is compared with getClass().getName(); a
		// short name such as "int" never matches.
		String l_sOriginalClazz = i_tagClass.getClass().getName();
		if (l_sOriginalClazz.equalsIgnoreCase(i_sClass))
			return true;
		return false;
	}
	
	public boolean isAssignable(Object i_tagClass, String i_sClass)
	{
		// The target type is taken from its default object's class, so i_sClass must be fully
		// qualified. "java.lang.Number" is unknown, maps to String, and an Integer value then
		// gives false. i_tagClass must not be null, since getClass is called on it.
		Object l_tagDet = getDefaultObject(i_sClass);
		return ClassUtils.isAssignable(i_tagClass.getClass(), l_tagDet.getClass());
	}
	
	public boolean isAssignable(Object i_tagClass, int i_iClass)
	{
		// Unknown codes, including _NUMBER_, are checked against String.
		Object l_tagDet = getDefaultObject(i_iClass);
		return ClassUtils.isAssignable(i_tagClass.getClass(), l_tagDet.getClass());
	}
	
	public boolean isNumeric(int i_iData)
	{
		// Codes 2 through 10 count as numeric, _BOOLEAN_ included; _STRING_, both date codes and
		// _NUMBER_ do not.
		if(_INTEGER_ != i_iData && _FLOAT_ != i_iData && _DOUBLE_ != i_iData
			&& _BIGDECIMAL_ != i_iData && _BIGINTEGER_ != i_iData && _BYTE_ != i_iData
			&& _LONG_ != i_iData && _SHORT_ != i_iData && _BOOLEAN_ != i_iData
			)
			return false;
		return true;
	}
	
	public boolean isFloat(int i_iData)
	{
		if(_FLOAT_ != i_iData && _DOUBLE_ != i_iData	&& _BIGDECIMAL_ != i_iData)			
			return false;
		return true;
	}
	
	public boolean isString(int i_iData)
	{
		if( _STRING_ == i_iData )
			return true;
		return false;
	}
	
	public boolean isTimestamp(int i_iData)
	{
		if( _TIMESTAMP_ == i_iData )
			return true;
		return false;
	}
	
	public boolean isDateObject(int i_iData)
	{
		// Both date codes count, and both map to java.sql.Timestamp in getClassAsString.
		if( _TIMESTAMP_ != i_iData && _DATETIME_ != i_iData	)			
			return false;
		return true;
	}
	
	public String getClassAsString(int i_iClass)
	{
		// The name feeds Class.forName in the Convert methods; both date codes give
		// java.sql.Timestamp, and any unlisted code such as _NUMBER_ falls back to
		// java.lang.String, so the result is never null.
		String l_sClass = null;
		if( i_iClass == _STRING_ )
			l_sClass = "java.lang.String";
		else if( i_iClass ==  _INTEGER_ )
			l_sClass = "java.lang.Integer";
		else if( i_iClass ==  _FLOAT_ )
			l_sClass = "java.lang.Float";
		else if( i_iClass ==  _DOUBLE_ )
			l_sClass = "java.lang.Double";
		else if( i_iClass ==  _BIGDECIMAL_ )
			l_sClass = "java.math.BigDecimal";
		else if( i_iClass ==  _BIGINTEGER_ )
			l_sClass = "java.math.BigInteger";
		else if( i_iClass ==  _BYTE_ )
			l_sClass = "java.lang.Byte";
		else if( i_iClass ==  _LONG_ )
			l_sClass = "java.lang.Long";
		else if( i_iClass ==  _SHORT_ )
			l_sClass = "java.lang.Integer";
		else if( i_iClass ==  _BOOLEAN_ )
			l_sClass = "java.lang.Boolean";
		else if( i_iClass ==  _TIMESTAMP_ )
			l_sClass = "java.sql.Timestamp";
		else if( i_iClass ==  _DATETIME_ )
			l_sClass = "java.sql.Timestamp";
		else
			l_sClass = "java.lang.String";
		return l_sClass;		
	}
	
	public String getClassAsString(String i_sClass)
	{
		String l_sClass = null;
		// Matching is exact and case-sensitive, so "Int", "string", "number" and "text" all fall
		// to String; for example "short" gives java.lang.Short. A null name throws
		// NullPointerException.
		if( i_sClass.compareTo( "bool" ) == 0 || i_sClass.compareTo( "boolean" ) == 0 )
			l_sClass = "java.lang.Boolean";
		else if( i_sClass.compareTo( "int" ) == 0 )
			l_sClass = "java.lang.Integer";
		else if( i_sClass.compareTo( "float" ) == 0 )
			l_sClass = "java.lang.Float";
		else if( i_sClass.compareTo( "double" ) == 0 )
			l_sClass = "java.lang.Double";
		else if( i_sClass.compareTo( "bigdecimal" ) == 0 )
			l_sClass = "java.math.BigDecimal";
		else if( i_sClass.compareTo( "biginteger" ) == 0 )
			l_sClass = "java.math.BigInteger";
		else if( i_sClass.compareTo( "byte" ) == 0 )
			l_sClass = "java.lang.Byte";
		else if( i_sClass.compareTo( "long" ) == 0 )
			l_sClass = "java.lang.Long";
		else if( i_sClass.compareTo( "short" ) == 0 )
			l_sClass = "java.lang.Short";
		else if( i_sClass.compareTo( "timestamp" ) == 0 )
			l_sClass = "java.sql.Timestamp";
		else if( i_sClass.compareTo( "datetime" ) == 0 )
			l_sClass = "java.sql.Timestamp";
		else 
			l_sClass = "java.lang.String";
		return l_sClass;		
	}
	
	public int getClassAsInteger(String i_sClass)
	{
		// The literal is the receiver of equals, so a null name does not throw and, like any
		// unknown name, gives _STRING_; java.sql.Date gives _DATETIME_.
		int l_iClass = _STRING_; 
		if( "java.lang.String".equals( i_sClass ) )
			l_iClass = _STRING_;
		else if( "java.lang.Integer".equals( i_sClass ) )
			l_iClass = _INTEGER_;
		else if( "java.lang.Float".equals( i_sClass ) )
			l_iClass = _FLOAT_;
		else if( "java.lang.Double".equals( i_sClass ) )
			l_iClass = _DOUBLE_;
		else if( "java.math.BigDecimal".equals( i_sClass ) )
			l_iClass = _BIGDECIMAL_;
		else if( "java.math.BigInteger".equals( i_sClass ) )
			l_iClass = _BIGINTEGER_;
		else if( "java.lang.Byte".equals( i_sClass ) )
			l_iClass = _BYTE_;
		else if( "java.lang.Long".equals( i_sClass ) )
			l_iClass = _LONG_;
		else if( "java.lang.Integer".equals( i_sClass ) )
			l_iClass = _SHORT_;
		else if( "java.lang.Boolean".equals( i_sClass ) )
			l_iClass = _BOOLEAN_;
		else if( "java.sql.Timestamp".equals( i_sClass ) )
			l_iClass = _TIMESTAMP_;
		else if( "java.sql.Date".equals( i_sClass ) )
			l_iClass = _DATETIME_;
		else
			l_iClass = _STRING_;
		return l_iClass;		
	}
	
	public String getShortClassName(Class i_tagClass)
	{
		// Number is tested after every listed wrapper, so an unlisted subclass such as
		// AtomicInteger gives "number" and any non-numeric class gives "text". Primitive classes
		// such as int.class are not assignable to their wrappers, so they also give "text".
		if( Integer.class.isAssignableFrom( i_tagClass ) )
			return "int";
		if( String.class.isAssignableFrom( i_tagClass ) )
			return "string";
		if( Boolean.class.isAssignableFrom( i_tagClass ) )
			return "bool";
		if( Float.class.isAssignableFrom( i_tagClass ) )
			return "float";
		if( Double.class.isAssignableFrom( i_tagClass ) )
			return "double";
		if( BigDecimal.class.isAssignableFrom( i_tagClass ) )
			return "bigdecimal";
		if( BigInteger.class.isAssignableFrom( i_tagClass ) )
			return "biginteger";
		if( Byte.class.isAssignableFrom( i_tagClass ) )
			return "byte";
		if( Long.class.isAssignableFrom( i_tagClass ) )
			return "long";
		if( Short.class.isAssignableFrom( i_tagClass ) )
			return "short";
		if( Number.class.isAssignableFrom( i_tagClass ) )
			return "number";
		return "text";		
	}
	
	public int getClassAsInteger(Class i_tagClass)
	{
		// There is no date branch, so Timestamp.class gives _STRING_, as do primitive classes.
		if( Integer.class.isAssignableFrom( i_tagClass ) )
			return _INTEGER_;
		if( String.class.isAssignableFrom( i_tagClass ) )
			return _STRING_;
		if( Boolean.class.isAssignableFrom( i_tagClass ) )
			return _BOOLEAN_;
		if( Float.class.isAssignableFrom( i_tagClass ) )
			return _FLOAT_;
		if( Double.class.isAssignableFrom( i_tagClass ) )
			return _DOUBLE_;
		if( BigDecimal.class.isAssignableFrom( i_tagClass ) )
			return _BIGDECIMAL_;
		if( BigInteger.class.isAssignableFrom( i_tagClass ) )
			return _BIGINTEGER_;
		if( Byte.class.isAssignableFrom( i_tagClass ) )
			return _BYTE_;
		if( Long.class.isAssignableFrom( i_tagClass ) )
			return _LONG_;
		if( Short.class.isAssignableFrom( i_tagClass ) )
			return _SHORT_;
		if( Number.class.isAssignableFrom( i_tagClass ) )
			return _NUMBER_;
		return _STRING_;		
	}
	
	public int getSQLDataTypeAsInteger(String i_sClass)
	{
		// Upper-casing makes the match case-insensitive, but only bare type names match, so
		// "NUMERIC" or "varchar(50)" fall to _STRING_; DECIMAL and MONEY give _DOUBLE_. A null
		// name throws NullPointerException.
		i_sClass = i_sClass.toUpperCase();
		int l_iClass = _STRING_; 
		if( i_sClass.equals("VARCHAR") || i_sClass.equals("CHAR") || i_sClass.equals("NVARCHAR") || i_sClass.equals("NCHAR") ||
				i_sClass.equals("TEXT") || i_sClass.equals("NTEXT") )
			l_iClass = _STRING_;
		else if( i_sClass.equals("INT") || i_sClass.equals("SMALLINT") || i_sClass.equals("TINYINT") )
			l_iClass = _INTEGER_;
		else if( i_sClass.equals( "FLOAT") )
			l_iClass = _FLOAT_;
		else if( i_sClass.equals( "REAL") || i_sClass.equals( "MONEY") || i_sClass.equals( "SMALLMONEY") || i_sClass.equals( "DECIMAL") )
			l_iClass = _DOUBLE_;

		else if( i_sClass.equals( "BIGINT") )
			l_iClass = _LONG_;

		else if( i_sClass.equals( "BIT") )
			l_iClass = _BOOLEAN_;
		else if( i_sClass.equals( "TIMESTAMP") )
			l_iClass = _TIMESTAMP_;
		else if( i_sClass.equals( "DATE") || i_sClass.equals( "DATETIMEOFFSET") || i_sClass.equals( "DATETIME2") 
				|| i_sClass.equals( "SMALLDATETIME") || i_sClass.equals( "DATETIME")|| i_sClass.equals( "TIME") 
				)
			l_iClass = _DATETIME_;
		else
			l_iClass = _STRING_;
		return l_iClass;		
	}
	
	public Object getDefaultObject(Class i_tagClass)
	{
		// Because this goes through the Class-to-code mapping, Timestamp.class yields an empty
		// String, not a Timestamp.
		int l_iClass = getClassAsInteger(i_tagClass);
		return getDefaultObject(l_iClass);
	}
	
	public Object getDefaultObject(int i_iClass)
	{
		// Each call builds a new value, except Boolean.FALSE; numeric defaults are zero, and
		// unlisted codes return an empty string.
		if(i_iClass == _STRING_ )
			return  new String("");
		if(i_iClass == _INTEGER_ )
			return  new Integer(0);
		if(i_iClass == _FLOAT_ )
			return  new Float(0);
		if(i_iClass == _DOUBLE_ )
			return  new Double(0);
		if(i_iClass == _BIGDECIMAL_ )
			return  new BigDecimal(0.0);
		if(i_iClass == _BIGINTEGER_ )
			return  new BigInteger("0");
		if(i_iClass == _BYTE_ )
			return  new Byte("0");
		if(i_iClass == _LONG_ )
			return  new Long(0);
		if(i_iClass == _SHORT_ )
			return  new Integer(0);
		if(i_iClass == _BOOLEAN_ )
			return Boolean.FALSE;
		if(i_iClass == _TIMESTAMP_ )
			return new Timestamp(_Ene1900_);
		if(i_iClass == _DATETIME_ )
			return new Timestamp(_Ene1900_);
		return "";
	}
	
	public Object getDefaultObject(String i_sClass)
	{
		// The name must be fully qualified; an unknown or null name maps to _STRING_ and so gives
		// an empty string.
		int l_iClass = getClassAsInteger(i_sClass);
		if(l_iClass == _STRING_ )
			return  new String("");
		if(l_iClass == _INTEGER_ )
			return  new Integer(0);
		if(l_iClass == _FLOAT_ )
			return  new Float(0);
		if(l_iClass == _DOUBLE_ )
			return  new Double(0);
		if(l_iClass == _BIGDECIMAL_ )
			return  new BigDecimal(0.0);
		if(l_iClass == _BIGINTEGER_ )
			return  new BigInteger("0");
		if(l_iClass == _BYTE_ )
			return  new Byte("0");
		if(l_iClass == _LONG_ )
			return  new Long(0);
		if(l_iClass == _SHORT_ )
			return  new Integer(0);
		if(l_iClass == _BOOLEAN_ )
			return Boolean.FALSE;
		if(l_iClass == _TIMESTAMP_ )
			return new Timestamp(_Ene1900_);
		if(l_iClass == _DATETIME_ )
			return new Timestamp(_Ene1900_);
		return "";
	}

}
