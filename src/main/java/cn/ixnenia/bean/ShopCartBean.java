/*
 * Maps one cart item onto database columns. The static names are the column keys, getContentValues
 * puts each field under its key, and getColumns lists the same seven keys in the same order.
 */
package cn.ixnenia.bean;

import android.content.ContentValues;

public class ShopCartBean extends BaseBean
{
   /**
    * These keys are non-final statics read on each call, so reassigning one changes both the
    * stored key and the listed column.
    */
   public static String NAME="name";
   
   public static String PRICE="price";
   
   public static String COUNT="count";
   
   public static String ISSELECT="isSelect";
   
   public static String IMAGEPATH="imagePath";
   
   public static String PHONENUMBER="phoneNumber";

   public static String ID="id";
   
   public String name;
   
   public String price;
   
   public String count;
   
   public String isSelect;
   
   public String imagePath;
   
   public String phoneNumber;
   
   public String id;

   public ContentValues getContentValues(){
	   // Every value is put as a String, price and count included.
	   ContentValues cv=new ContentValues();
	   cv.put(NAME, name);
	   cv.put(PRICE, price);
	   cv.put(COUNT, count);
	   cv.put(ISSELECT, isSelect);
	   cv.put(IMAGEPATH, imagePath);
	   cv.put(PHONENUMBER, phoneNumber);
	   cv.put(ID, id);
	   return cv;
   }
   
   public static String[] getColumns(){
	   return new String[]{NAME,PRICE,COUNT,ISSELECT,IMAGEPATH,PHONENUMBER,ID};
   }
}
