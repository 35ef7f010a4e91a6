package com.lorvario.utils;

import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaClass;
import org.apache.commons.beanutils.WrapDynaClass;

/**
 * <p>
 * A very simple implementation of <code>DynaClass</code> which wraps the
 * standard functionality of a new Java class.
 * </p>
 * 
 */

public class MCOMWrapDynaClass extends LazyDynaClass {

    /**
     * Keep this value fixed, or instances serialized with it can no longer be read back.
     */
    private static final long serialVersionUID = 6463254175632355542L;

    // ----------------------------------------------------------- Constructors
    /**
     * <p>
     * Constructs a new Dyna Class. The Properties are take from the Instance.
     * </p>
     * 
     * @param i_sClassName
     *            The "bean name" of this DynaClass
     * @param i_oInstance
     *            The instance to wrap.
     */
    public MCOMWrapDynaClass(String i_sClassName,
            Object i_oInstance) {
        // The name must be given to the superclass first. The properties are then copied from the
        // instance's class.
        super(i_sClassName);
        addPropertys(i_oInstance);

    }

    /**
     * <p>
     * Constructs a new DynaClass.
     * </p>
     * 
     * @param i_sClassName
     *            The "bean name" of this DynaClass
     * @param i_tagClass
     *            The classs of the dynabean.
     */
    public MCOMWrapDynaClass(String i_sClassName, Class i_tagClass) {
        // The class goes to LazyDynaClass as it is. Unlike the other constructor, this one adds no
        // properties.
        super(i_sClassName, i_tagClass);

    }

    // ---------------------------------------------------------- Properties

    /**
     * Adds the properties of the instance's class to this DynaClass.
     * 
     * @param i_oInstance -
     *            The instance whose class properties are added
     */
    public void addPropertys(Object i_oInstance) {
        // The runtime class is used, so a subclass instance also brings the subclass's properties.
        // A null instance throws NullPointerException.
        WrapDynaClass l_tagClass = WrapDynaClass.createDynaClass(i_oInstance
                .getClass());

        DynaProperty[] l_tagProp = l_tagClass.getDynaProperties();

        for (int l_iCount = 0; l_iCount < l_tagProp.length; l_iCount++) {
            // Properties are added in the order WrapDynaClass reports them, on top of any already
            // present.
            this.add(l_tagProp[l_iCount]);
        }
    }

    /**
     * Adds the properties of the given class to this DynaClass.
     * 
     * @param i_tagClass
     *            The class whose properties are added
     */
    public void addPropertys(Class i_tagClass) {
        WrapDynaClass l_tagClass = WrapDynaClass.createDynaClass(i_tagClass);

        DynaProperty[] l_tagProp = l_tagClass.getDynaProperties();

        for (int l_iCount = 0; l_iCount < l_tagProp.length; l_iCount++) {
            this.add(l_tagProp[l_iCount]);
        }
    }
}
