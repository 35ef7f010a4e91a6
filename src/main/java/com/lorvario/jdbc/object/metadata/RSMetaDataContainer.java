/*
 * Reads JDBC ResultSetMetaData into RSMetaData entries, one per column, keyed by lowercased column
 * name, so column details can be looked up by name.
 */
package com.lorvario.jdbc.object.metadata;

import com.lorvario.business.ContainerBase;

import java.sql.ResultSetMetaData;

public class RSMetaDataContainer extends ContainerBase
{
	private static final long serialVersionUID = 5339821031432067572L;

	public RSMetaDataContainer()
	{
	}

	public RSMetaDataContainer(ResultSetMetaData i_tagMData)
	{
		super();
		try
		{
			// A null metadata object leaves the container empty rather than failing.
			if (i_tagMData == null)
				return;
			// Obtain the Metadata from the ResultSet
			int l_iColumn = i_tagMData.getColumnCount();

			// JDBC numbers columns from 1, so the loop runs from 1 to the count inclusive; a count
			// of zero adds nothing.
			for (int l_iCount = 1; l_iCount <= l_iColumn; l_iCount++)
			{
				RSMetaData l_tagData = new RSMetaData();
				l_tagData.setColumndisplaysize(i_tagMData.getColumnDisplaySize(l_iCount));
				l_tagData.setColumnname(i_tagMData.getColumnName(l_iCount));
				l_tagData.setColumntype(i_tagMData.getColumnTypeName(l_iCount));
				l_tagData.setPrecision(i_tagMData.getPrecision(l_iCount));
				l_tagData.setScale(i_tagMData.getScale(l_iCount));
				this.put(l_tagData);
			}
		}
		catch (Exception e)
		{
			// Any failure ends the loop early, and columns read before it stay in the container.
			log.error(e);
			e.printStackTrace(System.out);
		}
	}

	protected Class getDataClass()
	{
		return RSMetaData.class;
	}

	protected Object getKey(Object i_tagKey)
	{
		RSMetaData l_tagData = (RSMetaData)i_tagKey;
		return l_tagData.getColumnname().toLowerCase();
	}

	public RSMetaData getByColumn(String i_sColName)
	{
		// The name is used as given, so only a lowercase name can match a key built by getKey.
		return (RSMetaData)getContainer().get(i_sColName);
	}

}
