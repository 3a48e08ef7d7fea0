/*
 * Serializable product row with id, image URL, name, price and total, every field text. Price and
 * total need parsing before arithmetic, because comparing them as strings puts "100" before "9".
 * Unset fields stay null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class ProductModel implements Serializable {

    private String id;
    private String imageUrl;
    private String name;
    private String price;
    private String total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
