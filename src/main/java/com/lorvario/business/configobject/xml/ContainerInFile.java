/*
 * Writes a bean as an XML file and reads it back. The path for each bean comes from the FileName
 * strategy inherited from BeanContainerInFileBase. Save registers a TimeStampPersistenceDelegate
 * for Timestamp values. Load returns the newly decoded object rather than filling the one passed
 * in.
 */
package com.lorvario.business.configobject.xml;

import com.lorvario.business.configobject.container.LoadDataBeanObject;
import com.lorvario.business.configobject.container.SaveDataBeanObject;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Timestamp;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * Container store object as XML to file
 * @see SaveDataBeanObject
 */
public class ContainerInFile extends BeanContainerInFileBase implements SaveDataBeanObject, LoadDataBeanObject {
	
	public void Save(Object i_tagObject) throws Exception {
		try {
			TimeStampPersistenceDelegate l_tagTSPersistence = new TimeStampPersistenceDelegate();
			// Find Directory and file name
			File l_FileName = getFileName().getFileName(i_tagObject);
			// Open File for write
			FileOutputStream l_tagFileOut = new FileOutputStream(l_FileName);
			BufferedOutputStream l_tagBuffer = new BufferedOutputStream(l_tagFileOut);
			XMLEncoder	l_tagXML = new XMLEncoder(l_tagBuffer);
			// Setting persistence delegate
			l_tagXML.setPersistenceDelegate(Timestamp.class, l_tagTSPersistence);
			// Write to file
			l_tagXML.writeObject(i_tagObject);
			// Close file
			l_tagXML.close();
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
			throw new Exception(e);
		}
	}
	public Object Load(Object i_tagObject) throws Exception {
		try {
			// Find Directory and file name
			File l_FileName = getFileName().getFileName(i_tagObject);
			// Open File for Read
			FileInputStream l_tagFileInput = new FileInputStream(l_FileName);
			BufferedInputStream l_tagBuffer = new BufferedInputStream(l_tagFileInput);
			XMLDecoder	l_tagDecoder = new XMLDecoder(l_tagBuffer);
			// Cloning object
			Object 		l_tagObject = BeanUtils.cloneBean(i_tagObject);
			// Read object from file
			l_tagObject = l_tagDecoder.readObject();
			l_tagDecoder.close();
			// The argument is used to find the path; the result is the object decoded from the
			// file, not the argument itself.
			return l_tagObject;
		} catch (Exception e) {
			// Any failure, including a missing file, comes back as a wrapped Exception without
			// logging, so MultiContainer quietly moves on to its next container.
			throw new Exception(e);
		}
	}
	public void Delete(Object i_tagObject) {
		try {
			// Find Directory and file name
			File l_FileName = getFileName().getFileName(i_tagObject);
			// Delete file
			if (! l_FileName.delete()) {
				// delete returns false both for a missing file and for one that could not be
				// removed; only the second case is logged.
				if (l_FileName.exists()) {
					log.error(new StringBuilder(l_FileName.toString()).append("Not delete, pleas delete this file").toString());
				}
			}
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
		}
		
		
	}
	public void DeleteAll(Object i_tagObject) {
		try {
			// Find Directory and file name
			File l_FileName = getFileName().getAllFileName(i_tagObject, ".raw");
			// Delete only file with name pattern 
			String l_sName = FilenameUtils.getName(l_FileName.getAbsolutePath());
            WildcardFileFilter l_tagFileFilter = new WildcardFileFilter(l_sName);
            File l_tagDir = l_FileName.getParentFile();
            // listFiles returns null when the directory is missing, and the exception that follows
            // is logged like any other failure.
            File l_tagFiles[] = l_tagDir.listFiles(l_tagFileFilter);
            for (int iCount = 0; iCount < l_tagFiles.length; iCount++) {
                // Delete matching file
                FileUtils.forceDelete(l_tagFiles[iCount]);
            }
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace(System.out);
		}
	}

}
