/*
 * Shows a QR code for the share link passed in the launching intent, and offers four tappable
 * sections that each open InviteCodeMakeActivity. Each section sends the same link with a
 * different type value, "1" to "4". onCreate runs initView before reading the link, because
 * getCode writes into ivCode, which initView looks up.
 */
package cn.ixnenia.activity.find.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.common.utils.QrCodeUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

//邀请说明详情界面，展示分享链接的二维码
public class InviteDesDetailActivity extends BaseActivity {
    Button back;
    TextView title;
    ImageView ivCode;
    TextView tvCodeDes;

    //传入的分享链接的键
    public static String SHARE_URL = "shareUrl";

    /**
     * Read from the SHARE_URL extra in onCreate. It stays null if the extra is absent, and the
     * section click handlers forward it unchanged.
     */
    String getShareUrl;
    /**
     * Type values sent to InviteCodeMakeActivity, one per section: llShou sends "1", llTu "2",
     * llZhuan "3" and llMoney "4".
     */
    String type1 = "1";
    String type2 = "2";
    String type3 = "3";
    String type4 = "4";
    LinearLayout llShou;
    LinearLayout llTu;
    LinearLayout llZhuan;
    LinearLayout llMoney;
    SimpleDraweeView sdvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_des_detail);
        initView();
        Intent intent = getIntent();
        if (intent != null) {

            getShareUrl = intent.getStringExtra(SHARE_URL);


            // A null or empty link skips QR generation, so ivCode keeps whatever the layout gives
            // it.
            if (StringUtil.isNotEmpty(getShareUrl)) {
                getCode(getShareUrl);
            }


        }
    }

    @Override
    public void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        // INVISIBLE rather than GONE hides the title but keeps its space in the layout.
        title.setVisibility(View.INVISIBLE);
        sdvCode = (SimpleDraweeView) findViewById(R.id.sdvCode);

        ivCode = (ImageView) findViewById(R.id.ivCode);

        llShou = (LinearLayout) findViewById(R.id.llShou);
        llTu = (LinearLayout) findViewById(R.id.llTu);
        llZhuan = (LinearLayout) findViewById(R.id.llZhuan);
        llMoney = (LinearLayout) findViewById(R.id.llMoney);
        tvCodeDes = (TextView) findViewById(R.id.tvCodeDes);
        tvCodeDes.setText(R.string.invite_des);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // debounce emits only after 200 ms without taps, so a quick burst of taps starts one
        // activity. debounce delivers on a background scheduler, which is why observeOn moves the
        // callback back to the main thread before startActivity. bindToLifecycle ends the
        // subscription with the activity.
        RxView.clicks(llShou).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Intent intent = new Intent(this, InviteCodeMakeActivity.class);
                    intent.putExtra(InviteCodeMakeActivity.SHARE_URL, getShareUrl);
                    intent.putExtra(InviteCodeMakeActivity.TYPE, type1);
                    startActivity(intent);
                });


        RxView.clicks(llTu).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Intent intent = new Intent(this, InviteCodeMakeActivity.class);
                    intent.putExtra(InviteCodeMakeActivity.SHARE_URL, getShareUrl);
                    intent.putExtra(InviteCodeMakeActivity.TYPE, type2);
                    startActivity(intent);
                });


        RxView.clicks(llZhuan).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Intent intent = new Intent(this, InviteCodeMakeActivity.class);
                    intent.putExtra(InviteCodeMakeActivity.SHARE_URL, getShareUrl);
                    intent.putExtra(InviteCodeMakeActivity.TYPE, type3);
                    startActivity(intent);
                });


        RxView.clicks(llMoney).debounce(200, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Intent intent = new Intent(this, InviteCodeMakeActivity.class);
                    intent.putExtra(InviteCodeMakeActivity.SHARE_URL, getShareUrl);
                    intent.putExtra(InviteCodeMakeActivity.TYPE, type4);
                    startActivity(intent);
                });


    }


    public void getCode(String getShareUrl) {

        // Encodes the link text as a 300 by 300 QR bitmap and shows it as is.
        Bitmap resultBitmap = QrCodeUtil.createImage(getShareUrl, 300, 300);


        ivCode.setImageBitmap(resultBitmap);
    }


}
