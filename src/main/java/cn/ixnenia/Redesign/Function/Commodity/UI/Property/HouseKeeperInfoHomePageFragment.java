/*
 * Shows one housekeeper's card: name, avatar, evaluation count, satisfaction and a five-star row,
 * built from the parcelable model and list position passed in through newInstance. layout reads
 * those arguments, fills the views through showUi when a model is present, then wires the clicks
 * in onClick. A star tap either previews a rating and opens PropertyHouseKeeper with that star
 * count, or, once the model reports it is already scored, just opens PropertyHouseKeeper. Every
 * navigation first checks the stored login flag and sends a logged-out user to the SMS login
 * screen. The star-click subscriptions live in one CompositeDisposable that onDestroyView clears.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.smartCommunity.workorder.WorkOrderScoreActivity;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Timed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.layout_housekeeper_info_fragment_homepage)
public class HouseKeeperInfoHomePageFragment extends BaseFragment {

    RelativeLayout rlHeader;

    RelativeLayout rlScore;

    SimpleDraweeView simpleDraweeView;

    TextView mTvName;

    TextView mTvInfo;

    TextView mTvInfoScore;

    ImageView mImageOne;
    ImageView mImageTwo;
    ImageView mImageThree;
    ImageView mImageFour;
    ImageView mImageFive;

    //服务评分
    TextView tvEvaluateDes;
    TextView tvEvaluateCount;
    TextView tvDegreeOfSatisfaction;
    LinearLayout llEvaluateCount;


    /**
     * Model read from the "model" argument; when it is absent, showUi is skipped and the fields
     * below keep their defaults.
     */
    private WorkOrderAdminInforBean houseKeeper;
    String staffName;
    String staffPhone;
    String url;
    /**
     * List index from the "position" argument, forwarded as SELECT_POSITION each time
     * PropertyHouseKeeper is opened.
     */
    private int position;

    /**
     * Holds the five star-click subscriptions so that onDestroyView can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Copied from the model in showUi and false until then; it decides whether a star tap rates or
     * only navigates, and whether the evaluation text is shown.
     */
    boolean isScore = false;

    @Override
    public View layout(LayoutInflater inflater) {

        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null and this line throws.
        Bundle arguments = getArguments();
        houseKeeper = arguments.getParcelable("model");
        position = arguments.getInt("position");

        if(houseKeeper != null){
            showUi();
        }

        onClick();

        return super.layout(inflater);
    }

    /**
     * Copies name, phone, avatar url and scored flag from the model into fields, then fills the
     * text views, picks the month caption, lights the stars and sets the evaluation text; it must
     * only run with houseKeeper non-null.
     */
    void showUi(){
        staffName=houseKeeper.getName();
        staffPhone=houseKeeper.getPhone();
        url = houseKeeper.getHeadUrl();
        isScore=houseKeeper.isScore();

        tvEvaluateCount.setText(houseKeeper.getEvaluateCount());
        tvDegreeOfSatisfaction.setText(houseKeeper.getDegreeOfSatisfaction());

        mTvName.setText(staffName);

        // A null or empty url leaves whatever image the drawee view already shows.
        if (!TextUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI(url);
        }

        // Both branches format a template with last month's number: add(MONTH, -1) followed by
        // pattern "M" gives an unpadded 1 to 12, so in January the calendar rolls back to December
        // and the caption receives "12". Scored models use property_housekeeper_05 and unscored
        // ones property_housekeeper_01.
        if (isScore) {
            String scoreTemplate = getResources().getString(R.string.property_housekeeper_05);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("M");
            String lastMonth = sdf.format(calendar.getTime());
            mTvInfoScore.setText(String.format(scoreTemplate, lastMonth));
        } else {
            //点亮服务星级评价，服务评价文字不显示
            tvEvaluateDes.setVisibility(View.GONE);
            String scoreTemplate = getResources().getString(R.string.property_housekeeper_01);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("M");
            String lastMonth = sdf.format(calendar.getTime());
            mTvInfoScore.setText(String.format(scoreTemplate, lastMonth));
        }

        // Lights the stars for the stored score; an empty score leaves every star as it was
        // inflated.
        handGrade(houseKeeper.getScored());

        // An empty score becomes 0, which showScoreDes treats as having no description; a
        // non-numeric score makes Integer.parseInt throw NumberFormatException.
        showScoreDes(isScore, TextUtils.isEmpty(houseKeeper.getScored()) ? 0 : Integer.parseInt(houseKeeper.getScored()));

    }



    void onClick() {
        mImageOne.setOnClickListener(this);
        mImageTwo.setOnClickListener(this);
        mImageThree.setOnClickListener(this);
        mImageFour.setOnClickListener(this);
        mImageFive.setOnClickListener(this);

        // Each star stream waits until 500 ms pass without another tap (debounce), then lets at
        // most one event per second through (throttleFirst), and moves delivery to the main thread
        // because debounce emits on a computation scheduler. For star one the events are also
        // wrapped by timeInterval, and the Timed value is ignored.
        disposables.add(RxView.clicks(mImageOne).debounce(500, TimeUnit.MILLISECONDS).timeInterval().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Timed<Object>>() {
            @Override
            public void accept(Timed<Object> objectTimed) throws Exception {
                // Unscored: light the stars up to the tapped one and pass that count on. Scored:
                // open the housekeeper page without a rating.
                if(!isScore) {
                    showScore(1);
                    onlyBringStarIntent(1);
                }else{
                    onlyIntent();
                }
            }
        }));

        // Same pipeline and branching as star one, with a count of 2; stars three to five follow
        // with 3, 4 and 5.
        disposables.add(RxView.clicks(mImageTwo).debounce(500, TimeUnit.MILLISECONDS).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(!isScore) {
                    showScore(2);
                    onlyBringStarIntent(2);
                }else{
                    onlyIntent();
                }
            }
        }));

        disposables.add(RxView.clicks(mImageThree).debounce(500, TimeUnit.MILLISECONDS).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(!isScore) {
                    showScore(3);
                    onlyBringStarIntent(3);
                }else{
                    onlyIntent();
                }
            }
        }));

        disposables.add(RxView.clicks(mImageFour).debounce(500, TimeUnit.MILLISECONDS).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(!isScore) {
                    showScore(4);
                    onlyBringStarIntent(4);
                }else{
                    onlyIntent();
                }
            }
        }));

        disposables.add(RxView.clicks(mImageFive).debounce(500, TimeUnit.MILLISECONDS).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(!isScore) {
                    showScore(5);
                    onlyBringStarIntent(5);
                }else{
                    onlyIntent();
                }
            }
        }));

        // The header always opens the housekeeper page without a rating, whatever isScore holds.
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyIntent();
            }
        });

        llEvaluateCount.setOnClickListener(this);

        // When logged in, opens the score history for this housekeeper's id; otherwise opens the
        // login screen.
        llEvaluateCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtil.getInstance(getActivity()).getislogd()) {
                    Intent intent = new Intent(getActivity(), WorkOrderScoreActivity.class);
                    intent.putExtra(WorkOrderScoreActivity.ADMIN_ID, houseKeeper.getId());//管家id
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                }
            }
        });
    }

    /**
     * Opens PropertyHouseKeeper in view mode: IS_SCORE is false, no SCORE extra is sent, and this
     * card's position is passed along.
     */
    void onlyIntent(){
        if (SharedPreferencesUtil.getInstance(getActivity()).getislogd()) {
            Intent intent = new Intent(getActivity(), PropertyHouseKeeper.class);
            intent.putExtra(PropertyHouseKeeper.IS_SCORE, false);
            intent.putExtra(PropertyHouseKeeper.SELECT_POSITION, position);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
        }
    }

    /**
     * Same as onlyIntent but with IS_SCORE true and the tapped star count; tapping star three, for
     * example, sends SCORE 3.
     */
    void onlyBringStarIntent(int score){
        if (SharedPreferencesUtil.getInstance(getActivity()).getislogd()) {
            Intent intent = new Intent(getActivity(), PropertyHouseKeeper.class);
            intent.putExtra(PropertyHouseKeeper.IS_SCORE, true);
            intent.putExtra(PropertyHouseKeeper.SCORE, score);
            intent.putExtra(PropertyHouseKeeper.SELECT_POSITION, position);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
        }

    }

    /**
     * Selects the first score stars and deselects the rest: 3 selects stars one to three and
     * clears four and five. A value outside 1 to 5 matches no case and changes nothing.
     */
    void showScore(int score) {
        switch (score) {
            case 1:
                mImageOne.setSelected(true);
                mImageTwo.setSelected(false);
                mImageThree.setSelected(false);
                mImageFour.setSelected(false);
                mImageFive.setSelected(false);

                break;
            case 2:
                mImageOne.setSelected(true);
                mImageTwo.setSelected(true);
                mImageThree.setSelected(false);
                mImageFour.setSelected(false);
                mImageFive.setSelected(false);
                break;
            case 3:
                mImageOne.setSelected(true);
                mImageTwo.setSelected(true);
                mImageThree.setSelected(true);
                mImageFour.setSelected(false);
                mImageFive.setSelected(false);
                break;
            case 4:
                mImageOne.setSelected(true);
                mImageTwo.setSelected(true);
                mImageThree.setSelected(true);
                mImageFour.setSelected(true);
                mImageFive.setSelected(false);
                break;
            case 5:
                mImageOne.setSelected(true);
                mImageTwo.setSelected(true);
                mImageThree.setSelected(true);
                mImageFour.setSelected(true);
                mImageFive.setSelected(true);
                break;
        }
    }

    /**
     * Returns early on an empty grade; otherwise it parses the model's score and lights that many
     * stars.
     */
    private void handGrade(String grade){
        if(TextUtils.isEmpty(grade)){
            return;
        }
        int scored = Integer.parseInt(houseKeeper.getScored());
        showScore(scored);
    }

    /**
     * Only a scored model shows a label. The values 1 to 5 map to the five satisfaction phrases,
     * from very dissatisfied to very satisfied. Any other value, including the 0 used for an empty
     * score, hides and blanks the view.
     */
    void showScoreDes(boolean isScore, int score) {
        if (isScore) {
            if (score == 1) {
                tvEvaluateDes.setVisibility(View.VISIBLE);
                tvEvaluateDes.setText("十分不满意");
            } else if (score == 2) {
                tvEvaluateDes.setVisibility(View.VISIBLE);
                tvEvaluateDes.setText("不满意");
            } else if (score == 3) {
                tvEvaluateDes.setVisibility(View.VISIBLE);
                tvEvaluateDes.setText("一般");
            } else if (score == 4) {
                tvEvaluateDes.setVisibility(View.VISIBLE);
                tvEvaluateDes.setText("满意");
            } else if (score == 5) {
                tvEvaluateDes.setVisibility(View.VISIBLE);
                tvEvaluateDes.setText("十分满意");
            } else {
                tvEvaluateDes.setVisibility(View.GONE);
                tvEvaluateDes.setText("");
            }
        } else {
            tvEvaluateDes.setVisibility(View.GONE);
        }

    }


    /**
     * Clearing the container rather than disposing it stops the click streams and still lets new
     * subscriptions be added if the view is created again.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Packs the model and position under the keys that layout reads back.
     */
    public static HouseKeeperInfoHomePageFragment newInstance(WorkOrderAdminInforBean model,int position) {
        Bundle args = new Bundle();
        args.putParcelable("model",model);
        args.putInt("position",position);
        HouseKeeperInfoHomePageFragment fragment = new HouseKeeperInfoHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
