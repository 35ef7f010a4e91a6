/*
 * Pages an in-memory list of rows held in m_tagVector, with 50 rows per page and 10 page links per
 * block by default. getPage slices the list using the row count set through setNumRow, while the
 * page count and navigation checks use the list's size. Page numbers given as Objects are parsed
 * from their string form, and most methods fall back to a default instead of failing on bad input.
 */
package com.lorvario.jdbc.object;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract  class QueryBase implements Query {

	/** Log for this class. */
	protected final transient Log log = LogFactory.getLog(getClass());
 
 


	 	protected Vector m_tagVector = new Vector(0,1);
	    protected boolean m_blnAsyncronus = false;
	    private int m_iPagesize = 50;
	    private int m_iBlockSize = 10;
	    private int m_iNumrow=0;
	  
	    public boolean getAsyncronus() {
	        return m_blnAsyncronus;
	    }

	    public void setAsyncronus(boolean background) {
	        m_blnAsyncronus = background;
	    }
	   	public int getPagesize() {
	        return m_iPagesize;
	    }

	    public void setPagesize(int pagesize) {
	        m_iPagesize = pagesize;
	    }
	    public int getBlocksize() {
	        return m_iBlockSize;
	    }

	    public void setBlocksize(int blocksize) {
	        m_iBlockSize = blocksize;
	    }
	    public int getAllPages(){
	       // Rounds up: 120 rows with page size 50 give 120 % 50 = 20, so 2 + 1 = 3 pages; a page
	       // size of zero makes the modulo throw ArithmeticException.
	       if (m_tagVector.size()%getPagesize()==0) return m_tagVector.size()/getPagesize();
	       else return m_tagVector.size()/getPagesize() + 1;
	    }
	    public int getAllPages(int i_iSize){
		       if (i_iSize%getPagesize()==0) return i_iSize/getPagesize();
		       else return i_iSize/getPagesize() + 1;
		}
	    public Collection getPage(int i_iPageNum) {
	       int l_iMinPage = 0;
	       int l_iMaxPage = 0;
	        try{
	       l_iMinPage=getMinPage(i_iPageNum);
	       l_iMaxPage=getMaxPage(i_iPageNum);
	     
	       // With page size 50, page 3 and 120 rows set through setNumRow, min is 100 and max is
	       // min(150, 120) = 120, so rows 100 to 119 are returned; while the row count is still 0,
	       // every page comes back empty.
	       if (l_iMaxPage<l_iMinPage) l_iMaxPage=l_iMinPage;
	       return m_tagVector.subList(l_iMinPage,l_iMaxPage);
	        }
	        catch (ConcurrentModificationException e){
          // A concurrent change to the list makes the call retry itself.
          return getPage(i_iPageNum);
	        }
	        catch (Exception e){
	       // Any other failure, such as a start index past the end of the list, is logged with the
	       // computed bounds and yields an empty Vector.
	       log.error(e);
	       log.info("MinPage = " + l_iMinPage);
	       log.info("MaxPage = " + l_iMaxPage);
	       log.info("Size = " + m_tagVector.size());
	       return new Vector(0,1);
	        }
	    }
	    public Collection  getPage(Object i_tagPageNum) {
	    	try{
	    		Integer l_tagPageNum = new Integer(i_tagPageNum.toString());
	        	return getPage(l_tagPageNum.intValue());
	    	}
	        	catch(NumberFormatException e){
	        		log.error(e);
	        		e.printStackTrace(System.out);
	        		// A value that is not a number falls back to page 1.
	        		return getPage(1);
	        	}
	 
	    }
	    public synchronized Collection getPageIndex(Object i_tagPageNum, Object i_tagSize){
	        Vector l_tagVector = new Vector(0,1);
	        int l_iPage,l_iSize;
	    	  // An unreadable page number counts as 1 and an unreadable size as 0, which gives no
	    	  // pages and an empty list.
	    	  try{
	        	l_iPage = (new Integer(i_tagPageNum.toString())).intValue();
	        	}
	    	  catch (Exception e){
	    		  l_iPage=1;
	    	  }
	    	  
	    	  try{
	        	l_iSize = (new Integer(i_tagSize.toString())).intValue();
	        	}
	    	  catch (Exception e){
	    		  l_iSize=0;
	    	  }
	    	  
	    	  
	        	try{
	        
	        		// When all pages fit in one block, every page number is listed; otherwise the
	        		// list starts at the requested page and holds up to one block, e.g. 1000 rows
	        		// at 50 per page give 20 pages, so with block size 10 page 5 lists 5 to 14 and
	        		// page 12 lists 12 to 20.
	        		if (getAllPages(l_iSize)<=getBlocksize()){
	        		for (int l_iCount=1;l_iCount<=getAllPages(l_iSize);l_iCount++){
	        			l_tagVector.add(new Integer(l_iCount));
	        		}
	        	    return l_tagVector;
	        		}
	        	   int l_iMaxPage = ((getAllPages(l_iSize)> getBlocksize() + l_iPage)?getBlocksize() + l_iPage -1 : getAllPages(l_iSize));
	        	    
	        	    for (int l_iCount=l_iPage;l_iCount<=l_iMaxPage;l_iCount++){
	        			l_tagVector.add(new Integer(l_iCount));
	        		}  
	           
	        	}
	        	catch(NumberFormatException e){
	        		log.error(e);
	        		e.printStackTrace(System.out);
	        	}
	        	return l_tagVector;
	        }
	    public synchronized Collection getPageIndex(Object i_tagPageNum){
	    	return getPageIndex(i_tagPageNum, new Integer(m_tagVector.size()));
	    	
	    }
	    private int getMaxPage(int i_iPageNum){
	        int l_iMaxPage= m_iPagesize*(i_iPageNum);  
	      int l_iNumRow = getNumRow();
	    
	       if (l_iNumRow <= l_iMaxPage){
	            l_iMaxPage =l_iNumRow;
	        }
	       return l_iMaxPage;
	    }
	    private int getMinPage(int i_iPageNum){
	        return m_iPagesize*(i_iPageNum) - m_iPagesize ;  
	      
	    }

	    public boolean showPageControll(){
	    	// Page controls are hidden for page sizes above 300, and otherwise shown only when
	    	// there is more than one page.
	    	if (getPagesize()>300) return false;
	    	if (this.getAllPages()>1) return true;
	    	else return false;
	    }
	    public int getPageInNextBlock(Object i_tagPageNum){
	    	// Null or non-numeric input returns the last page; otherwise moves one block forward,
	    	// capped at the last page, e.g. page 5 with block size 10 and 12 pages gives 12.
	    	int l_iNextPage =getAllPages() ;
	    	try{
	    		if (i_tagPageNum!=null){
	    		Integer l_tagInt = new Integer(i_tagPageNum.toString());
	    		l_iNextPage= l_tagInt.intValue()+ getBlocksize();
	    		if (l_iNextPage > getAllPages()) l_iNextPage=getAllPages();
	    		}
	    	}
	    	catch(NumberFormatException e){
        		log.error(e);
        		e.printStackTrace(System.out);
        	}

	        	return l_iNextPage;
	       
	    }
	    public int getPageInPrevBlock(Object i_tagPageNum){
	    	// One block back, never below 1, and 1 for null or non-numeric input.
	    	int l_iPrevPage = 1;
	    	try{
	    		if (i_tagPageNum!=null){
	    		Integer l_tagInt = new Integer(i_tagPageNum.toString());
	    		l_iPrevPage = l_tagInt.intValue() - getBlocksize();
	    		if (l_iPrevPage <= 0) l_iPrevPage=1;
	    		}
	    	}
	    	catch(NumberFormatException e){
        		log.error(e);
        		e.printStackTrace(System.out);
        	}        	 
	        	return l_iPrevPage;
	 
	    }

	    public boolean showNextBlock(Object i_tagPageNum){
	    	try{
	    		if (i_tagPageNum==null) return false;
	    		 if (getAllPages() <= getBlocksize())return false;
	    		 Integer l_tagInt = new Integer(i_tagPageNum.toString());
	    		// With 20 pages and block size 10, page 10 gives 20, which is not above 20, so the
	    		// link shows; page 11 gives 21 and hides it.
	    		if ((l_tagInt.intValue()+getBlocksize() > getAllPages()) ) return  false;
	    		return true;
	    	}
	    	catch(NumberFormatException e){
        		log.error(e);
        		e.printStackTrace(System.out);
        		return false;
        	}        	
	       
	    }
	     public boolean showPrevBlock(Object i_tagPageNum){
	        	try{
	        		if (i_tagPageNum==null) return false;
	        		if (getAllPages() <= getBlocksize()) return false;
	        		Integer l_tagInt = new Integer(i_tagPageNum.toString());
	        		// Shown only when a full block back still lands on page 1 or later.
	        		if ((l_tagInt.intValue()-getBlocksize() <= 0)) return false; 
	        		return true;
	        	}
	        	catch(NumberFormatException e){
	        		log.error(e);
	        		e.printStackTrace(System.out);
	        		return false;
	        	}        	
	           
	        }
	     public boolean showNextPage(Object i_tagPageNum){
		    	try{
		    		if (i_tagPageNum==null) return false;
		    		 Integer l_tagInt = new Integer(i_tagPageNum.toString());
		    		if ((l_tagInt.intValue() >= getAllPages())) return false;
		    		return true;
		    	}
		    	catch(NumberFormatException e){
	        		log.error(e);
	        		e.printStackTrace(System.out);
	        		return false;
	        	}        	
		       
		    }
		     public boolean showPrevPage(Object i_tagPageNum){
		        	try{
		        		if (i_tagPageNum==null) return false;
		        		Integer l_tagInt = new Integer(i_tagPageNum.toString());
		        		// Only page 1 hides the link; any other parsed number, including 0, shows
		        		// it.
		        		if ((l_tagInt.intValue() == 1)) return false;
		        		return true;
		        	}
		        	catch(NumberFormatException e){
	            		log.error(e);
	            		e.printStackTrace(System.out);
	            		return false;
	            	}        	
		           
		        }
	    public boolean showEndPage(){
	    	// True when there are more pages than fit in one block.
	    	if (getBlocksize() <getAllPages() ) return true;
	    	else return false;
	    }
	    public boolean hasProperty(String i_sName){
	    	if (getRSClass()==null) return false;
	    	if(getRSClass().getDynaProperty(i_sName)==null ) return false;
	    	return true;
	    }
		/**
		 * Row count that getPage uses as its upper bound; it is kept apart from m_tagVector's size
		 * and starts at 0.
		 */
		public int getNumRow() {
			return m_iNumrow;
		}
		public void setNumRow(int i_iNumrow) {
			this.m_iNumrow = i_iNumrow;
		}

	}
