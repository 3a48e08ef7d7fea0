/*
 * String codes for award node state: none, present and shown, or present but hidden.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

public class NewBitAwardRespTpe {
    //无
    public static final String NO_NODE = "0";
    //有，显示
    public static final String SHOW_NODE = "1";

    //有，不显示
    public static final String DISABLE = "2";
}
