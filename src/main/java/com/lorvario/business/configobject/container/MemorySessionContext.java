package com.lorvario.business.configobject.container;

import com.lorvario.Beans.BeanContext;

/**
 * Interface for object that stored in session context memory
 */
public interface MemorySessionContext {
	/**
	 * Both answers depend on the context passed, so they may differ between contexts.
	 */
	boolean getSaveInContext(BeanContext i_tagBean);
	boolean getSaveInCache(BeanContext i_tagBean);
}
