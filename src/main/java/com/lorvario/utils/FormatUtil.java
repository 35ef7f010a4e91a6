package com.lorvario.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Utility class is used to Format Text/Object to and from UI to DB
 * 
 */
public class FormatUtil {
	// Used to print to log file
	protected final transient Log log = LogFactory.getLog(getClass());
	// The language
	private String m_sLanguage;
	// The Country
	private String m_sCountry;
	// The Object to store the locale
	private Locale m_tagLocale;
	// The Variable Used for Message Format
	private Vector m_tagObjects;

	/**
	 * Constructor
	 * 
	 * @param i_sLanguage
	 * @param i_sCountry
	 */
	public FormatUtil(String i_sLanguage, String i_sCountry) {
		// Assign language
		m_sLanguage = i_sLanguage;
		// Assign Country
		m_sCountry = i_sCountry;
		// Create Locale
		m_tagLocale = new Locale(m_sLanguage, m_sCountry);
		// Create Object
		m_tagObjects = new Vector(0, 1);
	}

	/**
	 * This Method is used to Convert a Object to String
	 * 
	 * @param i_tagCol -
	 *            The Collection of DynaBeans
	 * @param i_sFieldValue -
	 *            Value Field
	 * @param i_sFieldText -
	 *            Text Field
	 * @param i_sObj -
	 *            The Object to compare
	 * @return The Text Field
	 */
	public String ConvertValue(Collection i_tagCol, String i_sFieldValue,
			String i_sFieldText, Object i_sObj) {
		// Any failure, such as a null collection, an element that is not a DynaBean or a text
		// field that is not a String, gives the same "???" as finding no match.
		try {
			// Get a Postion for the Information
			Iterator l_tagPos = i_tagCol.iterator();
			// While There are Elements
			while (l_tagPos.hasNext()) {
				// The the Bean a Object
				DynaBean l_tagBean = (DynaBean) l_tagPos.next();
				// Get the Value
				Object Obj = l_tagBean.get(i_sFieldValue);
				// If they are Numbers then
				if (Obj instanceof Number && i_sObj instanceof Number) {
					// Test Number
					if (((Number) Obj).intValue() == ((Number) i_sObj)
							.intValue()) {
						// Return the Value
						return (String) l_tagBean.get(i_sFieldText);
					}
				}
				// Test String
				else {
					// Two Numbers were already compared by intValue, so 2.9 matches 2. Other pairs
					// need equals, so Integer 1 never matches String "1", and a null field value
					// never matches.
					if (Obj != null && Obj.equals(i_sObj)) {
						// Return the Value
						return (String) l_tagBean.get(i_sFieldText);
					}
				}
			}
			// The first matching bean wins. Later beans with the same value are never looked at.
			return "???";
		} catch (Exception e) {
			return "???";
		}

	}

	/**
	 * This Method is used to Get a Formated String
	 * 
	 * @param i_sFormat
	 *            - The String Format
	 * @param i_tagData
	 *            - The Object to use
	 * 
	 */
	public String printf(String i_sFormat, Object i_tagData) {
		// Try to Format String or Value
		try {
			// A Date or Calendar goes to SimpleDateFormat, not PrintfFormat, so for those values
			// i_sFormat must be a date pattern.
			if (isDate(i_tagData))
				return printdate(i_sFormat, i_tagData);
			PrintfFormat l_tagFormat = new PrintfFormat(m_tagLocale, i_sFormat);
			// Null is printed as Float zero, so a numeric pattern still yields a number.
			if (i_tagData == null)
				i_tagData = new Float(0);
			return l_tagFormat.sprintf(i_tagData);
		} catch (Exception e) {
			String l_sMsg = i_sFormat
					+ " = "
					+ (i_tagData == null ? "NULL" : i_tagData
							.toString());
			log.error(e);
			log.error("Format Error = " + l_sMsg);
			// On failure the caller gets the raw value's text, or "" for null, instead of an
			// exception.
			return (i_tagData == null ? "" : i_tagData.toString());
		}
	}

