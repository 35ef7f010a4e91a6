/*
 * Builds the table of controller settings, trying the stored copy through the inherited Load
 * first. When Load returns false, it reads rows from a stored procedure into a new container and
 * saves that container. Each row is copied onto a ControllerInfoData by property name and keyed by
 * its lower-cased controller name. An error in either path gives a null container.
 */
package com.lorvario.business.configobject;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;

import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControllerInfo extends BeanController
{
    protected final transient Log log = LogFactory.getLog(getClass());
	
	public ControllerInfo(BeanContext i_tagCtx)
	{
		super(i_tagCtx);
	}

	public ControllerInfoContainer getContainer()
	{
		ControllerInfoContainer l_tagContainer = new ControllerInfoContainer();
		try
		{
			// Load catches its own exceptions, so it returns false both when nothing is stored and
			// when loading fails, and either case leads to a database read. The same associate ID,
			// 100, is passed to Save below.
			if(l_tagContainer.Load(getCtx(), 100) == false)
			{
				// If ReadDatabase fails it returns null, the Save call then throws, and the catch
				// turns that into a null result.
				l_tagContainer = ReadDatabase();
				l_tagContainer.Save(getCtx(), 100);
			}
		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
			// Callers must handle null, which also results when Save throws after a good read.
			l_tagContainer = null;
		}
		return l_tagContainer;
	}
	private ControllerInfoContainer ReadDatabase()
	{
		String l_sQuery = "{call sp_qry_getContainerControllerData()}";
		ControllerInfoContainer l_tagContainer = new ControllerInfoContainer();

		try
		{
			QueryObject l_tagQuery = new QueryObject(l_sQuery, getDSN());

			Iterator l_tagEnum = l_tagQuery.iterator();
			while (l_tagEnum.hasNext())
			{
				DynaBean l_tagRow = (DynaBean)l_tagEnum.next();
				ControllerInfoData l_tagData = new ControllerInfoData();
				// describe turns the row into a map of strings and populate converts each value
				// and sets it through the matching setter. For the controllername property, that
				// setter trims and lower-cases the value.
				BeanUtils.populate(l_tagData, BeanUtils.describe(l_tagRow));
				
				// Rows with the same controller name overwrite earlier ones.
				l_tagContainer.put(l_tagData);
			}

		}
		catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
			// A failure on any row throws away every row read so far.
			l_tagContainer = null;
		}
		return l_tagContainer;
	}
}
