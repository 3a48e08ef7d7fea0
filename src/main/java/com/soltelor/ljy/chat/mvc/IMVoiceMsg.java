/*
 * Represents a voice chat message and draws it as a chat list row. parser reads the stored JSON
 * into url, time and path, and downloads the audio into app storage when path does not point to an
 * existing local file. show fills a recycled row as a left bubble for received messages or a right
 * bubble for the user's own messages. Tapping a bubble plays the file through the shared
 * SpeexPlayer singleton and starts that bubble's frame animation. The static
 * staticAnimationDrawable lets one message stop another message's animation. A message becomes
 * playable only once path names a file that exists.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseApplication;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.HttpIMApiUtil;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.galranex.recorder.AudioController;
import com.galranex.recorder.SpeexPlayer;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVoiceMsg extends IMMsg {

    private static final String TAG = "IMVoiceMsg";

    /**
     * 语音文件存放路径
     */
    private String path;

    /**
     * 语音文件访问路径
     */
    private String url;

    /**
     * 语音时长(以秒为单位)
     */
    private String time;


    /**
     * Leaves path, url and time null until parser or the setters fill them; playback does nothing
     * while path is empty.
     */
    public IMVoiceMsg() {
    }


    /**
     * Used for a local recording: path is the recorded file and time is its length in whole
     * seconds, kept as text.
     */
    public IMVoiceMsg(String path, String time) {
        super(MessageBusinessId.IMVoice.toString());
        this.path = path;
        this.time = time;
    }

    @Override
    public void parser() {
        // Runs the base parsing before getBusinessContent is read below.
        super.parser();
        try {
            JSONObject object = new JSONObject(getBusinessContent());
            url = JsonUtil.getJsonString(object, "msg");
            // The integer is kept as text, so 5 becomes "5"; gettimelongEmpty and playerVoice
            // parse it back with Integer.valueOf.
            time = String.valueOf(JsonUtil.getJsonInteger(object, "time"));
            path = JsonUtil.getJsonString(object, "path");
            // Any exception skips the download and is only logged; fields assigned before the
            // failure keep their new values.
            downVoice();
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    /**
     * 下载录音文件
     */
    private void downVoice() {
        // No download when path already names an existing file, such as the sender's own recording
        // on this device.
        if(isFileVoice()){
            return;
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        Log.i(TAG, "url:" + url);
        // The file name comes from the current time, so each download writes a new file and never
        // overwrites an earlier one.
        final String savePath = getFilePath();

        HttpIMApiUtil.downResource(url, savePath, new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                // path changes only on success. Failure and progress are ignored, so a failed
                // download leaves the message unplayable.
                setPath(savePath);
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            }
        });
    }

    @Override
    public View show(final Context context, View contentView, List<IMMsg> datas, int index, BaseAdapter.AdapterItemListener itemListener) {
        final Holder holder;
        // View holder pattern: views are looked up once and cached in the tag. Every later call
        // must still reset visibility, text, listeners and animation, because the row may have
        // shown another message.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_imvoice, null);
            holder = new Holder();
            holder.timeTxt = (TextView) contentView.findViewById(R.id.imvoice_time_txt);

            holder.left = contentView.findViewById(R.id.imvoice_left_ly);
            holder.leftContentRl = (RelativeLayout) contentView.findViewById(R.id.imvoice_left_content_rl);
            holder.leftIconImg = (ImageView) contentView.findViewById(R.id.imvoice_left_icon_img);
            holder.leftAnimationImg = (ImageView) contentView.findViewById(R.id.imvoice_left_player_animation_img);
            holder.leftPlayerLengTxt = (TextView) contentView.findViewById(R.id.imvoice_left_player_leng_txt);
            holder.leftIsPlayerTxt = (TextView) contentView.findViewById(R.id.imvoice_left_isplayer_txt);
            holder.leftPlayerTimeTxt = (TextView) contentView.findViewById(R.id.imvoice_left_player_time_txt);

            holder.right = contentView.findViewById(R.id.imvoice_right_ly);
            holder.rightContentRl = (RelativeLayout) contentView.findViewById(R.id.imvoice_right_content_rl);
            holder.rightIconImg = (ImageView) contentView.findViewById(R.id.imvoice_right_icon_img);
            holder.rightAnimationImg = (ImageView) contentView.findViewById(R.id.imvoice_right_player_animation_img);
            holder.rightPlayerLengTxt = (TextView) contentView.findViewById(R.id.imvoice_right_player_leng_txt);
            holder.rightPlayerTimeTxt = (TextView) contentView.findViewById(R.id.imvoice_right_player_time_txt);

            // Elements 0 to 3 of the status bar views are the read label, unread label, progress
            // bar and failure icon, in that order.
            holder.readTxt = (TextView) getStatusBarView(context, contentView)[0];
            holder.unreadTxt = (TextView) getStatusBarView(context, contentView)[1];
            holder.progressBar = (ProgressBar) getStatusBarView(context, contentView)[2];
            holder.failImg = (ImageView) getStatusBarView(context, contentView)[3];
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }

        setTime(holder.timeTxt, datas, index);

        // Only the sender's bubble shows a delivery and read status bar; a received bubble shows
        // an unplayed marker instead.
        if (isMeSend(context)) {
            showRight(context, holder, itemListener);
        } else {
            showLeft(context, holder);
        }
        return contentView;
    }


    /**
     * Brings a recycled row's animation in line with the player. If this message's file is
     * playing, the animation runs. If nothing is playing, a running animation is stopped and the
     * drawable reloaded so its first frame shows. While another file plays, the animation is left
     * as it is.
     */
    private void setAnimStatus(final ImageView imageView, boolean isLeft) {
        final AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
        if (SpeexPlayer.getInstance().isPlaying() && SpeexPlayer.getInstance().isSameFile(path)) {
            if (background.isRunning() == false) {
                background.start();
            }
        } else {
            if (SpeexPlayer.getInstance().isPlaying() == false) {
                if (background.isRunning() == true) {
                    background.stop();
                    // setBackground needs API 16; older devices use the deprecated
                    // setBackgroundDrawable. Reloading the resource gives a fresh drawable at its
                    // first frame.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        imageView.setBackground(null);
                    else
                        imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(isLeft ? R.drawable.animation_voice_left : R.drawable.animation_voice_right);
                }
            }
        }
    }


    private void showLeft(final Context context, final Holder holder) {
        holder.left.setVisibility(View.VISIBLE);
        holder.right.setVisibility(View.GONE);
        loadIcon(context, holder.leftIconImg);

        // Padding text whose width grows with the duration, so longer clips get wider bubbles.
        holder.leftPlayerLengTxt.setText(gettimelongEmpty());
        // playerVoice sets the status to Process on first play, so this label marks a received
        // clip that has not been played yet.
        if (getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            holder.leftIsPlayerTxt.setVisibility(View.GONE);
        } else {
            holder.leftIsPlayerTxt.setVisibility(View.VISIBLE);
        }
        String timeStr = StringUtil.isEmpty(time) ? "0" : time;
        // For example, time "5" shows as 5''; a missing time shows as 0''. The right bubble puts
        // the marks before the number to mirror it.
        holder.leftPlayerTimeTxt.setText(timeStr + "''");

        holder.leftContentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerVoice(context, holder.leftAnimationImg, true);
            }
        });
        setAnimStatus(holder.leftAnimationImg, true);
    }


    private void showRight(final Context context, final Holder holder, BaseAdapter.AdapterItemListener itemListener) {
        holder.right.setVisibility(View.VISIBLE);
        holder.left.setVisibility(View.GONE);
        loadIcon(context, holder.rightIconImg);

        holder.rightPlayerLengTxt.setText(gettimelongEmpty());
        String timeStr = StringUtil.isEmpty(time) ? "0" : time;
        holder.rightPlayerTimeTxt.setText("''" + timeStr);
        // ReceiveStatus.valueOf throws if the stored status string is not exactly an enum constant
        // name.
        setStatusBarState(ReceiveStatus.valueOf(getReceiveStatus()).getValue(), holder.readTxt, holder.unreadTxt,
                holder.progressBar, holder.failImg, itemListener);
        holder.rightContentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerVoice(context, holder.rightAnimationImg, false);
            }
        });
        setAnimStatus(holder.rightAnimationImg, false);
    }


    /**
     * 播放语音
     *
     * @param context
     * @param animationImageView
     */
    private void playerVoice(final Context context, final ImageView animationImageView, boolean isLeft) {
        // Taps do nothing until the audio file exists locally, for example while a download is
        // still running.
        if(!isFileVoice()){
            return;
        }
        try {
            // A tap on the message that is already playing acts as stop and resets its animation
            // to the first frame.
            if (SpeexPlayer.getInstance().isSameFile(path) && SpeexPlayer.getInstance().isPlaying()) {
                SpeexPlayer.getInstance().stopPlay();
                Drawable background = animationImageView.getBackground();
                if (background instanceof AnimationDrawable) {
                    (((AnimationDrawable) background)).stop();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                        animationImageView.setBackground(null);
                    else
                        animationImageView.setBackgroundDrawable(null);
                    animationImageView.setBackgroundResource(isLeft ? R.drawable.animation_voice_left : R.drawable.animation_voice_right);
                }
            } else {
                // On first play the status is saved as Process, and the open ChatActivity's list
                // is refreshed so the unplayed label disappears.
                if (!getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
                    setProcessStatus(ProcessStatus.Process.toString());
                    ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
                    if (chatActivity != null) {
                        chatActivity.getImAdapter().notifyDataSetChanged();
                    }
                    updateDB(context);
                }

                // Only received messages are reported to the server as read.
                if (isLeft) {
                    signVoice(context);
                }

                // Audio focus is requested and output switched to the speaker before playback
                // starts.
                AudioController.getInstance(context).requestFocus();
                AudioController.getInstance(context).changeToSpeaker();

                SpeexPlayer.getInstance().startPlay(path);

                // The previously animated bubble, which may belong to another message, is rewound
                // and stopped so only one bubble animates at a time.
                if (staticAnimationDrawable != null) {
                    staticAnimationDrawable.setVisible(true, true);
                    staticAnimationDrawable.stop();
                }
                final AnimationDrawable animationDrawable = (AnimationDrawable) animationImageView.getBackground();
                staticAnimationDrawable = animationDrawable;
                if (animationDrawable != null) {
                    animationDrawable.setVisible(true, true);
                    animationDrawable.stop();
                    animationDrawable.setOneShot(false);
                    animationDrawable.start();
                }
                // time is in seconds, so "5" schedules the stop after 5000 ms. If time cannot be
                // parsed, the catch is reached after playback has started, and no timed stop is
                // scheduled.
                int timeInt = Integer.valueOf(time);
                Handler handler = new Handler(Looper.getMainLooper());
                // This timer only stops the animation. It does not follow the player's real end
                // and does not stop audio.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationDrawable != null) {
                            animationDrawable.setVisible(true, true);
                            animationDrawable.stop();
                        }
                    }
                }, timeInt * 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "PlayerVoice: ", e);
        }
    }

    /**
     * True only when path is non-empty and names a file that exists now.
     */
    private boolean isFileVoice(){
        if(StringUtil.isEmpty(path)){
            return false;
        }

        File file = new File(path);
        if(!file.exists()){
            return false;
        }

        return true;
    }

    /**
     * Returns one block of six spaces plus one more block per second, capped at 7 extra. For
     * example, "3" gives 4 blocks (24 spaces) and "12" gives 8 blocks (48 spaces). A negative or
     * unparsable time gives a single block.
     */
    private String gettimelongEmpty() {
        try {
            int timeInt = Integer.valueOf(time);
            StringBuffer stringBuffer = new StringBuffer();
            if (timeInt > 7) {
                timeInt = 7;
            }
            for (int i = 0; i < timeInt; i++) {
                stringBuffer.append("      ");
            }
            stringBuffer.append("      ");
            return stringBuffer.toString();
        } catch (Exception e) {
            Log.e(TAG, "gettimelongEmpty: ", e);
        }
        return "      ";
    }

    /**
     * Stores the given text as url and builds JSON under the same keys that parser reads. Returns
     * an empty string if building the JSON fails.
     */
    public String textConvertBusinessContent(String text) {
        try {
            url = text;
            JSONObject object = new JSONObject();
            object.put("msg", url);
            object.put("time", time);
            object.put("path", path);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String descriptionM() {
        return "［语音］";
    }

    @Override
    public String descriptionU() {
        return "［语音］";
    }

    /**
     * 获取文件存放路径
     *
     * @return
     */
    private String getFilePath() {
        // Files go in a voice folder under the app's external Music directory, which is created on
        // first use.
        File musicDir = new File(BaseApplication.instance().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "voice");
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }
        return new File(musicDir, System.currentTimeMillis() + "_gauss.spx").getPath();
    }

    /**
     * 标记语音消息为已读
     *
     * @param context
     */
    private void signVoice(final Context context) {
        // A message already marked Receive sends no second read request.
        if (getReceiveStatus().equalsIgnoreCase(new String(ReceiveStatus.Receive.toString()))) {
            return;
        }

        // The status changes only after the server responds. The message is then saved again with
        // DBIMUtil so the read state persists.
        HttpIMApiUtil.signReadIMMsg(context, getId(), new HttpIMApiUtil.HttpIMMsgOptListener() {
            @Override
            public void optIMMsg(Object... response) {
                setReceiveStatus(ReceiveStatus.Receive.toString());
                DBIMUtil.insertIMMsg(context, IMVoiceMsg.this);
            }
        });
    }

    /**
     * Caches both bubbles' views for one row; show makes one visible and hides the other for each
     * message.
     */
    static class Holder {
        TextView timeTxt;

        View left;
        RelativeLayout leftContentRl;
        ImageView leftIconImg;
        ImageView leftAnimationImg;
        TextView leftPlayerLengTxt;
        TextView leftIsPlayerTxt;
        TextView leftPlayerTimeTxt;


        View right;
        RelativeLayout rightContentRl;
        ImageView rightIconImg;
        ImageView rightAnimationImg;
        TextView rightPlayerLengTxt;
        TextView rightPlayerTimeTxt;


        TextView readTxt;
        TextView unreadTxt;
        ProgressBar progressBar;
        ImageView failImg;

    }

    /**
     * Shared by all voice messages: the animation most recently started by playerVoice, which the
     * next play stops.
     */
    private static AnimationDrawable staticAnimationDrawable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    /**
     * Must hold whole seconds as digits, since gettimelongEmpty and playerVoice parse it as an
     * integer.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
