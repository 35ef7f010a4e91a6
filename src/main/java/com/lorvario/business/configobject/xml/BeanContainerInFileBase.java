/*
 * Holds the AID and the FileName strategy that file-based containers use to place each bean. The
 * class is Serializable, and the logger is transient, so it is not serialized.
 */
package com.lorvario.business.configobject.xml;

import com.lorvario.business.configobject.FileName.FileName;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BeanContainerInFileBase implements Serializable{
	protected final transient Log log = LogFactory.getLog(getClass());
	private FileName m_tagFileName;
	private long m_iAID;

	public void setAID(long i_iAID) {
		this.m_iAID = i_iAID;
	}

	public long getAID() {
		return m_iAID;
	}

	public FileName getFileName() {
		return m_tagFileName;
	}

	public void setFileName(FileName fileName) {
		m_tagFileName = fileName;
	}
	
}
