package com.lorvario.utils;

/**
 * These are attribute, parameter and context key names. Changing a value breaks every lookup of
 * data stored under the old text. Values are case-sensitive, so keys that differ only in case or
 * spelling are separate keys.
 */
public final class SysConstant {

    // -------------------------- Session Keys

    /**
     * CDA Location Key
     */
    public static final String CDA = "CdaLocation";

    public static final String WHPRINTSRV = "WHPrintSrv";

    // Associate AID Info stored in session
    public static final String ASSOCIATE_INFO = "associateinfo";

    // User Name attribut
    public static final String USER_NAME = "UserName";

    // Resolution
    public static final String RESOLUTION = "UserResolution";
    
    public static final String SESSIONS = "sessions";

    public static final String INHERITANCE = "inheritance";

    public static final String Associateid = "associateid";

    // -------------------------- Context Key

    // The Database Data Source Name from the WAR InitParams
    public static final String INITPARAM_DSN = "DSN";

    /**
     * This differs from INITPARAM_DSN ("DSN"), so the two never read each other's entry.
     */
    public static final String DSN_NAME = "DSN_NAME";

    // Velocity Engine Name to be stored in Session/Context
    public static final String VELOCITY = "Velocity";

    // FOP Engine Name to be stored in Session
    public static final String FOP_ENGINE = "FOP";

    // The Session attribute that holds the AID of a
    // AID that was Searched for during it's session
    public static final String REFERENCE_SESSION = "referenceAID";

    // Attributes for Plugin management
    public static final String PLUGIN_MANAGEMEN = "pluginmanager";

    public static final String DISPLAY = "display";

    public static final String XML_VIEW = "xml";

    // // --------------------------------- Success over flow
    public static final String SUCCESS_MAIL = "success_mail";

    public static final String NORIGHTS = "noright";

    public static final String NOLOGGED = "nologged";

    public static final String SUCCESS_PDF = "success_pdf";

    // ------------------------Addresses & Session Validation

    // Invalid Remote Address attribute, String compare to check LogFilter has 
    
    // already been applied
    public static final String INVALID_REMOTE_ADDRESS = "invalid_IP";
    
    // The Remote Addresse of the current request
    public static final String REMOTE_ADDRESS = "remAdd";
    
    // The Hash Code Address to be used when Validating Sessions etc
    public static final String HASHCODE_ADDRESS = "hcAdd";
    
    // The Session validation string to be used in these requests
    public static final String SESSION_VALIDATE = "AB1298";
    

    // --------------------------
    // ----------------------- Velocity Parameters

    // tag attributes
    public static final String CONTROLLER_NAME = "ControlName";

    public static final String COMMAND = "command";

    /**
     * "ORDER_ATTRIB" and ORDER_ATTRIBS ("orderattrib") are different keys.
     */
    public static final String ORDER_ATTRIB = "ORDER_ATTRIB";

    public static final String CONTAINER_ID = "ContainerID";

    // --------------------------

    // ----------------------- XML Parameter

    // Char set encoding
    public static final String CHAR_SET_DEFAULT = "UTF-8";

    // -------------------------------

    // Automatic Order Number Generated flag
    public static final String AUTOORDERNUM = "AUTOORDERNUM";

    // --------------------------

    // The servlet context param
    public static final String SERVLET_CONTEXT = "ServletContext";

    // -------------------------- Locale settings

    // Default Country
    public static final String DEFAULT_COUNTRY = "US";

    // Default Language
    public static final String DEFAULT_LANGUAGE = "EN";

    // -------------------------------

    // W-Unit domain
    public static final String W_UNIT_DOMAIN = "WUnit";

    // AID show order rules
    public static final String AID_ATTRIBS = "aidattrib";

    // Order show order rules
    public static final String ORDER_ATTRIBS = "orderattrib";

    // Catalog domain
    public static final String CATALOG_DOMAIN = "domainCat";

    // Form container
    public static final String FORM_CONTAINER = "FormContainer";

    // StatusFlow domain
    public static final String STATUS_FLOW = "statusFlow";

    public static final String FILE_NAME = "filename";

    public static final String EXCEL = "excel";

    public static final String NodeKey = "NodeKey";

