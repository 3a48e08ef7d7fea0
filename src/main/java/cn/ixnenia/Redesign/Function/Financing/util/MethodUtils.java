/*
 * Shared helpers for the financing screens, reached mostly through the lazily created singleton,
 * with a few static methods. It covers several jobs: span-based styling of amount strings, number
 * formatting and rounding, dp/px/sp conversion from display density, bank-code to logo lookup, and
 * rotate animations that swap a background at the end. It also has regex checks for numbers and
 * phone numbers, external-storage checks, an emoji-blocking input filter, and a rounded-top
 * ShapeDrawable. The formatting helpers depend on each other: the progress bar and text methods
 * call convertMoneyAsStr and sp2px/dip2px. The emoji filter is the only per-instance state.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MethodUtils {
    private static MethodUtils instance = null;
    private MethodUtils() {}

    public static MethodUtils getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (null == instance) {
            instance = new MethodUtils();
        }
        return instance;
    }

    /**
     * 判断字符串是否为空
     * @param str
     * @return
     */
    public boolean judgeStrIsEmpty(String str) {
        // Returns true for both null and "". Calling equals on the literal means a null argument
        // never dereferences str.
        return ("").equals(str) || null == str;
    }

    /**
     * 交易宝首页金额格式化
     * @param context
     * @param textView
     * @param s
     */
    public void amtTextFont(Context context, TextView textView, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The string must contain ':' then '.' then '元' in that order; a missing one gives -1 and
        // substring throws. Example: "A:12.34元" gives xh=1, dot=4, yuan=7.
        int xh = s.indexOf(':');
        int dot = s.indexOf('.');
        int yuan = s.indexOf('元');

        ssb.append(s.substring(0, xh));
        // Styles the label before the colon gray.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textgray)), 0, xh, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.append(s.substring(xh, dot));
        // The span starts at xh+1, so the colon itself gets no span; in the example "12" becomes
        // 18sp blue.
        ssb.setSpan(new AbsoluteSizeSpan(MethodUtils.sp2px(context, 18)), xh + 1, dot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jyq_blue)), xh + 1, dot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.append(s.substring(dot, yuan));
        // The decimal part including the dot (".34") gets a smaller 12sp in the same blue.
        ssb.setSpan(new AbsoluteSizeSpan(MethodUtils.sp2px(context, 12)), dot, yuan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jyq_blue)), dot, yuan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.append(s.substring(yuan, s.length()));
        // The unit character and anything after it goes back to gray.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textgray)), yuan, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(ssb);
    }



    /**
     * 总资产格式化
     * @param context
     * @param textView
     * @param s
     */
    public void ZAmtTextFont(Context context, TextView textView, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Same as amtTextFont but without splitting at the decimal point: everything between ':'
        // and '元' is blue at the view's own size. Both characters must be present.
        int xh = s.indexOf(':');
        int yuan = s.indexOf('元');

        ssb.append(s.substring(0, xh));
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textgray)), 0, xh, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.append(s.substring(xh, yuan));
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jyq_blue)), xh + 1, yuan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.append(s.substring(yuan, s.length()));
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textgray)), yuan, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(ssb);
    }

    /**
     * 交易宝弹出增强宝字体格式化
     * @param context
     * @param textView
     * @param s
     */
    public void textFont(Context context, TextView textView, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Appends one character at a time and spans each on its own, so every character gets its
        // own 16sp white-on-blue span rather than one span over the whole text.
        for (int i = 0; i < s.length(); i++) {
            ssb.append(s.substring( i, i + 1));
            ssb.setSpan(new AbsoluteSizeSpan(MethodUtils.sp2px(context, 16)), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.blue)), i, i + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        textView.setText(ssb);
    }

    public String convertMoneyAsStr(double money, int bits_num) {
        DecimalFormat df ;
        // Only 2, 3 or 4 decimals are supported; any other count falls back to two. The pattern
        // has no grouping separators, so 1234.5 with 2 gives "1234.50". Formatting uses
        // DecimalFormat's default HALF_EVEN rounding.
        if (bits_num == 2) {
            df = new DecimalFormat("##0.00");
        } else if (bits_num == 3) {
            df = new DecimalFormat("##0.000");
        } else if (bits_num == 4) {
            df = new DecimalFormat("##0.0000");
        } else {
            df = new DecimalFormat("##0.00");
        }

        return df.format(money);
    }

    /**
     *假定传入的参数是四位小数 根据四舍五入保留三位小数
     * @param money 
     */
    public float converMoney(double money) {
        // Rounds to three decimals half-up through Math.round. Example: 1.23456 → 1234.56 → 1235 →
        // 1.235, then narrows to float.
        return (float) (Math.round(money*1000)/1000.0);
    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 so truncation rounds positive values to
        // the nearest pixel. Example: 3dp at density 1.5 → 4.5 + 0.5 → 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public int px2sp(Context context, float pxValue) {
        // Divides by the same density value that px2dip uses.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses the display density, the same factor as dip2px, so 16sp at density 2.0 gives 32px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (spValue * scale + 0.5f);
    }
    public int matchBankIcon(String bankCode){
        // Maps the five known bank codes to logo drawables. Any other code, including null,
        // returns 0, which callers must treat as "no icon".
        if ("1000".equals(bankCode)){
            return R.drawable.bank_logo_cmb ;
        }else if ("2000".equals(bankCode)){
            return R.drawable.bank_logo_ccb ;
        }else if ("3000".equals(bankCode)){
            return R.drawable.bank_logo_abc ;
        }else if ("4000".equals(bankCode)){
            return R.drawable.bank_logo_icbc ;
        }else if ("5000".equals(bankCode)){
            return R.drawable.bank_logo_spdb ;
        }else{
            return 0 ;
        }
    }
    /**
     * 顺时针旋转
     * @param image 背景为旋转图片的view
     * @param startPositon 旋转开始时的承载旋转图片view的背景图片
     * @param endPosition 旋转结束时的承载旋转图片view的背景图片
     */
    public void setClockwiseAnim(Context context, ImageView image, int startPositon, int endPosition) {
        // The start background is set before the animation begins. The listener is attached before
        // startAnimation so the end background is applied when the rotation finishes.
        image.setBackgroundResource(startPositon);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise_anim);
        setBackgroundOnEnd(operatingAnim, image, endPosition);
        image.startAnimation(operatingAnim);
    }

    /**
     * 逆时针旋转
     * @param image 背景为旋转图片的view
     * @param startPositon 旋转开始时的承载旋转图片view的背景图片
     * @param endPosition 旋转结束时的承载旋转图片view的背景图片
     */
    public void setAntiClockwiseAnim(Context context, ImageView image, int startPositon, int endPosition) {
        image.setBackgroundResource(startPositon);
        // Same sequence as the clockwise version, with the anticlockwise rotate resource.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anticlockwise_anim);
        setBackgroundOnEnd(operatingAnim, image, endPosition);
        image.startAnimation(operatingAnim);
    }

    private void setBackgroundOnEnd(Animation anim, final ImageView image, final int endPosition) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once the animation ends and replaces the rotating background with the end
                // image.
                image.setBackgroundResource(endPosition);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }
    /**
     * byte[]数组拼接
     *
     * @param data1 明文数据1
     * @param data2 明文数据2
     * @return
     */
    public byte[] concat(byte[] data1, byte[] data2) {
        if (data2 == null) {
            // A null second array is replaced by the default-charset bytes of a fixed string. A
            // null first array is not handled and throws on data1.length.
            data2 = ("CONCAT_SALT_PLACEHOLDER").getBytes();
        }
        // Result length is the sum of both lengths; data1 fills the front and data2 follows
        // directly after it.
        byte[] data = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data, 0, data1.length);
        System.arraycopy(data2, 0, data, data1.length, data2.length);
        return data;
    }

    public boolean isInteger(String str) {
        // An optional sign followed by zero or more digits, so "", "+" and "-" also return true. A
        // null argument throws from matcher.
        Pattern pattern=Pattern.compile("^[-\\+]?[\\d]*$") ;
        return pattern.matcher(str).matches();
    }

    /**
     * @param context
     * @param colors  系统格式要求#FFFFFF
     * @return shapeDrawable 自定义rect
     */
    public static ShapeDrawable createRoundCornerShapeDrawable(Context context, String colors) {
        float radius = 0;
        // RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The first four entries are 3dp, so only the top corners are rounded
        // and the bottom two stay square.
        float[] outerRadius = new float[8];
        outerRadius[0] = MethodUtils.getInstance().dip2px(context, 3);
        outerRadius[1] = MethodUtils.getInstance().dip2px(context, 3);
        outerRadius[2] = MethodUtils.getInstance().dip2px(context, 3);
        outerRadius[3] = MethodUtils.getInstance().dip2px(context, 3);
        outerRadius[4] = radius;
        outerRadius[5] = radius;
        outerRadius[6] = radius;
        outerRadius[7] = radius;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color such
        // as "#FFFFFF".
        shapeDrawable.getPaint().setColor(Color.parseColor(colors));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    public  boolean isNumeric(String str){
        // Zero or more ASCII digits and nothing else, so an empty string counts as numeric and a
        // sign or decimal point does not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 判断是否是固话或手机号
     * @param str
     * @return
     */
    public boolean isPhoneNumber(String str) {
        // The whole string must match one of two forms. The first is '1' followed by exactly ten
        // digits. The second is an optional "+" with a 2–4 digit country code, an optional
        // possibly parenthesised area code and an optional dash, then 7 or 8 digits.
        Pattern pattern = Pattern.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
        return pattern.matcher(str).matches();
    }
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("1[34578][0-9]{9}");
        Matcher matcher = pattern.matcher(content);
        // Returns on the first find, so only the first embedded 11-digit number of the form
        // 1[34578]xxxxxxxxx is returned; null if none is found.
        while (matcher.find()) {
            return matcher.group().toString();
        }
        return null;
    }

    /**
     * 判断sd是否可用
     * @return
     */
    public boolean ExistSDCard() {
        // Only the MEDIA_MOUNTED state counts; read-only and other states return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    public long getSDFreeSize() {
        //取得sd卡文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        //空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        //计算文件大小 转换为M
        return freeBlocks * blockSize / 1024 / 1024;
    }

    /**
     * emoji表情过滤
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is searched, not just start..end. A match anywhere rejects the
            // entire inserted chunk by returning "", while null keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 过滤emoji表情输入,同时限制输入字数
     * @param editText
     * @param maxNum
     */
    public void setEmojiFilter(EditText editText, final int maxNum) {
        // Replaces any filters already on the EditText. The emoji filter runs first, then input is
        // cut to maxNum characters.
        editText.setFilters(new InputFilter[]{emojiFilter,
                new InputFilter.LengthFilter(maxNum)});
    }
    public void setAmt(Context context, String amtStr, TextView textView){
        // The amount goes through PreciseCompute.div by "1" with scale 2 and is prefixed with "¥".
        // The text is then read back from the view so the span can be set on it.
        textView.setText("¥"+PreciseCompute.div(String.valueOf(amtStr), "1", 2));
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText().toString());
        // Only the first character, the "¥" sign, is shrunk to 10sp; the digits keep the view's
        // size.
        ssb.setSpan(new AbsoluteSizeSpan(sp2px(context, 10)), 0, 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * 判断文件夹是否存在，若存在则保持不变，不存在则建立文件夹
     * @param directoryPath 文件路径
     */
    public void makeRootDirectory(String directoryPath){
        try {
            File file = new File(directoryPath);
            if (!file.exists()){
                // mkdir creates only the last directory in the path, not missing parents. Any
                // exception is caught and ignored, so the caller gets no signal of failure.
                file.mkdir();
            }
        }catch (Exception e){
        }
    }

}
