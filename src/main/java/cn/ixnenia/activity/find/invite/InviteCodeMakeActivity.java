/*
 * Builds an invitation poster around a QR code of the share URL passed in the intent, offers four
 * poster styles chosen by tabs, and saves the visible screen as a JPEG. layout() wires the views,
 * makes the 300 by 300 QR bitmap once, selects style "1" and subscribes the tab and save clicks.
 * Each tab sets the selection state on its row and label and then calls result, which swaps
 * images, text, spacing and margins and records the style in type. The save click hides the title
 * bar and save button and captures the screen to a timestamped file; handlerSave then restores
 * both, whether the capture succeeded or failed.
 */
package cn.ixnenia.activity.find.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.common.utils.QrCodeUtil;
import cn.ixnenia.common.utils.ScreenShot;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 邀请二维码生成页面
 */
@LAYOUT(R.layout.activity_invite_code_make)
public class InviteCodeMakeActivity extends BaseActivity {

    /**
     * Intent extra key whose string value is read in layout() as the URL encoded in the QR code.
     */
    public static String SHARE_URL = "shareUrl";
    public static String TYPE = "type";
    Button back;
    TextView title;
    TextView tvContent;
    ImageView ivTitle;
    ImageView ivLastContent;
    ImageView ivMoneyTitle;
    LinearLayout llRoot;
    LinearLayout llSave;
    LinearLayout llFirst;
    LinearLayout llSecond;
    LinearLayout llCode;
    RelativeLayout rlTitle;
    ImageView ivCode;
    ImageView ivMoneyCode; // 3
    SimpleDraweeView sdMoneyCode;

    /**
     * The four tab rows, their labels and llSecondTitle are not looked up in initView.
     * InviteCodeMakeActivity_ViewBinding assigns them, which is why they are package-visible, and
     * it must have run before layout() touches them.
     */
    TextView tvDian;
    LinearLayout llDian;
    TextView tvMe;
    LinearLayout llMe;
    TextView tvZhuan;
    LinearLayout llZhuan;
    TextView tvMoney;
    LinearLayout llMoney;
    LinearLayout llSecondTitle;

    /**
     * Share URL from the intent; null when the extra is absent.
     */
    String getShareUrl;
    /**
     * The style currently shown, "1" to "4", set by result; the save handler compares it with
     * type3 to choose the capture background.
     */
    String type = "";
    /**
     * QR image shared by all styles. It stays null when there is no intent, and setBitmap then
     * leaves the image views unchanged.
     */
    Bitmap bitmap = null;
    String type3 = "3";

