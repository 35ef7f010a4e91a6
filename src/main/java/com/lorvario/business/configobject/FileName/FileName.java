/*
 * Contract for building names and File paths for stored objects. Each call has an overload that
 * defaults the extension, and in the implementations here the getAll variants return a wildcard
 * path.
 */
package com.lorvario.business.configobject.FileName;

import java.io.File;

public interface FileName
{
	long getAID();
	String getObjectName(Object i_tagObject);
	String getObjectName(Object i_tagObject,String i_sExt);
	File getFileName(Object i_tagObject,String i_sExt) throws Exception;
	File getAllFileName(Object i_tagObject,String i_sExt) throws Exception;
	File getFileName(Object i_tagObject) throws Exception;
	File getAllFileName(Object i_tagObject) throws Exception;
}
