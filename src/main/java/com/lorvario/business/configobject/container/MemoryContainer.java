package com.lorvario.business.configobject.container;

/**
 * Interface for transient object 
 */
public interface MemoryContainer {

}
