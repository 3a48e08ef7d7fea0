/*
 * Serializable goods record whose public fields hold prices and discount as doubles, sales and
 * times as strings, and nested structures for images, category and activities. The nested types
 * are inner, not static, classes, so creating one needs an enclosing GoodContentModel. Serializing
 * an inner instance also writes that outer object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodContentModel implements Serializable{
    public int id;
    public int shopsId;
    public String salesStatus;
    public String name;
    public String bigType;
    public double price;
    public double originalPrice;
    public String saleVolume;
    public String desc;
    public String createTime;
    public String updateTime;
    public String openStatus;
    public String deliveryType;
    public ArrayList<Images> images;
    public ShopsGoodsClass shopsGoodsClass;
    public ArrayList<String> activityItems;
    public int purchaseLimit;
    public String purchaseLimitBeginTime;
    public String purchaseLimitEndTime;
    public int surplusCount;
    /**
     * Full activity objects, kept beside activityItems, which holds only strings.
     */
    public  ActivityItems []activitys;
    public double discount;
    public String upToSendPrice;
    /**
     * Activity names as a plain string array, separate from activitys.
     */
    public String[]activityNames;
    public int total;
    public class Goodss implements Serializable{
        public int id;
        public String name="";
        public double price;
        public String bigType = "";
        public String desc = "";
        public String image = "";
    }
    /**
     * One goods package; savePrice is stored beside originalPrice and price, not computed from
     * them here.
     */
    public class GoodsPackages implements Serializable{
        public int id;
        public double originalPrice;
        public String name = "";
        public String desc = "";
        public double savePrice;
        public double price;
        public Goodss[] goodss;
    }

    public class ShopsGoodsClass implements Serializable{
        public int id;
        public String name="";
    }

    /**
     * One activity. Its string fields start empty, while goodsIds holds integer goods ids and
     * stays null until set.
     */
    public class ActivityItems implements Serializable{
        public String type="";
        public String name="";
        public String desc="";
        public String activityPostStatus="";
        public String startTime="";
        public String endTime="";
        public ArrayList<Integer> goodsIds;
        public int id;
        public String createTime="";
        public double discount;
        public double money;
        public int shopsId;
        public double threshold;
        public String validityState;
    }
    /**
     * One image entry with its URL, type string and an integer index.
     */
    public class Images implements Serializable{
        public int id;
        public String imgUrl;
        public String type;
        public int index;
    }

}
