/*
 * Shows a QR code image whose URL arrives in the imageUrl intent extra, loaded into the ImageView
 * by xUtils BitmapUtils, with a back control that closes the screen. onCreate inflates the layout,
 * initView starts the image load and styles the back text, and setListener wires the click.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.GetBitmapUtils;

import com.lidroid.xutils.BitmapUtils;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView textView_back;
    private ImageView qr_code;
    private String imageUrl;
    private BitmapUtils bitmapUtils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_code);
        initView();
        setListener();
    }
    protected void initView() {
        textView_back=(TextView) findViewById(R.id.textView_back);
        qr_code=(ImageView) findViewById(R.id.qr_code);
        // A missing extra leaves imageUrl null.
        imageUrl=getIntent().getStringExtra("imageUrl");
        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
        bitmapUtils.display(qr_code,imageUrl);
        setImage();
    }
    private void setImage() {
        textView_back.setTypeface(LehomeApplication.font);//在需要换成图标的地方初始化
        textView_back.setText(String.valueOf('\ue600'));	//注意字库编码
    }
    private void setListener() {
        textView_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Only the back control is registered, so every handled click finishes the activity.
        switch(view.getId()){
            case R.id.textView_back:
                finish();
                break;
            default:
                break;
        }
    }
}
