/*
 * Plain card row with shop id and name, card name and comments in public fields.
 */
package cn.ixnenia.bean;

public class PersonalCardModel {
    public int id;
    public int shopsId;
    public String shopsName;
    public String name;
    public String comments;
}