    @Override
    protected void layout() {
        super.layout();

        // Views must be found before the intent is read, because result("1") below writes to them.
        initView(); //初始化，绑定控件

        Intent intent = getIntent();
        if (intent != null) {
            getShareUrl = intent.getStringExtra(SHARE_URL);
            // The QR code is made once at 300 by 300 and reused by every style switch rather than
            // rebuilt per tab.
            bitmap = QrCodeUtil.createImage(getShareUrl, 300, 300);
        }

        // The first tab starts selected and style "1" is drawn, so the screen never appears
        // without a style and type is set before any save.
        llDian.setSelected(true);
        tvDian.setSelected(true);
        llSecondTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        result("1");
        //扫一扫
        RxView.clicks(llDian)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Each tab handler marks exactly one row and one label as selected and
                        // clears the other three, so the selector drawables show a single active
                        // tab. The title strip is white for every style except "3".
                        llSecondTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                        llDian.setSelected(true);
                        llMe.setSelected(false);
                        llZhuan.setSelected(false);
                        llMoney.setSelected(false);

                        tvDian.setSelected(true);
                        tvMe.setSelected(false);
                        tvZhuan.setSelected(false);
                        tvMoney.setSelected(false);
                        result("1");
                    }
                });
        //邀请名片
        RxView.clicks(llMe)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        llSecondTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                        llDian.setSelected(false);
                        llMe.setSelected(true);
                        llZhuan.setSelected(false);
                        llMoney.setSelected(false);

                        tvDian.setSelected(false);
                        tvMe.setSelected(true);
                        tvZhuan.setSelected(false);
                        tvMoney.setSelected(false);
                        result("2");
                    }
                });

        //转发
        RxView.clicks(llZhuan)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Style "3" uses the second layout, so the title strip gets a green colour
                        // instead of white.
                        llSecondTitle.setBackgroundColor(Color.parseColor("#29C985"));
                        llDian.setSelected(false);
                        llMe.setSelected(false);
                        llZhuan.setSelected(true);
                        llMoney.setSelected(false);

                        tvDian.setSelected(false);
                        tvMe.setSelected(false);
                        tvZhuan.setSelected(true);
                        tvMoney.setSelected(false);
                        result("3");
                    }
                });

        //赚现金
        RxView.clicks(llMoney)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        llSecondTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                        llDian.setSelected(false);
                        llMe.setSelected(false);
                        llZhuan.setSelected(false);
                        llMoney.setSelected(true);

                        tvDian.setSelected(false);
                        tvMe.setSelected(false);
                        tvZhuan.setSelected(false);
                        tvMoney.setSelected(true);
                        result("4");
                    }
                });

        //保存
        RxView.clicks(llSave)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The title bar and save button are hidden so they are left out of the
                        // captured image. The root background is set to suit the style: the
                        // invite_green resource for "3" and white for the others.
                        rlTitle.setVisibility(View.GONE);
                        llSave.setVisibility(View.GONE);
                        if (type.equals(type3)) {
                            llRoot.setBackgroundColor(ContextCompat.getColor(InviteCodeMakeActivity.this, R.color.invite_green));
                        } else {
                            llRoot.setBackgroundColor(ContextCompat.getColor(InviteCodeMakeActivity.this, R.color.white));
                        }

                        // With external storage mounted, the file is the external directory plus
                        // sqbj/<timestamp>.jpg, and that string is also kept in path. Otherwise
                        // the same relative name is built as a File, and its parent folders are
                        // created when missing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // 有SD卡
                            path = Environment.getExternalStorageDirectory() + "/sqbj/" + getCharacterAndNumber() + ".jpg";
                            filePath = new File(path);
                        } else {
                            filePath = new File(Environment.getExternalStorageDirectory(), "sqbj/" + getCharacterAndNumber() + ".jpg");
                            if (!filePath.getParentFile().exists()) {
                                filePath.getParentFile().mkdirs();
                            }
                        }

                        // Both callbacks lead to handlerSave, so the hidden views come back
                        // whether or not the capture worked.
                        ScreenShot.shoot(true, InviteCodeMakeActivity.this, filePath, new ScreenShot.SavaPicResult() {
                            @Override
                            public void onSuccess() {
                                handlerSave();
                            }

                            @Override
                            public void onFail() {
                                handlerSave();
                            }
                        });
                    }
                });
    }

    /**
     * Records the style and reconfigures the poster. Styles "1", "2" and "4" share the first
     * layout and differ in title and footer images, text, line spacing and the top margins of the
     * code block and footer. Style "3" switches to the second layout and puts the QR bitmap in
     * ivMoneyCode. Any other value only updates type and leaves the views as they were.
     */
    public void result(String type) {
        this.type = type;

        switch (type) {
            //扫用户
            case "1":
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                ivTitle.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_shou_title));
                ivLastContent.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_shou_lastcontent));
                tvContent.setText(getString(R.string.make_code_shou));
                // setLineSpacing takes an extra amount and a multiplier: here dip2px of 10 with
                // 1.0. Style "2" uses dip2px of 1 with 1.2, and style "4" uses dip2px of 2 with
                // 1.0.
                tvContent.setLineSpacing(MethodUtils.dip2px(InviteCodeMakeActivity.this, 10), 1.0f);
                setMargins(llCode, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 11), 0, 0);
                setMargins(ivLastContent, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 20), 0, 0);
                setBitmap(ivCode, bitmap);
                break;
            //名片
            case "2":
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                ivTitle.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_tu_title));
                ivLastContent.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_tu_lastcontent));
                tvContent.setText(getString(R.string.make_code_money));
                tvContent.setLineSpacing(MethodUtils.dip2px(InviteCodeMakeActivity.this, 1.0f), 1.2f);
                setMargins(llCode, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 1), 0, 0);
                setMargins(ivLastContent, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 5), 0, 0);
                setBitmap(ivCode, bitmap);
                break;
            //转发
            case "3":
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.VISIBLE);
                ivMoneyTitle.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_zhuan_title));
                setBitmap(ivMoneyCode, bitmap);
                break;
            //赚现金
            case "4":
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                ivTitle.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_money_title));
                ivLastContent.setImageDrawable(ContextCompat.getDrawable(InviteCodeMakeActivity.this, R.drawable.code_make_money_lastcontent));
                tvContent.setText(getString(R.string.make_code_tu));
                tvContent.setLineSpacing(MethodUtils.dip2px(InviteCodeMakeActivity.this, 2.0f), 1.0f);
                setMargins(llCode, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 5), 0, 0);
                setMargins(ivLastContent, 0, MethodUtils.dip2px(InviteCodeMakeActivity.this, 10), 0, 0);
                setBitmap(ivCode, bitmap);
                break;
        }
    }

    /**
     * Undoes the save preparation: it shows the title bar and save button again and resets the
     * root background to white for every style, including "3".
     */
    public void handlerSave() {
        rlTitle.setVisibility(View.VISIBLE);
        llSave.setVisibility(View.VISIBLE);
        llRoot.setBackgroundColor(ContextCompat.getColor(InviteCodeMakeActivity.this, R.color.white));
    }

    /**
     * Target of the last capture, assigned in the save handler before ScreenShot.shoot is called.
     */
    File filePath;
    String path;

    @Override
    public void initView() {

        // Finds the poster and title-bar views. The title text is made INVISIBLE, so it keeps its
        // space, and back simply finishes the activity.
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.INVISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvContent = (TextView) findViewById(R.id.tvContent);
        ivTitle = (ImageView) findViewById(R.id.ivTitle);
        ivLastContent = (ImageView) findViewById(R.id.ivLastContent);
        ivMoneyTitle = (ImageView) findViewById(R.id.ivMoneyTitle);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        llSave = (LinearLayout) findViewById(R.id.llSave);

        llFirst = (LinearLayout) findViewById(R.id.llFirst);
        llSecond = (LinearLayout) findViewById(R.id.llSecond);

        llCode = (LinearLayout) findViewById(R.id.llCode);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);

        ivCode = (ImageView) findViewById(R.id.ivCode);
        ivMoneyCode = (ImageView) findViewById(R.id.ivMoneyCode);

        sdMoneyCode = (SimpleDraweeView) findViewById(R.id.sdMoneyCode);

    }

    //按照时间命名
    public static String getCharacterAndNumber() {
        // Returns the current local time as 14 digits, year through second, for use as the file
        // name; two saves within the same second get the same name.
        String rel = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        rel = df.format(date);
        return rel;
    }


    /**
     * A null bitmap leaves the view unchanged, so a missing QR image keeps whatever drawable the
     * view already had.
     */
    public void setBitmap(ImageView iv, Bitmap bitmap) {
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    /**
     * Changes only views whose layout params are MarginLayoutParams and leaves any others as they
     * are. The params object is edited in place, so requestLayout is needed for the new margins to
     * take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
