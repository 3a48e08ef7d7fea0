/*
 * Shows the user's invite QR code. Each onResume measures the screen, builds the invite URL from
 * the user's open id and starts DownImageThread to fetch the logo bitmap. The thread posts message
 * 1 to mHandler, which on the main thread encodes the URL with the logo into an image file. It
 * then decodes that file into the ImageView and fills the two hint texts. logoBm, qr_width,
 * qr_height and url are fields shared between these steps.
 */
package cn.ixnenia.activity.user;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.download.utils.FileUtils;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.utils.ImageTools;
import cn.ixnenia.lib.utils.QRCodeUtil;

import com.google.zxing.WriterException;

/**
 * 我的二维码
 */
public class MyScaningActivity extends BaseLibActivity {
    ProgressDialog dialog;
    private String imageUrl;
    private ImageView mIvScaningPic;
    private String filePath;
    private int qr_width = 0;
    private int qr_height = 0;
    private Bitmap logoBm = null;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_scaning_layout);
        setTitleInfo(font, "我的二维码", String.valueOf((char) 0xe600), null);
        mIvScaningPic = (ImageView) findViewById(R.id.iv_scaning_pic);
        // The QR image is written to and read back from this fixed file under the app directory,
        // so each run overwrites the previous image.
        filePath = FileUtils.APP_DIR + "qr.jpg";
        dialog = new ProgressDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        qr_width = dm.widthPixels;
        // Height takes the width too, giving a square code as wide as the screen, e.g. 1080 x 1080
        // on a display 1080 pixels wide.
        qr_height = dm.widthPixels;
        getIntent().getIntExtra("userId", -1);
        imageUrl = getIntent().getStringExtra("imageUrl");
        url = "http://qrcode.example/?qr_type=invite_user&uid=" + VolleyUtilMAPI.getUserOpenId(LehomeApplication.shareInstance().getApplicationContext());
        dialog.setMessage("请稍后...");
        new DownImageThread().start();
    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so it runs on
     * the main looper and handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    QRCodeUtil.createQRImage(url, qr_width, qr_height, logoBm, filePath);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // The picture is read back from the file rather than kept in memory; if encoding
                // threw, the trace is only printed and whatever file is at filePath gets decoded.
                mIvScaningPic.setImageBitmap(BitmapFactory.decodeFile(filePath));
                ((TextView)findViewById(R.id.tv_hint_one)).setText("扫一扫邀请好友，体验简单生活");
                ((TextView)findViewById(R.id.tv_hint_two)).setText("(请使用APP内扫描)");
            }
        }
    };
    // Loads the logo bitmap off the main thread, then lets mHandler build the QR image
    class DownImageThread extends Thread {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            // logoBm is assigned before the message is sent, so the handler sees the loaded logo
            // when it builds the image.
            logoBm = ImageTools.GetLocalOrNetBitmap(imageUrl);
            mHandler.sendMessage(msg);
        }
    }
}
