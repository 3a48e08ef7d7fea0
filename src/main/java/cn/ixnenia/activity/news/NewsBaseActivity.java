/*
 * Shows a one-off reading-reward popup for the news item passed in the "newsInfo" intent extra,
 * for news screens to build on. getNewsView fetches the reward amount and passes it as a string to
 * showJinDouDialog. That method picks either the earned-amount layout, which also plays a coin
 * sound, or the daily-limit layout, then shows the dialog and starts a three-second auto-dismiss
 * timer. The dialog, the timer and the MediaPlayer are kept in fields so each new reward replaces
 * the previous ones, and onPause and onDestroy tear them down.
 */
package cn.ixnenia.activity.news;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.BaseDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.frame.util.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NewsBaseActivity extends BaseActivity {

    /**
     * The reward dialog currently on screen or last built; it is replaced on every
     * showJinDouDialog call.
     */
    private AnimationDialog           cancleAnimationDialog;
    private MediaPlayer               mediaPlayer;
    private TextView                  mTvNumber;
    /**
     * Three-second auto-dismiss timer for the dialog, kept so a newer dialog or onPause can cancel
     * it.
     */
    private Disposable                disposableDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 阅读奖励: 服务端返回本次奖励的金豆数 (负数为今日已领完)
     */
    public void getNewsView() {
        HomeNewsInfoItem info = (HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo");
        // Requires the "newsInfo" extra to be present. The request is bound to the activity
        // lifecycle and delivered on the main thread, and errors are ignored, so no dialog appears
        // on failure or on an empty body.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getNewsView(info.getId())
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    if (resp.isSuccess() && resp.getData() != null) {
                        showJinDouDialog(resp.getData());
                    }
                }, e -> {
                });
    }

    public void showJinDouDialog(String rewardNumber) {

        // Closing the previous dialog first keeps at most one reward popup visible.
        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
            cancleAnimationDialog.dismiss();
        }
        cancleAnimationDialog = BaseDialogFactory.getInstance().createLayout(NewsBaseActivity.this, R.layout.dialog_new_detail_read_award)
                .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... args) {
                        // Any tap the dialog reports closes it.
                        cancleAnimationDialog.dismiss();
                        int flag = (Integer) args[0];
                    }
                });
        View inflate           = cancleAnimationDialog.getAnimationView();
        RelativeLayout rl_title        = inflate.findViewById(R.id.rl_title);
        RelativeLayout rl_news_title_full        = inflate.findViewById(R.id.rl_news_title_full);
        mTvNumber = inflate.findViewById(R.id.tv_readnum);
        TextView tvFullNumber = inflate.findViewById(R.id.tv_full_number);
        // A non-numeric reward string makes parseInt throw NumberFormatException out of this
        // method before anything is shown.
        Integer number = Integer.parseInt(rewardNumber);
        boolean isShowDialog=true;
        boolean flag=false;
        // A negative amount means today's reward allowance is used up, and its absolute value is
        // the figure shown in the message.
        if (number<0){
            rl_title.setVisibility(View.GONE);
            rl_news_title_full.setVisibility(View.VISIBLE);
            String tempTime = TimeUtil.getInstance().formatLong(System.currentTimeMillis(),TimeUtil.DATE_PATTERN_2);
            // The key is today's formatted date plus a suffix, so each new day gets a fresh key
            // that reads as true by default.
            String key=tempTime+"news_amount_out";
            boolean  is_check_amount_out= SPCache.manager(getApplicationContext()).getBoolean(key,true);
            // False is written right after the read, so the first negative response of the day
            // reads true and later ones read false.
            SPCache.manager(getApplicationContext()).save(key,false);
            // the "amount used up" dialog is shown only once per day
            isShowDialog = is_check_amount_out;
            String fullString = getString(R.string.new_tab_detail_14);
            // For example "-30" renders as the first string, then 30 in yellow, then the second
            // string.
            String numberString = "<font color=\"#F7D80A\">" + Math.abs(Integer.parseInt(rewardNumber)) + "</font> ";
            String fullWord = getString(R.string.new_tab_detail_15);
            fullString = fullString+numberString+fullWord;
            // The flags overload of fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvFullNumber.setText(Html.fromHtml(fullString,Html.FROM_HTML_MODE_COMPACT));
            }else {
                tvFullNumber.setText(Html.fromHtml(fullString));
            }
        }else {
            // Zero and positive amounts land here: "5" shows "+5" and also triggers the coin
            // sound.
            rl_title.setVisibility(View.VISIBLE);
            rl_news_title_full.setVisibility(View.GONE);
            mTvNumber.setText("+"+rewardNumber);
            flag=true;
        }

        // When false, the dialog is built and filled but never shown.
        if (isShowDialog){
            cancleAnimationDialog.setBackKeyClose(true);
            cancleAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
            cancleAnimationDialog.setOutSideCancle(true);
            cancleAnimationDialog.setCanceledOnTouchOutside(true);

            cancleAnimationDialog.showDialog();
            // Cancelling the earlier timer stops it from closing this new dialog early, because
            // its callback reads the shared field.
            if (disposableDialog != null && !disposableDialog.isDisposed()) {
                disposableDialog.dispose();
            }
            disposableDialog = Flowable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
                        cancleAnimationDialog.dismiss();
                    }
                }
            });

            // The sound plays only for an earned amount, never for the daily-limit message.
            if (flag){
                playVoice(this);
            }
        }

    }

    public void playVoice(Context mContext) {
        try {
            // Releasing the previous player first keeps only one native player alive across
            // repeated rewards.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns null if the resource can't be prepared. That exception
            // and any other are printed and swallowed, so a sound failure never blocks the dialog.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.money);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This only pauses; the player is released in onDestroy or on the next playVoice call.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        // Closing the dialog and cancelling its timer here keeps the timer from firing while the
        // screen is in the background.
        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
            cancleAnimationDialog.dismiss();
        }
        if (disposableDialog != null && !disposableDialog.isDisposed()) {
            disposableDialog.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop is called only while playing, then release frees the native player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