    public static final String IsLoggedIn = "IsLoggedIn";

    public static final String CommBalance = "commbalance";

    public static final String BonusPayment = "bonusPay";

    public static final String VARNAME = "OrderMgm";

    // ---------------------------- Dynabean result object array keys

    // Dynabeans size
    public static final String DYNA_BEANCOUNT = "DynaBeanCount";

    // Dynabeans result object array
    public static final String DYNA_RESULT = "DynaResult";

    // Dynabeans result object table
    public static final String DYNA_RESULT_TABLE = "DynaResultTable";

    // Dynabeans filter
    public static final String DYNA_FILTER = "filter";
    
    // Dynabeans order by
    public static final String DYNA_ORDER_BY = "orderby";

    public static final String DATE_FORMATWHHMM = "dateFormatWhhmm";

    // ------------------------- Velocity context date dateformat key

    public static final String DATE_FORMAT = "dateFormat";

    /**
     * FormatUtil.printdate falls back to this pattern when the format given is the key name
     * itself. It checks the literal "dateFormat", so renaming DATE_FORMAT does not change that
     * check. This pattern gives a two-digit month and day and a four-digit year, separated by
     * slashes.
     */
    public static final String DATE_FORMAT_DEFAULT = "MM/dd/yyyy";

    public static final String FLOAT_FORMAT = "floatFormat";

    /**
     * This is a PrintfFormat pattern, not a SimpleDateFormat pattern, so it belongs with printf
     * calls on numbers.
     */
    public static final String FLOAT_FORMAT_DEFAULT = "%'.02f";

    // ------------------------- Velocity Currency format key

    public static final String CURRENCY_FORMAT = "currencyFormat";

    /**
     * This is the float pattern with a literal "$" in front. It does not follow
     * CURRENCY_SYMBOL_DEFAULT, so changing one leaves the other as it is.
     */
    public static final String CURRENCY_FORMAT_DEFAULT = "$%'.02f";

    public static final String CURRENCY_SYMBOL = "currencysymbol";

    public static final String CURRENCY_SYMBOL_DEFAULT = "$";

    // --------------------------------

    public static final String DO_GET = "doGet";

    public static final String DO_POST = "doPost";

    // -------------------------- Jsps

    public static final String CAR_VIEW = "car";

    public static final String COUNTRY2SEND = "Ctr2Send";

    // -------------------------- Filter

    public static final String FILTER_NONE = "none";

    // ------------------------ Query String

    public static final String SU_NEW_AID = "newAID";

    // ----------------------- JNDI Resource

    public static final String AID = "AID";

    public static final String JCR_POOL = "jcrPool";

    public static final String WAREHOUSE = "WAREHOUSE";

    public static final String KEY_CACHE = "Key_Cache_";

    public static final String NODE_ID = "nodeid";

    public static final String KEY_CACHE_GROUP = "KeyGroupList";

    public static final String CACHE_HTML_SECTION_RENDER = "HTMLFormSection_render_string";

    // --------------------- Special Key for page variable

    public static final String KEY_NAV_TITLE = "NavigationTitle";

    // -------------------- Thread

    public static final String INITIAL_DATA = "INITIAL_DATA";

    public static final String HOME_DIR = "HOME_DIR";

    public static final String CACHE_CONFIG = "CACHE_CONFIG";
    
    public static final String UDP_PORT = "UDP_PORT";
    
    public static final String CHECK_TIME = "CHECK_TIME"; 
    
    // --------------- Exchange Bean
    
    public static final String FACTORY_KEY = "MCOM_EXCHANGE_FACTORY";
    
    // --------------- Cache Tool

    public static final String TIME_TO_LIVE = "TIME_TO_LIVE";

    public static final String PREFIX = "PREFIX";

    // ------ JMS
    
    public static final String JMS_SECTION = "JMS";
    
    public static final String PROVIDER_URL = "PROVIDER_URL";
    
    public static final String INITIAL_CONTEXT_FACTORY = "INITIAL_CONTEXT_FACTORY";
    
    public static final String QUEUE_NAME = "QUEUE_NAME";
    
    public static final String DB_POOL = "DB_POOL";
    
    public static final String LISTENER = "Listener";

}
