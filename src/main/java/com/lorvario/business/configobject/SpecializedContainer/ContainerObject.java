/*
 * Resolves the configuration record (ContainerObjectData) for any object, with a stored
 * ContainerObjectContainer as a lookup cache in front of the database. Objects implementing
 * ObjectInSpecializedContainer are looked up by class and their own param, all others by class
 * with param "*". On a miss the record comes from a stored procedure call, is copied from the
 * first result row, has $HOME in its container path replaced by the configured home directory, and
 * is then added to the container and saved back. Every failure is logged and turns into a null
 * result.
 */
package com.lorvario.business.configobject.SpecializedContainer;

import com.lorvario.Beans.BeanContext;
import com.lorvario.Beans.BeanController;
import com.lorvario.jdbc.object.QueryObject;

import java.util.Iterator;
import java.util.regex.Matcher;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContainerObject extends BeanController
{
  protected final transient Log log                       = LogFactory
                                                              .getLog(getClass());

  /**
   * ContainerObject
   * 
   * @param i_tagCtx
   *                Contexto
   */
  public ContainerObject( BeanContext i_tagCtx )
  {
    super( i_tagCtx );
  }

  /**
   * Any exception from either lookup, including a null object, is logged here and yields null.
   */
  public ContainerObjectData FindContainer( Object i_tagObject )
  {
    try
    {
      if( i_tagObject instanceof ObjectInSpecializedContainer )
      {
        return FindSpecializedContainer( (ObjectInSpecializedContainer) i_tagObject );
      }
      else
      {
        return FindStandartContainer( i_tagObject );
      }
    }
    catch( Exception e )
    {
      log.error( e );
      e.printStackTrace( System.out );
    }

    return null;
  }

  private ContainerObjectData FindStandartContainer( Object i_tagObject )
  {
    ContainerObjectData l_tagData = null;
    ContainerObjectContainer l_tagContainer = new ContainerObjectContainer();
    String l_sClassName;
    try
    {

      l_sClassName = i_tagObject.getClass().getName();

      // Load and Save both pass 100L, so the lookup reads the same stored container that a miss
      // later writes back.
      if( l_tagContainer.Load( getCtx(), 100L ) )
        l_tagData = l_tagContainer.get( l_sClassName );

      // A miss or a failed Load falls through to the database; only a non-null result is cached,
      // so a class with no row is queried again on every call.
      if( l_tagData == null )
      {
        l_tagData = LoadFromDB( i_tagObject, "*" );
        if( l_tagData != null )
        {
          l_tagContainer.put( l_sClassName, l_tagData );
          l_tagContainer.Save( getCtx(), 100L );
        }
      }

      return l_tagData;
    }
    catch( Exception e )
    {
      log.error( e );
      e.printStackTrace( System.out );
    }
    return null;
  }

  private ContainerObjectData FindSpecializedContainer( ObjectInSpecializedContainer i_tagObject )
  {
    ContainerObjectData l_tagData = null;
    ContainerObjectContainer l_tagContainer = new ContainerObjectContainer();

    try
    {
      if( l_tagContainer.Load( getCtx(), 100L ) )
        l_tagData = l_tagContainer.get( i_tagObject );

      if( l_tagData == null )
      {
        // The object's param goes both to the procedure and into the cache key, so each param
        // value of a class gets its own entry.
        l_tagData = LoadFromDB( i_tagObject, i_tagObject.getParam() );
        if( l_tagData != null )
        {
          l_tagContainer.put( i_tagObject, l_tagData );
          l_tagContainer.Save( getCtx(), 100L );
        }
      }

      return l_tagData;
    }
    catch( Exception e )
    {
      log.error( e );
      e.printStackTrace( System.out );
    }

    return null;
  }

  private ContainerObjectData LoadFromDB( Object i_tagObject, String i_sParam )
  {
    ContainerObjectData l_tagData = new ContainerObjectData();

    try
    {
      String l_sQuery = Query( i_tagObject, i_sParam );
      QueryObject l_tagQuery = new QueryObject( l_sQuery, getDSN() );
      Iterator l_tagEnum = l_tagQuery.iterator();

      // No row means no record for this class and param; when several rows come back only the
      // first is used.
      if( !l_tagEnum.hasNext() )
        return null;

      DynaBean l_tagRow = (DynaBean) l_tagEnum.next();
      // describe turns the row's properties into a name-to-string map, and populate copies each
      // entry into the property of the same name, so only columns matching the bean's properties
      // are kept.
      BeanUtils.populate( l_tagData, BeanUtils.describe( l_tagRow ) );

      return TransformDirectory( l_tagData );
    }
    catch( Exception e )
    {
      log.error( e );
      e.printStackTrace( System.out );
    }

    return null;
  }

  private ContainerObjectData TransformDirectory(
                                                  ContainerObjectData i_tagData )
  {
    // HOME_DIR from the INITIAL_DATA group of the context parameters is what $HOME in the
    // container path stands for.
    String l_sHome = getCtx().getParameter().get( "INITIAL_DATA", "HOME_DIR" );

    i_tagData.setContainer( changePath( l_sHome, i_tagData.getContainer() ) );

    return i_tagData;
  }

  private String changePath( String i_sHome, String i_sValue )
  {
    String l_sValue;

    if( i_sValue == null )
      return i_sValue;

    // the home directory is taken literally, backslashes in it included
    l_sValue = i_sValue.replaceAll( "\\$HOME",
                                    i_sHome != null ? Matcher.quoteReplacement( i_sHome ) : i_sHome );

    // Separators are converted only when $HOME was substituted; with HOME_DIR "/opt/app",
    // "$HOME\conf" becomes "/opt/app\conf" and then "/opt/app/conf" where the system separator is
    // a slash, while values without $HOME keep their stored separators.
    if( !l_sValue.equals( i_sValue ) )
      l_sValue = FilenameUtils.separatorsToSystem( l_sValue );

    return l_sValue;
  }

  /**
   * Builds a JDBC call escape such as {call sp_qry_getContainerObjectData ('com.x.Foo', '*')}; the
   * class name keeps its original case, unlike the lowercased cache key, and a null param is
   * appended as the text null.
   */
  private String Query( Object i_tagObject, String i_sParam )
  {
    // quotes in the parameter are doubled so it stays inside its SQL literal
    String l_sQuery = new StringBuilder(
                                         "{call sp_qry_getContainerObjectData ('" )
                                                                               .append( i_tagObject
                                                                                                   .getClass()
                                                                                                   .getName() )
                                                                               .append( "', '" )
                                                                               .append( i_sParam != null ? i_sParam.replace( "'", "''" ) : i_sParam )
                                                                               .append( "')}" )
                                                                                               .toString();

    return l_sQuery;
  }
}
