/*
 * Provides the chat text input bar. The host activity must implement OnPlainTextListener and
 * receives the typed text when send is tapped, after which the field is cleared. A text watcher
 * swaps the send and media buttons depending on whether the field has text, and tints the divider
 * by the cached user role. The media button opens a picture-source dialog: choosing album or
 * camera first shows a permission explanation if access is missing, then requests access through
 * PermissionUtils. On grant it launches the gallery picker or prepares a capture file and starts
 * the camera, retrying after the camera permission result with code 10.
 */
package com.soltelor.ljy.chat.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.widget.PermissionDescribeDialog;
import com.soltelor.ljy.chat.widget.SelectPicDialog;
import com.soltelor.ljy.frame.base.BaseFragment;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.ShowUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.io.File;

public class PlainInputFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Type codes passed to getWritePerssion; PHOTO works out to 1, and any value other than ALUM
   * takes the camera path.
   */
  public static final int ALUM = 0;
  public static final int PHOTO = ALUM + 1;

  /**
   * Static, so the capture target is shared across instances; takePhoto sets it and
   * onRequestPermissionsResult reuses it once camera access is granted.
   */
  public static File tempFile;

  private OnPlainTextListener mOnPlainTextListener;

  private EditText inputEdt;
  private ImageView faceImg;
  private ImageView mediaImg;
  private View diver;
  private TextView sendTxt;

  private SelectPicDialog selectPicDialog;

  /**
   * A host that does not implement OnPlainTextListener fails here with a clearer message; the
   * stored listener is what sendInput calls.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      mOnPlainTextListener = (OnPlainTextListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnPlainTextListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_plain_input, container, false);

    initView(view);

    return view;
  }

  private void initView(View view) {
    this.inputEdt = (EditText) view.findViewById(R.id.input_edt);
    this.diver = view.findViewById(R.id.diver);
    this.faceImg = (ImageView) view.findViewById(R.id.face_img);
    this.faceImg.setOnClickListener(this);
    this.mediaImg = (ImageView) view.findViewById(R.id.media_img);
    this.mediaImg.setOnClickListener(this);
    this.sendTxt = (TextView) view.findViewById(R.id.send_txt);
    // The role comes from the SPCache store: "U" (any case) gets one send-button background and
    // every other role gets the other, the same split the text watcher uses for the divider.
    String userRole = SPCache.manager(getContext()).get("USER_ROLE");
    if (userRole.equalsIgnoreCase("U")) {
      this.sendTxt.setBackgroundResource(R.drawable.shape_fill_green);
    } else {
      this.sendTxt.setBackgroundResource(R.drawable.shape_fill_yellow);
    }
    this.sendTxt.setOnClickListener(this);

    inputEdt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {


      }

      // Runs after every edit. Non-empty text shows send, hides media and tints the divider by
      // role; empty text, including the clear done by sendInput, restores the neutral divider and
      // brings the media button back.
      @Override
      public void afterTextChanged(Editable s) {

        if (StringUtil.isNotEmpty(inputEdt.getText().toString())) {
          String userRole = SPCache.manager(getContext()).get("USER_ROLE");
          if (userRole.equalsIgnoreCase("U")) {
            diver.setBackgroundColor(0xFF29C985);
          } else {
            diver.setBackgroundColor(0xFFF5A623);
          }
          sendTxt.setVisibility(View.VISIBLE);
          mediaImg.setVisibility(View.GONE);
        } else {
          diver.setBackgroundColor(0xFF9AA0A1);
          sendTxt.setVisibility(View.GONE);
          mediaImg.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.face_img) {

    } else if (view.getId() == R.id.media_img) {

      // A new dialog is built on each tap. The callback reads the chosen action from the first
      // parameter, and the dialog is closed after access has been requested.
      selectPicDialog = SelectPicDialog.build(getContext(), new DialogView.DialogViewListener() {
        @Override
        public void dialogViewOptEvent(Object... params) {
          String action = params[0].toString();
          switch (action) {
            case "ALUM"://点击相册
              getWritePerssion(ALUM);
              selectPicDialog.closeDialog();
              break;
            case "PHOTO"://点击拍照
              getWritePerssion(PHOTO);
              selectPicDialog.closeDialog();
              break;
            case "CANCLE"://点击取消
              selectPicDialog.closeDialog();
              break;
          }
        }
      });
      selectPicDialog.showDialog();
    } else if (view.getId() == R.id.send_txt) {
      sendInput();
    }
  }

  /**
   * 获取相册或相机权限
   *
   * @param type
   */
  private void getWritePerssion(final int type) {
    String permissionTitle = "";
    String permissionDescribe = "";
    // The album needs only read-storage access, while the camera needs both camera and
    // write-storage access; if any of these is missing, an explanation dialog is shown before the
    // request.
    if (type == ALUM) {
      if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissionTitle = "访问存储权限说明";
        permissionDescribe = "用于报事报修、切换头像、留言反馈等功能,不授权该权限将无法使用相册。";
        PermissionDescribeDialog.showPermissionDialog(getActivity(), permissionTitle, permissionDescribe, 3, true);
      }
    } else {
      if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissionTitle = "访问相机权限、存储权限说明";
        permissionDescribe = "用于报事报修、切换头像、留言反馈等功能,不授权该权限将无法使用相机。";
        PermissionDescribeDialog.showPermissionDialog(getActivity(), permissionTitle, permissionDescribe, 3, true);
      }
    }
    // The request is made whether or not the explanation was shown; on grant, type decides between
    // the gallery picker and takePhoto, and denial callbacks do nothing.
    PermissionUtils.getWritePerssion(getActivity(), new IRequestPermissionResult() {
        @Override
        public void doAllowpermission() {
          if (type == 0) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // Started from the activity, so the result for request code 100 is delivered to the
            // activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(intent, 100);
          } else {
            takePhoto();
          }
        }

        @Override
        public void onPermissionAlwaysDenied() {

        }

        @Override
        public void onPermissionDenied() {

        }
      });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 10 matches the request in takePhoto; on grant, capture goes into the tempFile prepared
    // before the request, using request code 1.
    if (requestCode == 10) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        ShowUtil.selectTakingPictures(getActivity(), tempFile, 1);
      } else {
        Toast.makeText(getContext(), "无法进行拍照，请授权", Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void takePhoto() {
    tempFile = new File(FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".png");
    // The folder sits under the root of external storage; mkdir creates only this last level.
    String path = Environment.getExternalStorageDirectory() + "/LeHomeApp";
    File file = new File(path);
    if (!file.exists()) {
      file.mkdir();
    }
    // The file name is fixed, so each capture replaces the previous chatimg.jpg.
    tempFile = new File(file, "chatimg.jpg");
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      ShowUtil.selectTakingPictures(getActivity(), tempFile, 1);
    } else {
      // Android returns true here only after the user has already denied the permission once, so
      // the toast appears on repeat attempts.
      boolean shouldShowRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
      if (shouldShowRequestPermission) {
        Toast.makeText(getContext(), "请授权拍照权限，否则无法进行拍照。", Toast.LENGTH_SHORT).show();
      }
      requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
    }
  }

  /**
   * 拍照
   *
   * @param file
   */
  private void useCamera(File file, int requestCode) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri uri = FileProviderUtil.getFileUri(getActivity(), file, getContext().getPackageName()+".fileprovider");
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Clearing the field before the callback makes afterTextChanged restore the idle layout; empty
   * input or a missing listener sends nothing.
   */
  private void sendInput() {
    String input = inputEdt.getText().toString();
    if (mOnPlainTextListener != null && StringUtil.isNotEmpty(input)) {
      inputEdt.setText("");
      mOnPlainTextListener.onPlainText(input);
    }
  }

  /**
   * Implemented by the host activity; onPlainText receives only non-empty text.
   */
  public interface OnPlainTextListener {
    void onPlainText(String sendText);
  }
}
