/*
 * Supplies the group id under which ContainerInCache records eternal entries.
 */
package com.lorvario.business.configobject.cache;

public interface CacheGroup
{
	public int getGroupcacheid();
	public void setGroupcacheid(int groupcacheid);

}
