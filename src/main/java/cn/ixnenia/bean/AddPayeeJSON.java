/*
 * Holds a payee's phone number and real name as two strings, set and read through plain accessors.
 */
package cn.ixnenia.bean;

public class AddPayeeJSON
{
    /**
     * 收款人手机
     */
    private String inAccountPhone;
    /**
     * 收款人真实姓名
     */
    private String inAccountRealName;
    
    public String getInAccountPhone()
    {
        return inAccountPhone;
    }

    public void setInAccountPhone(String inAccountPhone)
    {
        this.inAccountPhone = inAccountPhone;
    }

    public String getInAccountRealName()
    {
        return inAccountRealName;
    }

    public void setInAccountRealName(String inAccountRealName)
    {
        this.inAccountRealName = inAccountRealName;
    }

    

}
