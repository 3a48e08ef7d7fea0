/*
 * Maps each family relationship label (none, wife, husband, son, daughter, parents, grandparents,
 * grandchildren and siblings) to a background drawable and a text color resource. Callers look up
 * a constant by its label with getByName, or ask getBgColor for a label's drawable. getBgColor
 * never returns null, because unknown labels fall back to the R0 background. Lookups compare the
 * stored name, so a setter call that renames a constant changes what later lookups find
 * everywhere.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import cn.ixnenia.R;

public enum FamilyMarkColorEnum {

    R0("无", R.drawable.shape_bg_relationship0,R.color.relationship0),//0
    R1("妻子", R.drawable.shape_bg_relationship1,R.color.relationship1),//1
    R2("丈夫", R.drawable.shape_bg_relationship2,R.color.relationship2),//2
    R3("儿子", R.drawable.shape_bg_relationship3,R.color.relationship3),//3
    R4("女儿", R.drawable.shape_bg_relationship4,R.color.relationship4),//4

    R5("父亲", R.drawable.shape_bg_relationship5,R.color.relationship5),//5
    R6("母亲", R.drawable.shape_bg_relationship6,R.color.relationship6),//6
    R7("爷爷", R.drawable.shape_bg_relationship7,R.color.relationship7),//7
    R8("奶奶", R.drawable.shape_bg_relationship8,R.color.relationship8),//8
    R9("外婆", R.drawable.shape_bg_relationship9,R.color.relationship9),//9
    R10("外公", R.drawable.shape_bg_relationship10,R.color.relationship10),//10
    R11("孙子", R.drawable.shape_bg_relationship11,R.color.relationship11),//11
    R12("孙女", R.drawable.shape_bg_relationship12,R.color.relationship12),//12


    /**
     * From R13 on, the background drawables use a different resource naming, while the text colors
     * keep the numbered pattern.
     */
    R13("哥哥", R.drawable.shape_bg_mark_brother,R.color.relationship13),//13
    R14("姐姐", R.drawable.shape_bg_mark_sister,R.color.relationship14),//14
    R15("弟弟", R.drawable.shape_bg_mark_younger_brother,R.color.relationship15),//15
    R16("妹妹", R.drawable.shape_bg_mark_younger_sister,R.color.relationship16),//16
    ;

    private String name;
    /**
     * Holds a drawable resource ID, not a color value, while txtColor holds a color resource ID.
     */
    private int bgColor;
    private int txtColor;

    FamilyMarkColorEnum(String name, int bgColor,int txtColor) {
        this.name = name;
        this.bgColor = bgColor;
        this.txtColor = txtColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    /**
     * Scans the constants in declaration order and compares labels exactly, case included. It
     * returns null when no label matches, for example when name is null.
     */
    public static FamilyMarkColorEnum getByName(String name) {
        for (FamilyMarkColorEnum fmce : FamilyMarkColorEnum.values()) {
            if (fmce.getName().equals(name)) {
                return fmce;
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getByName but returns the drawable directly: "妻子" yields R1's
     * background, and a null or unmatched label yields shape_bg_relationship0.
     */
    public static int getBgColor(String name) {
        for (FamilyMarkColorEnum fmce : FamilyMarkColorEnum.values()) {
            if (fmce.getName().equals(name)) {
                return fmce.getBgColor();
            }
        }

        return R.drawable.shape_bg_relationship0;
    }
}
