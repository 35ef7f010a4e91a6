/*
 * Holds ContainerObjectData records in a Hashtable under "classname/param" keys. Every put and get
 * builds its key through a throwaway ContainerObjectData, so the setters normalise both parts the
 * same way: the class name is trimmed and lowercased, the param trimmed, and class "com.x.Foo"
 * with param " a " gives "com.x.foo/a". The String overloads serve plain classes and always use
 * "*" as param.
 */
package com.lorvario.business.configobject.SpecializedContainer;

import com.lorvario.business.configobject.DataBase;
import com.lorvario.business.configobject.container.MemoryContainer;

import java.util.Hashtable;

public class ContainerObjectContainer extends DataBase implements
    MemoryContainer
{
  private static final long serialVersionUID = 474899085839280427L;
  /**
   * Hashtable rejects null values; ContainerObject only puts records it found.
   */
  Hashtable                 m_tagContainer   = new Hashtable();

  /**
   * A null param stays null and concatenates to "classname/null".
   */
  public void put( ObjectInSpecializedContainer i_tagKey,
                   ContainerObjectData i_tagObject )
  {
    ContainerObjectData l_tagKey = new ContainerObjectData();

    l_tagKey.setParam( i_tagKey.getParam() );
    l_tagKey.setClassname( i_tagKey.getClass().getName() );

    m_tagContainer.put( l_tagKey.getClassname() + "/" + l_tagKey.getParam(), i_tagObject );
  }

  public ContainerObjectData get( ObjectInSpecializedContainer i_tagObject )
  {
    ContainerObjectData l_tagObject = new ContainerObjectData();

    l_tagObject.setParam( i_tagObject.getParam() );
    l_tagObject.setClassname( i_tagObject.getClass().getName() );

    l_tagObject = (ContainerObjectData) m_tagContainer.get( l_tagObject.getClassname() + "/" + l_tagObject.getParam() );

    return l_tagObject;
  }

  public void put( String i_sClassName, ContainerObjectData i_tagObject )
  {
    ContainerObjectData l_tagKey = new ContainerObjectData();

    l_tagKey.setParam( "*" );
    l_tagKey.setClassname( i_sClassName );

    m_tagContainer.put( l_tagKey.getClassname() + "/" + l_tagKey.getParam(), i_tagObject );

  }

  public ContainerObjectData get( String i_sClassName )
  {
    ContainerObjectData l_tagObject = new ContainerObjectData();

    l_tagObject.setParam( "*" );
    l_tagObject.setClassname( i_sClassName );

    l_tagObject = (ContainerObjectData) m_tagContainer.get( l_tagObject.getClassname() + "/" + l_tagObject.getParam() );

    return l_tagObject;
  }

  /**
   * @return Returns the m_tagContainer.
   */
  public Hashtable getContainer()
  {
    return m_tagContainer;
  }

  /**
   * @param container
   *                The m_tagContainer to set.
   */
  public void setContainer( Hashtable container )
  {
    m_tagContainer = container;
  }

}
