/*
 * An EditText that regroups its text into blocks of four characters separated by single spaces
 * while the user edits, so "1234567890" is shown as "1234 5678 90"; getBankCardNo strips the
 * spaces again. Each of the three constructors installs its own copy of the same TextWatcher, and
 * because the copies are identical, a change to the formatting must be made in all three. Each
 * watcher keeps its own state: the last formatted string, that string's length, and the length of
 * the text just before the latest change. Together these steer the cursor after reformatting.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankCardEidtText extends EditText {
    TextWatcher textWatcher;

    public BankCardEidtText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Watcher for the constructor that also takes a default style attribute. Its fields hold
        // per-view state and are touched only from these callbacks.
        textWatcher = new TextWatcher() {
            //上一次格式化后的字符串，用于判断编辑中是否添加了空格字符串
            String text = "";
            //分隔符字符串，后期如果需要更换可修改这里
            String separator = " ";
            //上一个字符的长度
            int old_len = 0;
            //当前字符的长度
            int now_len = 0;

            //输入字符变化时调用
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当有输入的改变时才执行，设计到使用屏幕键盘，虚拟机在使用键盘的时候会导致每多输入一次回调一次这个方法
                if (text.equals(s.toString())) {
                    // setText below calls this method again with the freshly formatted string;
                    // because that string equals text, this return ends the nested call instead of
                    // formatting forever.
                    return;
                }
                //取字符串长度
                int el = s.toString().length();
                // Stripping splits on the separator and joins the pieces, so any spaces the user
                // typed are dropped along with the ones this watcher inserted.
                if (el > 4) {
                    //当大于4位而且字符串中包含分隔符时，去除字符串中的分隔符
                    if (s.toString().indexOf(separator) > -1) {
                        String[] ss = s.toString().split(separator);
                        StringBuffer ff = new StringBuffer();
                        //用循环累加字符数组来组成字符串
                        for (int i = 0; i < ss.length; i++) {
                            ff.append(ss[i]);
                        }
                        //重新赋值
                        s = ff.toString();
                    }
                }
                //当输入字符串长度小于四位时，直接返回
                if (s.length() < 4) return;
                //获取当前字符串应该包含的分隔符数
                int number = s.length() / 4;
                // With fewer than four characters the method has already returned before setText,
                // so text is not updated and no spaces are added. The loop runs from 0 to length /
                // 4 inclusive. For "1234567890", length / 4 is 2, giving "1234", then "5678", then
                // substring(8, 12), which throws and is caught to take "90". For exactly eight
                // characters, j = 2 fails the length check, so no empty group is added.
                StringBuffer sbf = new StringBuffer();
                //循环组成带分隔符的字符串
                String ss;
                for (int j = 0; j <= number; j++) {
                    if (j == 0) {
                        ss = s.toString().substring(0, 4);
                        sbf.append(ss);
                    } else {
                        if (s.length() > 4 * j) {
                            try {
                                // substring throws when 4 * (j + 1) passes the end, which is how a
                                // last group shorter than four is taken.
                                ss = s.toString().substring(4 * j, 4 * (j + 1));
                            } catch (Exception e) {
                                ss = s.toString().substring(4 * j, s.length());
                            }
                            sbf.append(separator + ss);
                        }
                    }
                }
                //赋值，StringBuffer用于拼接数据，拼接完毕后需要赋值给字符串
                text = sbf.toString();
                //获取当前的光标位置
                int index = getSelectionStart();
                // el is the length before the spaces were stripped. If the cursor was at el,
                // typing was at the end and the cursor moves to the end of the formatted text.
                // Otherwise it goes just after the inserted characters (to the start for a deletion).
                int co = 0;
                //比较输入中的原始文本长度与光标位置
                if (el == index) {
                    //当光标在最末端，定义当前的光标为改变后的字符串长度
                    co = text.length();
                } else {
                    //定义光标位置为改变起点加新增字符数
                    co = start + count;
                }
                //如果修改过字符串先调用一下此方法，保证下面逻辑的正常
                setText(text);
                //计算光标的位置
                //如果当前定义的光标落在了添加的空格上
                if (co > 0 && text.substring(co - 1, co).equals(separator)) {
                    //添加状态时光标跳过空格
                    if (old_len < now_len) {
                        // Reached when the new cursor position sits just after a space in the
                        // formatted text. setText above calls beforeTextChanged with the
                        // unformatted text, so now_len is then the raw length after this edit,
                        // while old_len still holds the previous formatted length; old_len <
                        // now_len therefore means the edit added characters. Example: in "1234
                        // 5678", typing "0" after "1234" gives raw "12340 5678" (now_len 10 >
                        // old_len 9) and co = 4 + 1 = 5. The formatted "1234 0567 8" has a space
                        // at index 4, so the cursor moves to 6, after the "0".
                        co = co + 1;
                    }
                }
                //记录上一次的长度
                old_len = text.length();
                //设置光标位置
                setSelection(co);
            }

            /**
             * 在文本改变之前调用
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //定义当前字符串长度
                now_len = s.toString().length();
            }

            /**
             * 输入结束后调用，暂时没有什么用
             */
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(textWatcher);
    }

    public BankCardEidtText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same watcher as above; this two-argument constructor is the one Android uses when
        // inflating the view from a layout.
        textWatcher = new TextWatcher() {
            //上一次格式化后的字符串，用于判断编辑中是否添加了空格字符串
            String text = "";
            //分隔符字符串，后期如果需要更换可修改这里
            String separator = " ";
            //上一个字符的长度
            int old_len = 0;
            //当前字符的长度
            int now_len = 0;

            //输入字符变化时调用
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当有输入的改变时才执行，设计到使用屏幕键盘，虚拟机在使用键盘的时候会导致每多输入一次回调一次这个方法
                if (text.equals(s.toString())) {
                    // Same guard: it ends the nested call caused by setText.
                    return;
                }
                //取字符串长度
                int el = s.toString().length();
                if (el > 4) {
                    //当大于4位而且字符串中包含分隔符时，去除字符串中的分隔符
                    if (s.toString().indexOf(separator) > -1) {
                        String[] ss = s.toString().split(separator);
                        StringBuffer ff = new StringBuffer();
                        //用循环累加字符数组来组成字符串
                        for (int i = 0; i < ss.length; i++) {
                            ff.append(ss[i]);
                        }
                        //重新赋值
                        s = ff.toString();
                    }
                }
                //当输入字符串长度小于四位时，直接返回
                if (s.length() < 4) return;
                //获取当前字符串应该包含的分隔符数
                int number = s.length() / 4;
                StringBuffer sbf = new StringBuffer();
                //循环组成带分隔符的字符串
                String ss;
                for (int j = 0; j <= number; j++) {
                    if (j == 0) {
                        ss = s.toString().substring(0, 4);
                        sbf.append(ss);
                    } else {
                        if (s.length() > 4 * j) {
                            try {
                                ss = s.toString().substring(4 * j, 4 * (j + 1));
                            } catch (Exception e) {
                                ss = s.toString().substring(4 * j, s.length());
                            }
                            sbf.append(separator + ss);
                        }
                    }
                }
                //赋值，StringBuffer用于拼接数据，拼接完毕后需要赋值给字符串
                text = sbf.toString();
                //获取当前的光标位置
                int index = getSelectionStart();
                // The cursor is read before setText because setText replaces the whole content and
                // its selection; co is applied with setSelection afterwards.
                int co = 0;
                //比较输入中的原始文本长度与光标位置
                if (el == index) {
                    //当光标在最末端，定义当前的光标为改变后的字符串长度
                    co = text.length();
                } else {
                    //定义光标位置为改变起点加新增字符数
                    co = start + count;
                }
                //如果修改过字符串先调用一下此方法，保证下面逻辑的正常
                setText(text);
                //计算光标的位置
                //如果当前定义的光标落在了添加的空格上
                if (co > 0 && text.substring(co - 1, co).equals(separator)) {
                    //添加状态时光标跳过空格
                    if (old_len < now_len) {
                        // Moves past the typed character only for insertions, using the same
                        // old_len and now_len test as the first watcher; after a deletion co is
                        // kept as is, just after the space.
                        co = co + 1;
                    }
                }
                //记录上一次的长度
                old_len = text.length();
                //设置光标位置
                setSelection(co);
            }

            /**
             * 在文本改变之前调用
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //定义当前字符串长度
                now_len = s.toString().length();
            }

            /**
             * 输入结束后调用，暂时没有什么用
             */
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(textWatcher);
    }

    public BankCardEidtText(Context context) {
        super(context);
        // Same watcher, for views created in code without attributes.
        textWatcher = new TextWatcher() {
            //上一次格式化后的字符串，用于判断编辑中是否添加了空格字符串
            String text = "";
            //分隔符字符串，后期如果需要更换可修改这里
            String separator = " ";
            //上一个字符的长度
            int old_len = 0;
            //当前字符的长度
            int now_len = 0;

            //输入字符变化时调用
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当有输入的改变时才执行，设计到使用屏幕键盘，虚拟机在使用键盘的时候会导致每多输入一次回调一次这个方法
                if (text.equals(s.toString())) {
                    return;
                }
                //取字符串长度
                int el = s.toString().length();
                if (el > 4) {
                    //当大于4位而且字符串中包含分隔符时，去除字符串中的分隔符
                    if (s.toString().indexOf(separator) > -1) {
                        String[] ss = s.toString().split(separator);
                        StringBuffer ff = new StringBuffer();
                        //用循环累加字符数组来组成字符串
                        for (int i = 0; i < ss.length; i++) {
                            ff.append(ss[i]);
                        }
                        //重新赋值
                        s = ff.toString();
                    }
                }
                //当输入字符串长度小于四位时，直接返回
                if (s.length() < 4) return;
                //获取当前字符串应该包含的分隔符数
                int number = s.length() / 4;
                StringBuffer sbf = new StringBuffer();
                //循环组成带分隔符的字符串
                String ss;
                // The grouping loop is identical in all three watchers, so a change to the group
                // size of four has to touch every 4 in each copy.
                for (int j = 0; j <= number; j++) {
                    if (j == 0) {
                        ss = s.toString().substring(0, 4);
                        sbf.append(ss);
                    } else {
                        if (s.length() > 4 * j) {
                            try {
                                ss = s.toString().substring(4 * j, 4 * (j + 1));
                            } catch (Exception e) {
                                ss = s.toString().substring(4 * j, s.length());
                            }
                            sbf.append(separator + ss);
                        }
                    }
                }
                //赋值，StringBuffer用于拼接数据，拼接完毕后需要赋值给字符串
                text = sbf.toString();
                //获取当前的光标位置
                int index = getSelectionStart();
                // For a deletion, count is 0, so co becomes start, where the characters were
                // removed, unless the cursor was at the end of the raw text.
                int co = 0;
                //比较输入中的原始文本长度与光标位置
                if (el == index) {
                    //当光标在最末端，定义当前的光标为改变后的字符串长度
                    co = text.length();
                } else {
                    //定义光标位置为改变起点加新增字符数
                    co = start + count;
                }
                //如果修改过字符串先调用一下此方法，保证下面逻辑的正常
                setText(text);
                //计算光标的位置
                //如果当前定义的光标落在了添加的空格上
                if (co > 0 && text.substring(co - 1, co).equals(separator)) {
                    //添加状态时光标跳过空格
                    if (old_len < now_len) {
                        co = co + 1;
                    }
                }
                //记录上一次的长度
                old_len = text.length();
                //设置光标位置
                setSelection(co);
            }

            /**
             * 在文本改变之前调用
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //定义当前字符串长度
                now_len = s.toString().length();
            }

            /**
             * 输入结束后调用，暂时没有什么用
             */
            public void afterTextChanged(Editable s) {

            }
        };
        addTextChangedListener(textWatcher);
    }

    /**
     * 获取银行卡号
     */
    public String getBankCardNo() {
        // Trims the text, splits it on single spaces and joins the pieces, so "1234 5678 90" gives
        // "1234567890". Empty text gives an empty string, and null is returned only when getText
        // returns null.
        Editable editable = getText();
        if (editable == null) {
            return null;
        }
        String str = editable.toString();
        String[] ss = str.trim().split(" ");
        String result = "";
        for (int i = 0; i < ss.length; i++) {
            result += ss[i];
        }
        return result;
    }


}
