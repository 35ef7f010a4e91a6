/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.lorvario.business.configobject.cache;

public interface UseCacheByClassName
{

}
