/*
 * Abstract keyed store of one data class, acting as a read-mostly Collection. Subclasses supply
 * the data class and how a key is derived from an item. Items are type-checked on insert and kept
 * in a TreeMap, ordered naturally or by a supplied comparator. Iteration, toArray and elementAt
 * all go through getAllData, which can reorder items by comparator or by a getSort value.
 */
package com.lorvario.business;

import com.lorvario.business.configobject.DataBase;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public abstract class ContainerBase
 extends DataBase 
 implements Collection
{

	private static final long serialVersionUID = -4577999855455892614L;

	private TreeMap m_tagTreeMap = null;
	
	// This method returns the class of the data on the Root-Class 
	protected abstract  Class getDataClass ();
	
	// This method returns the key of the data on the Root-Class
	protected abstract Object getKey (Object i_tagData);
	
	public ContainerBase ()
	{
		m_tagTreeMap = new TreeMap ();
	}
	
	public ContainerBase (Comparator i_tagComparator)
	{
		m_tagTreeMap = new TreeMap (i_tagComparator);
	}
	
	/**
	 * Checks with isInstance and derives the key from the item itself, so items are replaced when
	 * their keys match.
	 */
	public void put (Object i_tagData) throws Exception
	{
		Class l_tagDataClass = getDataClass ();
		if (!l_tagDataClass.isInstance (i_tagData))
		{
			String l_sMsg ="From: "+l_tagDataClass.getName ()+" to "+i_tagData.getClass().getName ();
			throw new ClassCastException(l_sMsg);
		}
		m_tagTreeMap.put (getKey (i_tagData),i_tagData);
	}
	
	/**
	 * Uses a caller-given key instead of getKey; the type check accepts the exact data class or
	 * any subclass.
	 */
	public void put (Object i_tagKey, Object i_tagData)
	 throws Exception
	{
		Class l_tagDataClass = getDataClass();
		if (!l_tagDataClass.isAssignableFrom(i_tagData.getClass()))
		{
			String l_sMsg ="From: "+l_tagDataClass.getName ()+" to "+i_tagData.getClass().getName ();
			throw new ClassCastException(l_sMsg);
		}
		m_tagTreeMap.put (i_tagKey,i_tagData);
	}
	
	/**
	 * Looks up by the key derived from a sample object, so only the fields getKey reads need to be
	 * filled in.
	 */
	public Object get (Object i_tagData)
	{
		return m_tagTreeMap.get (getKey (i_tagData));
	}
	
	/**
	 * Returns the live map, so changes through it bypass the type checks in put.
	 */
	public Map getContainer ()
	{
		return m_tagTreeMap;
	}
	
	public void setContainer (Map i_tagMap)
	{
		m_tagTreeMap.clear ();
		m_tagTreeMap.putAll (i_tagMap);
	}
	
	public void putAllContainer (Map i_tagMap)
	{
		m_tagTreeMap.putAll (i_tagMap);
	}
	
	/**
	 * Chooses the order from the first map entry and the data class. A Comparator value puts every
	 * value into a TreeSet, which drops items that compare equal. Otherwise a public getSort
	 * method orders values by its result. Failing both, the map's key order is kept.
	 */
	public Collection getAllData()
	{	
		Vector l_tagData = new Vector(0, 1);

		if (m_tagTreeMap.size() > 0)
		{
			Map.Entry l_tagEntry = m_tagTreeMap.firstEntry();
			if (l_tagEntry.getValue() instanceof Comparator)
			{
				TreeSet l_tagReturn = new TreeSet((Comparator) l_tagEntry.getValue());
				l_tagReturn.addAll(m_tagTreeMap.values());
				return l_tagReturn;
			}

			// Data classes with a getSort() method are ordered by its value
			Method l_tagSortMethod = getSortMethod();
			if (l_tagSortMethod != null)
			{
				TreeMap l_tagTreeMap = new TreeMap();				
				Iterator l_tagPos = m_tagTreeMap.values().iterator();
				
				while (l_tagPos.hasNext())
				{
					Object l_tagObj= l_tagPos.next();
					Integer l_tagSort= getSort(l_tagSortMethod, l_tagObj);
					// The key is the sort value in the high 32 bits plus the insertion index. Sort
					// 2 on the third item gives (2<<32)+2 = 8589934594, so equal sorts keep map
					// order and negative sorts come first.
					l_tagTreeMap.put(Long.valueOf(((long) l_tagSort.intValue() << 32) + l_tagTreeMap.size()), l_tagObj);//equal sorts keep their order
				}				
				l_tagData.addAll(l_tagTreeMap.values());
				return l_tagData;
			}
			
			l_tagData.addAll(m_tagTreeMap.values());
		}
		
		return l_tagData;
	}
	
	/**
	 * Rebuilds and copies the whole ordered list on every call; an index outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object elementAt(int i_iIndex)
	{
		if (m_tagTreeMap.isEmpty())
		{
			return null;
		}

		Vector l_tagData = new Vector(getAllData());
		return l_tagData.elementAt(i_iIndex);
	}
	
	private Method getSortMethod ()
	{
		Class[] l_tagParamType = new Class [0];
		
		try
		{
			Class l_tagClass = getDataClass();
			// Only a public, no-argument getSort is found; any lookup failure yields null, which
			// turns sorting off.
			return l_tagClass.getMethod ("getSort",l_tagParamType);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	private Integer getSort(Method i_tagMethod, Object i_tagObj)
	{
		try
		{
			// Any failure during the call, including a non-Integer result, is mapped to sort value
			// 0.
			return (Integer) i_tagMethod.invoke(i_tagObj, null);
		}
		catch (Exception e)
		{
			return new Integer(0);
		}
	}
	
	public int size() {
		return m_tagTreeMap.size ();
	}

	public void clear() {
		m_tagTreeMap.clear ();
	}

	public boolean isEmpty() {
		return m_tagTreeMap.isEmpty ();
	}

	public Object[] toArray() {
		return getAllData().toArray ();
	}

	/**
	 * Keys cannot be derived through this interface, so add and addAll change nothing and return
	 * false.
	 */
	public boolean add(Object o) {
		return false;
	}

	/**
	 * Searches values, while remove and removeAll below treat their arguments as keys.
	 */
	public boolean contains(Object o) {
		return m_tagTreeMap.containsValue (o);
	}

	public boolean remove(Object o) {
		return m_tagTreeMap.remove (o) != null;
	}

	public boolean addAll(Collection c) {
		return false;
	}

	public boolean containsAll(Collection c) {
		return false;
	}

	/**
	 * Removes each element as a key; returns false only if a removal throws, such as a key the
	 * map's ordering cannot compare.
	 */
	public boolean removeAll(Collection c) {
		Iterator l_tagPos = c.iterator ();
		try
		{
			while (l_tagPos.hasNext ())
			{
				m_tagTreeMap.remove (l_tagPos.next ());
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean retainAll(Collection c) {
		return false;
	}

	public Iterator iterator() {
		return getAllData().iterator ();
	}

	public Object[] toArray(Object[] a) {
		return getAllData().toArray (a);
	}
	
}
