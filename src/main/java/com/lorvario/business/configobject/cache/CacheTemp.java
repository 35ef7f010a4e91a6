/*
 * Supplies the time to live ContainerInCache applies; negative means eternal.
 */
package com.lorvario.business.configobject.cache;

public interface CacheTemp
{
	public int getTimetolive();
	public void setTimetolive(int timetolive);

}
