/*
 * Hosts the smart parcel locker screen: two radio buttons swap two fragments in one container, and
 * a badge shows the courier count passed in through the intent. A public Handler lets other code
 * show a popup with a QR code image: each message carries the image URL in obj, the first builds
 * and shows the popup, and later ones reload the image and show it again. The title back button
 * and the hardware back key close an open popup first and finish the activity only when none is
 * open. onDestroy dismisses it too.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.GetBitmapUtils;

import com.lidroid.xutils.BitmapUtils;

public class CommunityKuaidiFragmentActivity extends BaseLibActivity implements
        View.OnClickListener {

    /**
     * Both tab fragments are built once in initView, and each replace reattaches the same
     * instances.
     */
    ExpressNotTateFragment mExpressFragment;
    ExpressTakedFragment mExpressTakedFragment;
    /**
     * Non-null while a popup exists; the dismiss listener and each close path reset it, so the
     * next message builds a new popup.
     */
    private PopupWindow arkPopupWindow;
    private BitmapUtils bitmapUtils;
    private ImageView qr_code;
    private View view;
    private TextView courierCount;
    /**
     * Exposed with accessors so callers can post a message whose obj is the QR image URL.
     */
    public MyHandler handler = new MyHandler();

    public MyHandler getHandler() {
        return handler;
    }

    public void setHandler(MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.communitykuaidi);
        setTitleInfo(LehomeApplication.font, "智能快递柜", String.valueOf((char) 0xe600), null);


        // The title back button closes an open popup first and leaves the activity only when none
        // is open; onKeyDown applies the same rule to the hardware key.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (arkPopupWindow != null) {
                    arkPopupWindow.dismiss();
                    arkPopupWindow = null;
                } else {
                    finish();
                }
            }
        });

        this.initView();
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 for a missing key, which hides the badge; the extras bundle itself must
        // be present.
        int i = bundle.getInt("CourierCount");
        if (i == 0) {
            courierCount.setVisibility(View.GONE);

        } else {
            courierCount.setVisibility(View.VISIBLE);
            courierCount.setText("" + i);
        }
        setimage();
    }

    private void setimage() {
    }

    private View getPopupWindow() {
        // Each call inflates new popup content and stores its root and QR ImageView in fields,
        // which handleMessage then loads the image into.
        view = LayoutInflater.from(this).inflate(R.layout.ark_code, null);
        qr_code = (ImageView) view.findViewById(R.id.qr_code);

        return view;
    }

    @Override
    protected void initView() {
        mExpressFragment = new ExpressNotTateFragment();
        mExpressTakedFragment = new ExpressTakedFragment();

        RadioButton arkcodeBtn = (RadioButton) findViewById(R.id.Button1);
        RadioButton takecodeBtn = (RadioButton) findViewById(R.id.Button2);
        courierCount = (TextView) findViewById(R.id.courierCount);


        arkcodeBtn.setOnClickListener(this);
        takecodeBtn.setOnClickListener(this);

        showDefaultTab(mExpressFragment);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.Button1:
                showDefaultTab(mExpressFragment);
                break;
            case R.id.Button2:
                // Switching to the second tab closes any QR popup, while switching to the first
                // leaves it open.
                if (arkPopupWindow != null) {
                    arkPopupWindow.dismiss();
                    arkPopupWindow = null;
                }
                showDefaultTab(mExpressTakedFragment);
                break;

            default:
                break;
        }
    }

    public void showDefaultTab(Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment is in the container, so only one tab is attached at a
        // time; commit runs the change asynchronously.
        transaction.replace(R.id.kuaidiFragment, fragment);
        transaction.commit();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (arkPopupWindow != null) {
                    arkPopupWindow.dismiss();
                    arkPopupWindow = null;
                } else {
                    finish();
                }
                // The back key is consumed here whether it closed the popup or finished the
                // activity.
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before the activity goes away so its window is not left attached.
        if (arkPopupWindow != null) {
            arkPopupWindow.dismiss();
            arkPopupWindow = null;
        }
        super.onDestroy();
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // obj must be a String URL; any other type fails this cast.
            String imgurl = (String) msg.obj;
            bitmapUtils = GetBitmapUtils
                    .getBitmapUtils(CommunityKuaidiFragmentActivity.this);
            float density = CommunityKuaidiFragmentActivity.this.getResources()
                    .getDisplayMetrics().density;

            if (arkPopupWindow == null) {
                View view = getWindow().getDecorView();
                // This inflate is the popup's content, so qr_code and this.view point into
                // it. The activity's decor view serves only as the anchor for
                // showAtLocation. Size is 265 by 335 dp: at density 2.0 that is 530 by 670 px,
                // with a top offset of 135 dp, or 270 px.
                arkPopupWindow = new PopupWindow(getPopupWindow(),
                        (int) (265 * density), (int) (335 * density));
                // qr_code here is the view that getPopupWindow has just inflated for this popup.
                bitmapUtils.display(qr_code, imgurl);
                arkPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置点击外部区域退出PopupWindow
                arkPopupWindow.setOutsideTouchable(true);
                arkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // An outside touch also ends up here, so that kind of dismissal resets the
                        // field too.
                        arkPopupWindow = null;
                    }
                });
                arkPopupWindow.showAtLocation(view, Gravity.TOP,
                        0,
                        (int) (135 * density));

            } else {
                // An existing popup keeps its content; only the image is reloaded before it is
                // shown again at the same place.
                bitmapUtils.display(qr_code, imgurl);
                arkPopupWindow.showAtLocation(
                        getWindow().getDecorView(),
                        Gravity.TOP, 0,
                        (int) (135 * density));

            }
        }
    }

}
