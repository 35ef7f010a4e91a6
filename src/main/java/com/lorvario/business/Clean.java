/*
 * Contract for an operation given a BeanContext and a container name string.
 */
package com.lorvario.business;

import com.lorvario.Beans.BeanContext;

public interface Clean {
	public void CleanContainer (BeanContext i_tagCtx, String i_sContainer);
}
