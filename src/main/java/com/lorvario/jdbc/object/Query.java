/*
 * Contract for paging a stored list of rows: page and block sizes, fetching one page, listing the
 * page numbers of the current block, and deciding which navigation links to show.
 */
package com.lorvario.jdbc.object;

import java.util.Collection;

import org.apache.commons.beanutils.DynaClass;

public interface Query{
		public boolean getAsyncronus();
	    public void setAsyncronus(boolean background);
	   	public int getPagesize();
	    public void setPagesize(int pagesize);
	    public int getBlocksize();
	    public void setBlocksize(int blocksize);
	    /**
	     * Page numbers start at 1; the Object overloads take any value whose string form is a
	     * number.
	     */
	    public Collection getPage(int pageNum);
	    public Collection getPage(Object pageNum);
	    public Collection getPageIndex(Object pageNum,Object size);
	    public Collection getPageIndex(Object pageNum);
	    
	    public boolean showPageControll(); 
	    public int getPageInNextBlock(Object pageNum);
	    public int getPageInPrevBlock(Object pageNum);
	    public boolean showNextBlock(Object pageNum); 
	    public boolean showPrevBlock(Object pageNum);
	    public boolean showNextPage(Object pageNum); 
	    public boolean showPrevPage(Object pageNum);
	    public boolean showEndPage();
	    public boolean hasProperty(String name);

	    public DynaClass getRSClass();
	}
