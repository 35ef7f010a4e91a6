package com.lorvario.jdbc.object;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaClass;

/**
 * A row read from the database, serializable so it can travel on the queues
 */
public class MCOMDynaBeans extends BasicDynaBean
{
	private static final long serialVersionUID = -2690421873553130571L;

	public MCOMDynaBeans(DynaClass i_tagClass)
	{
		super(i_tagClass);
	}
}
