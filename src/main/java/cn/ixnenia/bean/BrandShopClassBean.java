/*
 * An id and label pair whose toString returns the label, so anything that prints it shows the
 * text.
 */
package cn.ixnenia.bean;

public class BrandShopClassBean extends BaseBean
{
    public String id;
    
    public String text;

    @Override
    public String toString() {
        return text;
    }
}
