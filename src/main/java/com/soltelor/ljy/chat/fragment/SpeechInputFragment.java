/*
 * Shows a voice-recording button whose record callbacks go to the host activity, which must
 * implement RecorderButton.OnRecordListener. On API 23 and above, record-audio permission is
 * requested when the view is created if it is missing, and a denial disables the button.
 */
package com.soltelor.ljy.chat.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.soltelor.ljy.chat.R;
import com.galranex.view.RecorderButton;

public class SpeechInputFragment extends Fragment {

    private static final String TAG = SpeechInputFragment.class.getSimpleName();

    //录音回调
    private RecorderButton.OnRecordListener onRecordListener;


    private RecorderButton recorderButton;

    /**
     * Request code sent with requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            onRecordListener = (RecorderButton.OnRecordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSpeechInputListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runtime permissions exist only from API 23; earlier versions grant them at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 Android 版本不低于 23.
            if(ContextCompat.checkSelfPermission(getContext(),Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                // True only after an earlier denial, so the explanatory toast appears on repeat
                // attempts.
                boolean shouldShowRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                if (shouldShowRequestPermission) {
                    Toast.makeText(getContext(), "请授予录音权限，否则程序无法进行录音。", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
        }
        // The layout's root view is the RecorderButton itself, so it is cast and returned directly
        // as the fragment's view.
        this.recorderButton = (RecorderButton) inflater.inflate(R.layout.fragment_speech_input, container, false);
        // The listener captured in onAttach is passed on, so record events reach the activity.
        this.recorderButton.setOnRecordListener(this.onRecordListener);

        return this.recorderButton;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once detached, the fragment has no context for the toast, so the result is ignored.
        if (isDetached()) {
            return;
        }

        if (requestCode == MY_PERMISSIONS_REQUEST_RECORD_AUDIO) {
            // An empty result array, as when the request is cancelled, is treated as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "没有获得录音权限，无法使用语音对讲，请在应用程序管理设置。", Toast.LENGTH_SHORT).show();
                recorderButton.setEnabled(false);
            }
        }
    }
}
