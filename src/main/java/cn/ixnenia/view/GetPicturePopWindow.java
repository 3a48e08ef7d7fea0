/*
 * Bottom popup offering camera, album or cancel. Choosing a source starts an activity for result
 * from the host Activity and closes the popup, so the result comes to that Activity's
 * onActivityResult under the request codes defined here. The constructor inflates the layout,
 * binds the buttons, attaches listeners and then applies the window settings; listeners need the
 * bound buttons, so binding comes first.
 */
package cn.ixnenia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.util.FileProviderUtil;

import java.io.File;

public class GetPicturePopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 请求从本地获取图片
     */
    public final static int IMAGE_REQUEST_CODE = 0;
    /**
     * 请求开启相机
     */
    public final static int CAMERA_REQUEST_CODE = 1;
    /**
     * 调用本地图片的结果代码
     */
    public final static int IMAGE_RESULT = 7777;
    /**
     * 调用相机拍照的结果代吗
     */
    public final static int CAMERA_RESULT = 8888;
    /**
     * 拿到的是这个地址
     */
    public static final String IMAGE_FILE_NAME = "image.jpg";
    /**
     * 拿到的是这个类型
     */
    public static final String IMAGE_TYPE = "image/*";
    /**
     * android4.4以上Intent请求的requestCode
     */
    public static final int SELECT_PIC_KITKAT = 3;
    // 页面控件定义
    private Button button_camera;
    private Button button_album;
    private Button button_cancel;
    /**
     * An Activity rather than a Context, because startActivityForResult is called on it.
     */
    private Activity context;
    //Uri存储的路径和名字 需要回调接口存储
    private Uri uri;

    public GetPicturePopWindow(Activity context, Uri uri) {
        super(context);
        this.context = context;
        this.uri = uri;
        //设置空间界面布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_getpicture, null);
        initView(view);
        setListener();
        initSetting(view);
    }

    /**
     * PopWindow的设置
     *
     * @param view
     */
    private void initSetting(View view) {
        //设置空间界面布局
        setContentView(view);
        //设置尺寸(自适应尺寸)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width, height of the content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置外部点击事件可以关闭窗口
        setFocusable(true);
        //设置窗口进出动画
        setAnimationStyle(R.style.dialogAnimation);
        //设置popwindow背景
        ColorDrawable drawable = new ColorDrawable(0x7DC0C0C0);
        // A non-null background lets a focusable PopupWindow be dismissed by taps outside it on
        // older platform versions.
        setBackgroundDrawable(drawable);
    }

    /**
     * View实例的初始化
     */
    private void initView(View view) {
        //初始化控件
        button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_album = (Button) view.findViewById(R.id.button_album);
        button_camera = (Button) view.findViewById(R.id.button_camera);
    }

    /**
     * 为事件添加监听器
     */
    private void setListener() {
        button_cancel.setOnClickListener(this);
        button_camera.setOnClickListener(this);
        button_album.setOnClickListener(this);
    }

    /**
     * 事件的处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_album:
                Intent intent;
                intent = new Intent();
                intent.setType(IMAGE_TYPE);
                // Both branches build the same GET_CONTENT intent for openable image content. Only
                // the request code differs: SELECT_PIC_KITKAT (3) on KitKat and later,
                // IMAGE_REQUEST_CODE (0) before that, so the host must handle both codes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    context.startActivityForResult(intent, SELECT_PIC_KITKAT);
                } else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    /* 取得相片后返回本画面 */
                    context.startActivityForResult(intent, IMAGE_REQUEST_CODE);
                }
                dismiss();
                break;
            case R.id.button_camera:
                Intent cameraintent;
                cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断sdcard是否存在
                if (Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    // An output location is given only when external storage is mounted: image.jpg
                    // in the storage root, as a URI from FileProviderUtil with the package name
                    // plus ".fileprovider" as authority, which has to match a provider the app
                    // declares. Without EXTRA_OUTPUT the camera returns only a small thumbnail in
                    // the result data.
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getFileUri(context, new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME), context.getPackageName() + ".fileprovider"));
                }
                // 回调方法放在需要处理结果的页面
                context.startActivityForResult(cameraintent, CAMERA_REQUEST_CODE);
                // Dismissed right after starting, so the popup is already gone when the result
                // returns.
                dismiss();
                break;
        }
    }
}
