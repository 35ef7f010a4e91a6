package com.lorvario.business.configobject.SpecializedContainer;

import com.lorvario.business.configobject.DataBase;
import com.lorvario.business.configobject.container.MemoryContainer;

public class ContainerObjectData extends DataBase implements MemoryContainer
{
	String Classname;
	String Param;
	String Container;
    String Engine;

	/**
	 * Only Classname and Param enter the hash, so records that differ only in Container or Engine
	 * hash alike.
	 */
	public int hashCode()
	{
		int result = 17;
		result = 37 * result + ((Classname != null) ? Classname.hashCode() : 0);
		result = 37 * result + ((Param != null) ? Param.hashCode() : 0);

		return result;

	}

	/**
	 * @return Returns the className.
	 */
	public String getClassname()
	{
		return Classname;
	}

	/**
	 * @param className
	 *            The className to set.
	 */
	public void setClassname(String className)
	{
		// Trimmed and lowercased with the default locale so that lookups ignore case. A null name
		// throws NullPointerException.
		Classname = className.trim().toLowerCase();
	}

	/**
	 * @return Returns the container.
	 */
	public String getContainer()
	{
		return Container;
	}

	/**
	 * @param container
	 *            The container to set.
	 */
	public void setContainer(String container)
	{
		Container = container;
	}

    /**
     * @return Returns the engine.
     */
    public String getEngine()
    {
        return Engine;
    }

    /**
     * @param engine
     *            The engine to set.
     */
    public void setEngine(String engine)
    {
        Engine = engine;
    }

	/**
	 * @return Returns the param.
	 */
	public String getParam()
	{
		return Param;
	}

	/**
	 * @param param
	 *            The param to set.
	 */
	public void setParam(String param)
	{
		// Trimmed, but null stays null.
		Param = (param != null) ? param.trim() : param; 
	}

}
