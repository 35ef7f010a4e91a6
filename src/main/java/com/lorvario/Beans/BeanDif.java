/*
 * Callback contract returning a yes/no decision for each property name passed to CompareProperty.
 */
package com.lorvario.Beans;

public interface BeanDif {
	public boolean CompareProperty (String i_sProperty);
}
