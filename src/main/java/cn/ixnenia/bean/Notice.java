/*
 * List item model extending BaseBean, holding an integer id, an icon string and a title string
 * behind getters and setters. Its serialVersionUID is fixed at 1, so Java serialization checks
 * that value instead of one computed from the class shape.
 */
package cn.ixnenia.bean;

public class Notice extends BaseBean {  
	
	/**
	 * Stays 1 when fields change, unlike a computed default.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;// 标识每个item的唯一性    
    private String item_iv;// item左边图标    
    private String item_textview;// item标题   
      
    public int getId() {  
        return id;  
    }  
  
    public void setId(int id) {  
        this.id = id;  
    }  
    
    
  
    public String getItem_iv() {  
        return item_iv;  
    }  
  
    public void setItem_iv(String item_iv) {  
        this.item_iv = item_iv;  
    }  
  
    /** 
     * @return the item_textview 
     */  
    public String getItem_textview() {  
        return item_textview;  
    }  
  
    /** 
     * @param item_textview 
     *            the item_textview to set 
     */  
    public void setItem_textview(String item_textview) {  
        this.item_textview = item_textview;  
    }  
  
}
