/*
 * Sends save and delete calls to every added container, and answers a load from the first
 * container that succeeds.
 */
package com.lorvario.business.configobject.container;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultiContainer implements SaveDataBeanObject, LoadDataBeanObject {
	protected final transient Log log = LogFactory.getLog(getClass());
	Vector m_tagContainer;
	
	public MultiContainer() {
		// Capacity starts at zero and grows by one element per Add.
		m_tagContainer = new Vector(0,1);
	}
	/**
	 * An exception from one container is logged and skipped, so the remaining containers still
	 * receive the object.
	 */
	public void Save(Object i_tagObject) throws Exception {
		Iterator l_tagIterator = m_tagContainer.iterator();
		while (l_tagIterator.hasNext()) {
			SaveDataBeanObject l_tagObj = (SaveDataBeanObject) l_tagIterator.next();
			try {
				l_tagObj.Save(i_tagObject);
			} catch (Exception e) {
				log.error(e);
				e.printStackTrace(System.out);
			}
		}
	}
	/**
	 * Containers are tried in the order they were added, and the first result is returned.
	 * Exceptions are swallowed, and null comes back when the list is empty or every container
	 * fails.
	 */
	public Object Load(Object i_tagObject) throws Exception {
		Iterator l_tagIterator = m_tagContainer.iterator();
		while (l_tagIterator.hasNext()) {
			LoadDataBeanObject l_tagObj = (LoadDataBeanObject) l_tagIterator.next();
			try {
				return l_tagObj.Load(i_tagObject);
			} catch (Exception e) {
				// Ignore and try the next container
			}
		}
		return null;
	}
	/**
	 * Unlike Save, a runtime exception from one container here ends the loop and reaches the
	 * caller.
	 */
	public void Delete(Object i_tagObject) {
		Iterator l_tagIterator = m_tagContainer.iterator();
		while (l_tagIterator.hasNext()) {
			SaveDataBeanObject l_tagObj = (SaveDataBeanObject) l_tagIterator.next();
			l_tagObj.Delete(i_tagObject);
		}
	}
	
	public void DeleteAll(Object i_tagObject) {
		Iterator l_tagIterator = m_tagContainer.iterator();
		while (l_tagIterator.hasNext()) {
			SaveDataBeanObject l_tagObj = (SaveDataBeanObject) l_tagIterator.next();
			l_tagObj.DeleteAll(i_tagObject);
		}
	}
	
	public void Add(Object i_tagObj) {
		m_tagContainer.add(i_tagObj);
	}

	/**
	 * The AID is not kept here, since each added container carries its own; getAID always reports
	 * 0.
	 */
	public void setAID(long i_iAID) {
		
	}

	public long getAID() {
		return 0;
	}


}