	/**
	 * This Method is used to Get a Formated Date String
	 * 
	 * @param i_sFormat
	 *            - The String Format
	 * @param i_tagData
	 *            - The Date or Calendar to use
	 * 
	 */
	private String printdate(String i_sFormat, Object i_tagData) {
		try {
			// Year 1900 is treated as "no date" and prints as empty.
			if (getYear(i_tagData) == 1900) {
				return "";
			}
			if (i_tagData instanceof Calendar) {
				i_tagData = ((Calendar) i_tagData).getTime();
			}
			SimpleDateFormat l_tagFormat = new SimpleDateFormat(i_sFormat,
					m_tagLocale);

			return l_tagFormat.format(i_tagData);
		} catch (Exception e) {
			// Neither name is a valid SimpleDateFormat pattern, so they throw here. They are
			// retried once with SysConstant.DATE_FORMAT_DEFAULT. That pattern matches neither
			// name, so the recursion ends after one step.
			if ("$dateformat".equalsIgnoreCase(i_sFormat)
					|| "dateFormat".equalsIgnoreCase(i_sFormat)) {
				return printdate(SysConstant.DATE_FORMAT_DEFAULT, i_tagData);
			} else {
				String l_sMsg = i_sFormat
						+ " = "
						+ (i_tagData == null ? "NULL" : i_tagData
								.toString());
				log.error(e);
				log.error("Format Error = " + l_sMsg);
				// printdate is only called after isDate succeeds, so i_tagData is never null here.
				return i_tagData.toString();
			}
		}
	}

	/**
	 * @param i_tagObject
	 * @return The year of the Date or Calendar, 0 for any other Object
	 */
	private int getYear(Object i_tagObject) {
		long l_lTime = 0;
		if (i_tagObject instanceof java.util.Date) {
			l_lTime = ((java.util.Date) i_tagObject).getTime();
			// The year of a Date is read in the default time zone. A Date near midnight on a year
			// boundary can therefore count as 1900 on one server and not on another.
			Calendar l_tagTime = Calendar.getInstance();
			l_tagTime.setTimeInMillis(l_lTime);
			return l_tagTime.get(Calendar.YEAR);
		} else if (i_tagObject instanceof Calendar) {
			return ((Calendar) i_tagObject).get(Calendar.YEAR);
		}
		// Any other type returns 0, which can never be taken for the 1900 "no date" marker.
		return 0;
	}

	private boolean isDate(Object i_tagObject) {
		if (i_tagObject instanceof java.util.Date) {
			return true;
		} else if (i_tagObject instanceof Calendar) {
			return true;
		}
		return false;
	}

	/**
	 * This Method is used to Get a Formated String
	 * 
	 * @param i_sFormat
	 *            - The String Format
	 * @param i_tagData
	 *            - Array Object to use
	 * 
	 */
	public String printf(String i_sFormat, Object[] i_tagData) {
		// Try to Format String or Value
		try {
			// A null format with null data falls through to the null-data check and yields "null".
			if (i_sFormat == null && i_tagData != null) {
				log.error("Format Error. Field Format equal to NULL"); //$NON-NLS-1$
				return i_tagData.toString();
			}
			PrintfFormat l_tagFormat = new PrintfFormat(m_tagLocale, i_sFormat);
			// A null array prints as the literal text "null", not as an empty string.
			if (i_tagData == null)
				return "null"; //$NON-NLS-1$
			return l_tagFormat.sprintf(i_tagData);
		} catch (Exception e) {
			String l_sMsg = i_sFormat
					+ " = "
					+ (i_tagData == null ? "NULL" : i_tagData
							.toString());
			log.error(e);
			log.error("Format Error = " + l_sMsg); //$NON-NLS-1$
			return (i_tagData == null ? "" : i_tagData.toString());
		}
	}

	/**
	 * 
	 * @param i_sFormat
	 *            - The String Format
	 * @return - Formated String
	 */
	public String printf(String i_sFormat) {
		// Try
		try {
			// Create Object From Language
			PrintfFormat l_tagFormat = new PrintfFormat(m_tagLocale, i_sFormat);
			// Test if Array is not Empty
			if ((m_tagObjects.isEmpty()))
				return "null"; //$NON-NLS-1$
			// Return String
			String l_sReturn = l_tagFormat.sprintf(m_tagObjects.toArray());
			// Clear Array
			clear();
			return l_sReturn;
		} catch (Exception e) {
			log.error(e);
			// The queue filled by add() is emptied on failure too, so values never carry over to
			// the next call. An empty queue returns "null" before this point and leaves nothing to
			// clear.
			clear();
			return "null"; //$NON-NLS-1$
		}
	}

	/**
	 * This Method is used to add Objects to m_tagObjets Array
	 * 
	 * @param i_tagObj -
	 *            The Object to Add
	 */
	public void add(Object i_tagObj) {
		// Add Object
		m_tagObjects.add(i_tagObj);
	}

	/**
	 * This Method is used to Clear the ObjectArray
	 */
	public void clear() {
		// Clear Object
		m_tagObjects.clear();
	}

}
