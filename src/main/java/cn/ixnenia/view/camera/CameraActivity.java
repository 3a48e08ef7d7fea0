/*
 * Full-screen photo capture. On resume it opens the first front-facing camera, or camera 0 if no
 * camera faces front, and previews it on the SurfaceView; on pause it releases the camera. Preview
 * starts from whichever of onResume and surfaceCreated runs second, because it needs both an open
 * camera and a live surface. The take button writes one JPEG under FileUtil.getSDPath() and
 * finishes with RESULT_OK and the path in the picPath extra; the close button just finishes.
 * isTaking blocks a second shot until the save fails or the camera is released.
 */
package cn.ixnenia.view.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照界面：预览前置摄像头（没有则后置），拍照后把图片路径以 picPath 返回
 */
@LAYOUT(R.layout.activity_camera)
public class CameraActivity extends CameraBaseActivity implements SurfaceHolder.Callback {

    @ID(R.id.camera_surface)
    private SurfaceView surfaceView;
    @ID(value = R.id.camera_take, isBindListener = true)
    private ImageView cameraTake;//拍照
    @ID(value = R.id.camera_close, isBindListener = true)
    private ImageView cameraClose;//关闭

    private Camera camera;
    private boolean isFront;
    private boolean isTaking;

    @Override
    protected void layout() {
        super.layout();
        // Registers for surface lifecycle callbacks, so preview can start once the surface exists
        // and stop when the surface is destroyed.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // On the first resume the surface may not be created yet; in that case surfaceCreated
        // starts the preview instead.
        if (camera != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause and reopened in onResume; releasing also resets
        // isTaking.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cameraTake) {
            takePicture();
        } else if (v == cameraClose) {
            finish();
        }
    }

    private void openCamera() {
        // If a camera is already open, it is kept rather than opened twice.
        if (camera != null) {
            return;
        }
        try {
            // Defaults to camera 0; the loop replaces that with the first front-facing id it
            // finds.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // The info is read again for the chosen id because, after a loop with no match, info
            // still holds the last camera scanned rather than camera 0.
            Camera.getCameraInfo(cameraId, info);
            isFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            camera = Camera.open(cameraId);
            // Rotates the preview 90 degrees for portrait display.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            //照片方向与竖屏预览一致
            parameters.setRotation(isFront ? 270 : 90);
            camera.setParameters(parameters);
        } catch (Exception e) {
            // Any failure leaves camera null, and callers check for null before they preview or
            // capture.
            camera = null;
            toast("无法打开摄像头", Toast.LENGTH_SHORT);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            toast("无法打开摄像头", Toast.LENGTH_SHORT);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so that a shot interrupted by a pause does not block capture after resume.
        isTaking = false;
    }

    private void takePicture() {
        // Taps are ignored when no camera is open or a capture is already in flight.
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = FileUtil.getSDPath() + StringUtil.getFileNameByUIID() + ".jpg";
                FileUtil.creatPath(path);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(path));
                    out.write(data);
                    out.flush();
                    // The path is returned and the activity finished only after the bytes are
                    // written; isTaking stays true, so no second shot can start before the
                    // activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("picPath", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (IOException e) {
                    // On a write failure another shot is allowed and preview is restarted, since
                    // the camera stops preview after takePicture.
                    isTaking = false;
                    toast("保存照片失败", Toast.LENGTH_SHORT);
                    cam.startPreview();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Preview starts here only if onResume has already opened the camera.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops when the surface goes; the camera itself is released in onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
