/*
 * Shows one housekeeper's profile and lets the resident rate them with one to five stars, optional
 * tag labels and free text, or shows the earlier rating read-only when one exists. The host sets
 * the housekeeper, an optional preset score and a callback before the view is built. layout then
 * binds the views, wires the listeners and calls showUi, which fills the profile and picks
 * editable or read-only mode. Changing the stars fetches a tier of sample labels from the server.
 * beinToEvalute gathers the stars, the selected labels and the text, asks for confirmation in a
 * dialog, then submits the score; after success it reloads this housekeeper and posts a refresh
 * event. The fields ratingNumber, isScore and localLableBeanList are shared between the listeners,
 * the submit path and the network callbacks.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.workorder.LocalLableBean;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;
import cn.ixnenia.bean.workorder.req.WorkOrderScoreReq;
import cn.ixnenia.bean.workorder.rsp.WorkOrderAdminInforRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderTypeContentSampleRsp;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.workorder.EvaluteBeforeAdviceDialog;
import cn.ixnenia.dialog.workorder.EvaluteSuccessDialog;
import cn.ixnenia.rxbus.RXEvent.EvlauteAdminEvent;
import cn.ixnenia.rxbus.RxBus;

import com.donkingliang.labels.LabelsView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.willy.ratingbar.BaseRatingBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * View fields are only assigned in initView, so showUi, onClick and beinToEvalute must not run
 * before layout has inflated and bound the views.
 */
public class HouseKeeperInfoFragment extends BaseFragment {

    TextView tvEvaluateDes;

    SimpleDraweeView simpleDraweeView;

    BaseRatingBar simpleRatingBar;

    TextView mTvName;
    TextView mTvInfo;
    TextView mTvInfoScore;

    TextView tvOneDes;
    TextView tvTwoDes;
    TextView tvThreeDes;
    TextView tvFourDes;
    TextView tvFiveDes;
    LabelsView labels;

    TextView tvEvaluateCount;
    TextView tvDegreeOfSatisfaction;

    private View layoutView;
    RelativeLayout rlReason;

    EditText etEvaluate;

    EvaluteCallBack evaluteCallBack;
    private String communityExtId;

    /**
     * The housekeeper on display, set through setHouseKeeper before layout. After a successful
     * rating it is replaced by the server's fresh entry with the same id.
     */
    private WorkOrderAdminInforBean houseKeeper;
    private String staffid = "";
    /**
     * True once the server reports a rating for this housekeeper. In that state the stars only
     * display a value and beinToEvalute refuses to submit.
     */
    boolean isScore = false;
    /**
     * Stars chosen by the user, where 0 means none. It is set by the rating listener or by
     * changeScoreByHomePage, and beinToEvalute submits only when it is non-zero.
     */
    private int ratingNumber = 0;
    /**
     * Latest free text, kept current by the TextWatcher and reread in beinToEvalute. It is null
     * until the field is first edited.
     */
    private String acceptContent;

    /**
     * Raw label texts from the last successful sample request.
     */
    List<String> lableList = new ArrayList<>();
    /**
     * One entry per displayed label, in display order, so the selection listener can index it by
     * label position. Each entry's flag records whether that label is selected.
     */
    List<LocalLableBean> localLableBeanList = new ArrayList<>();
    private String selectLableString;
    private String topTypeId;
    private String contentAll = "";
    String staffName;
    String staffPhone;

    public WorkOrderAdminInforBean getHouseKeeper() {
        return houseKeeper;
    }

    public void setHouseKeeper(WorkOrderAdminInforBean houseKeeper) {
        this.houseKeeper = houseKeeper;
    }

    public int getScoreHomePage() {
        return scoreHomePage;
    }

    public void setScoreHomePage(int scoreHomePage) {
        this.scoreHomePage = scoreHomePage;
    }

    /**
     * Star count passed in from the home page. 0 means none; any other value pre-selects that many
     * stars, but only for a housekeeper not yet rated.
     */
    public int scoreHomePage = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    @Override
    public View layout(LayoutInflater inflater) {

        layoutView = inflater.inflate(R.layout.layout_housekeeper_info_fragment, null);
        communityExtId = SharedPreferencesUtil.getInstance(getActivity()).getCommunityExtId();
        initView(layoutView);
        onClick();
        // The getters return these same fields, so setHouseKeeper and setScoreHomePage must have
        // been called before layout for the profile and the preset score to appear.
        houseKeeper = getHouseKeeper();
        scoreHomePage = getScoreHomePage();
        position = getPosition();
        // With no housekeeper set, the inflated layout is returned without any profile data filled
        // in.
        if (houseKeeper != null) {
            showUi();
        }
        return layoutView;


    }

    /**
     * Reloads the community's housekeeper list and redraws with the entry whose id equals the
     * current housekeeper's id, so the new read-only state and counts appear after rating. If no
     * entry matches, or the request fails, the display stays as it was.
     */
    final void getWorkOrderAdminInfor() {

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderAdminInfor(communityExtId).compose(this.bindToLifecycle()).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<WorkOrderAdminInforRsp>() {
            @Override
            public void accept(WorkOrderAdminInforRsp workOrderAdminInforRsp) throws Exception {
                if (workOrderAdminInforRsp.isSuccess() && workOrderAdminInforRsp.getData() != null && workOrderAdminInforRsp.getData().size() > 0) {

                    for (int i = 0; i < workOrderAdminInforRsp.getData().size(); i++) {

                        // houseKeeper is reassigned inside the loop. Later iterations therefore
                        // compare against the matched entry's id, which is the same value.
                        if (workOrderAdminInforRsp.getData().get(i).getId().equals(houseKeeper.getId())) {
                            houseKeeper = workOrderAdminInforRsp.getData().get(i);
                            if (houseKeeper != null) {
                                showUi();
                            }
                        }
                    }


                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * Must run before onClick, which attaches listeners to the rating bar, labels and text box
     * bound here.
     */
    void initView(View layoutView) {
        simpleDraweeView = layoutView.findViewById(R.id.simple_image);
        mTvName = layoutView.findViewById(R.id.tv_name);
        mTvInfo = layoutView.findViewById(R.id.tv_info);
        mTvInfoScore = layoutView.findViewById(R.id.tv_info_score);
        tvEvaluateDes = layoutView.findViewById(R.id.tvEvaluateDes);
        tvEvaluateCount = layoutView.findViewById(R.id.tvEvaluateCount);
        tvDegreeOfSatisfaction = layoutView.findViewById(R.id.tvDegreeOfSatisfaction);
        rlReason = layoutView.findViewById(R.id.rlReason);
        llMyEvaluate = layoutView.findViewById(R.id.llMyEvaluate);
        tvMyEvaluteDes = layoutView.findViewById(R.id.tvMyEvaluteDes);
        etEvaluate = layoutView.findViewById(R.id.etEvaluate);
        labels = layoutView.findViewById(R.id.labels);
        simpleRatingBar = layoutView.findViewById(R.id.simpleRatingBar);
        tvOneDes = layoutView.findViewById(R.id.tvOneDes);
        tvTwoDes = layoutView.findViewById(R.id.tvTwoDes);
        tvThreeDes = layoutView.findViewById(R.id.tvThreeDes);
        tvFourDes = layoutView.findViewById(R.id.tvFourDes);
        tvFiveDes = layoutView.findViewById(R.id.tvFiveDes);
    }

    void showUi() {

        // The stars and all five per-star captions are cleared first, so a redraw after a new
        // response does not keep the previous state. The stored score is applied afterwards by
        // handGrade.
        simpleRatingBar.setRating(0);
        tvOneDes.setVisibility(View.INVISIBLE);
        tvTwoDes.setVisibility(View.INVISIBLE);
        tvThreeDes.setVisibility(View.INVISIBLE);
        tvFourDes.setVisibility(View.INVISIBLE);
        tvFiveDes.setVisibility(View.INVISIBLE);
        staffid = houseKeeper.getId();
        staffName = houseKeeper.getName();
        staffPhone = houseKeeper.getPhone();
        isScore = houseKeeper.isScore();
        // getScored is logged as the raw string. It may be empty when the housekeeper is not
        // yet rated.
        LogUtils.log("showUi------isScore:" + isScore + "--score:" + houseKeeper.getScored());
        if (!TextUtils.isEmpty(houseKeeper.getHeadUrl())) {
            simpleDraweeView.setImageURI(houseKeeper.getHeadUrl());
        }
        tvEvaluateCount.setText(houseKeeper.getEvaluateCount());
        tvDegreeOfSatisfaction.setText(houseKeeper.getDegreeOfSatisfaction());
        mTvName.setText(staffName);
        // Rated: the stars become read-only, the reason area and text box are hidden, and the
        // user's earlier note is shown only when it is non-empty.
        if (isScore) {
            simpleRatingBar.setIsIndicator(true);
            rlReason.setVisibility(View.GONE);
            etEvaluate.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(houseKeeper.getNotes())) {
                llMyEvaluate.setVisibility(View.VISIBLE);
                tvMyEvaluteDes.setText(houseKeeper.getNotes());
            } else {
                llMyEvaluate.setVisibility(View.GONE);
            }
            String mTvInfoStr = getResources().getString(R.string.property_housekeeper_05);
            // The month shown is last month's number without a leading zero. For a date in
            // January, adding -1 month gives December and the "M" pattern yields "12", which is
            // inserted into the string resource.
            Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
            ca.add(Calendar.MONTH, -1); //月份减一
            Date nextDate = ca.getTime();
            SimpleDateFormat format = new SimpleDateFormat("M");
            String time = format.format(nextDate);
            mTvInfoScore.setText(String.format(mTvInfoStr, time));
        } else {
            // Unrated: the stars accept input, the reason area and text box are shown, and a
            // different string resource carries last month's number.
            simpleRatingBar.setIsIndicator(false);
            rlReason.setVisibility(View.VISIBLE);
            etEvaluate.setVisibility(View.VISIBLE);
            llMyEvaluate.setVisibility(View.GONE);
            String mTvInfoStr = getResources().getString(R.string.property_housekeeper_01);
            Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
            ca.add(Calendar.MONTH, -1); //月份减一
            Date nextDate = ca.getTime();
            SimpleDateFormat format = new SimpleDateFormat("M");
            String time = format.format(nextDate);

            mTvInfoScore.setText(String.format(mTvInfoStr, time));
        }
        // handGrade shows the stored stars, and showScoreDes treats an empty score as 0, which
        // hides the caption. For example, isScore true with score "4" shows four stars and the
        // caption for 4.
        handGrade(houseKeeper.getScored());
        showScoreDes(isScore, TextUtils.isEmpty(houseKeeper.getScored()) ? 0 : Integer.parseInt(houseKeeper.getScored()));
        // Runs last, so a home-page preset replaces the cleared stars, but only for an unrated
        // housekeeper.
        changeScoreByHomePage();
    }

    /**
     * Besides moving the stars, the preset is copied into ratingNumber, so it can be submitted
     * without the user touching the stars.
     */
    void changeScoreByHomePage() {
        LogUtils.log("首页传递过的分数：score:" + scoreHomePage);
        if (scoreHomePage != 0) {
            if (!isScore) {
                simpleRatingBar.setRating(scoreHomePage);
                ratingNumber = scoreHomePage;
                LogUtils.log("changeScoreByHomePage ---ratingNumber:" + ratingNumber);

            }

        }
    }

    LinearLayout llMyEvaluate;
    TextView tvMyEvaluteDes;

    void onClick() {
        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // A rated housekeeper stays in display-only mode even if a change event arrives.
                if (isScore) {
                    simpleRatingBar.setIsIndicator(true);
                } else {
                    simpleRatingBar.setIsIndicator(false);
                    // Only whole values map to 1–5. Any other value, such as 0 or 2.5, becomes 0,
                    // which hides the reason area and labels instead of loading samples.
                    if (rating == 1) {
                        ratingNumber = 1;
                    } else if (rating == 2) {
                        ratingNumber = 2;
                    } else if (rating == 3) {
                        ratingNumber = 3;
                    } else if (rating == 4) {
                        ratingNumber = 4;
                    } else if (rating == 5) {
                        ratingNumber = 5;
                    } else {
                        ratingNumber = 0;
                    }
                    if (ratingNumber == 0) {
                        rlReason.setVisibility(View.GONE);
                        labels.setVisibility(View.GONE);
                        rlReason.setVisibility(View.GONE);
                    } else {
                        getWorkOrderTypeContentSample(ratingNumber);
                    }

                    LogUtils.log("setOnRatingChangeListener ---ratingNumber:" + ratingNumber);
                    // Passes true so the caption follows the stars while the user is choosing,
                    // even though isScore is false.
                    showScoreDes(true, ratingNumber);
                }
            }
        });

        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {

            }
        });

        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {


                // position comes from the LabelsView and indexes localLableBeanList, which was
                // handed to setLabels in the same order.
                if (isSelect) {
                    localLableBeanList.get(position).setSelect(true);
                } else {
                    localLableBeanList.get(position).setSelect(false);
                }

            }
        });


        etEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                acceptContent = s.toString();
            }
        });


    }


    /**
     * Called from outside with the callback to notify. A rated housekeeper gets a toast, and zero
     * stars gets a toast asking for a score. Otherwise the text and the selected labels are merged
     * into one note and passed on.
     */
    public void beinToEvalute(EvaluteCallBack evaluteCallBack) {


        if (isScore) {
            ToastUtil.showShort(getString(R.string.area_payment_15_1));
        } else {
            if (ratingNumber == 0) {
                ToastUtils.showShortToast("您还未对管家进行打分");
            } else {
                selectLableString = "";
                // Rereading the box picks up its current text. An empty box leaves the watcher's
                // last value in place.
                if (!TextUtils.isEmpty(etEvaluate.getText().toString())) {
                    acceptContent = etEvaluate.getText().toString();
                }
                if (localLableBeanList != null && localLableBeanList.size() > 0) {
                    // The names of selected labels are joined, each followed by a space, so
                    // selecting "A" and "B" yields "A B " with a trailing space.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < localLableBeanList.size(); i++) {
                        if (localLableBeanList.get(i).isSelect()) {
                            sb.append(localLableBeanList.get(i).getName());
                            sb.append(" ");
                        }
                    }
                    selectLableString = sb.toString();
                }

                // Both parts present gives labels, a newline, then text, for example "A B \nok".
                // One part present gives just that part, and neither gives an empty note.
                if (!TextUtils.isEmpty(acceptContent) && !TextUtils.isEmpty(selectLableString)) {
                    contentAll = selectLableString + "\n" + acceptContent;
                } else if (!TextUtils.isEmpty(acceptContent) && TextUtils.isEmpty(selectLableString)) {
                    contentAll = acceptContent;
                } else if (TextUtils.isEmpty(acceptContent) && !TextUtils.isEmpty(selectLableString)) {
                    contentAll = selectLableString;
                } else if (TextUtils.isEmpty(acceptContent) && TextUtils.isEmpty(selectLableString)) {
                    contentAll = "";
                }

                // Stars are sent as text, so 4 becomes "4".
                putWorkOrderScore(ratingNumber + "", staffid, contentAll, evaluteCallBack);
            }
        }
    }

    /**
     * Nothing is sent until the confirm dialog reports "confirm"; "close" does nothing. On success
     * the success dialog appears, and only closing it reloads the housekeeper, posts the refresh
     * event and calls success. A failed response or a request error calls fail and toasts the
     * message.
     */
    void putWorkOrderScore(String ratingNumber, String staffid, String notes, EvaluteCallBack evaluteCallBack) {
        EvaluteBeforeAdviceDialog evaluteBeforeAdviceDialog = new EvaluteBeforeAdviceDialog(getActivity(), new EvaluteBeforeAdviceDialog.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objqs) {
                // The first vararg carries the click type as a string.
                String type = (String) objqs[0];
                if (type.equals("close")) {

                } else if (type.equals("confirm")) {
                    WorkOrderScoreReq workOrderScoreReq = new WorkOrderScoreReq();
                    workOrderScoreReq.setScore(String.valueOf(ratingNumber));
                    workOrderScoreReq.setNotes(notes);
                    // staffid must be a decimal integer string, or parseInt throws inside this
                    // click handler.
                    workOrderScoreReq.setAdminId(Integer.parseInt(staffid));
                    LogUtils.log(workOrderScoreReq.toString() + "");
                    BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putWorkOrderScore(workOrderScoreReq).compose(bindToLifecycle()).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<BaseCommenData>() {
                        @Override
                        public void accept(BaseCommenData mBaseCommenData) throws Exception {
                            if (mBaseCommenData.isSuccess()) {
                                EvaluteSuccessDialog evaluteSuccessDialog = new EvaluteSuccessDialog(getActivity(), new EvaluteSuccessDialog.AnimationDialogEventListener() {
                                    @Override
                                    public void clickAnimationView(View v, Object... objs) {
                                        String clickType = (String) objs[0];
                                        if (clickType.equals("close")) {
                                            // The reload, the broadcast and the callback run in
                                            // this order once the user dismisses the success
                                            // dialog.
                                            getWorkOrderAdminInfor();
                                            refreshHomePageAdminInfor();
                                            evaluteCallBack.success();

                                        }

                                    }
                                });
                                evaluteSuccessDialog.show();

                            } else {
                                evaluteCallBack.fail();
                                ToastUtils.showShortToast(mBaseCommenData.getErrorMsg());

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            evaluteCallBack.fail();
                            ToastUtils.showShortToast(throwable.getMessage());
                        }
                    });
                }
            }
        });
        evaluteBeforeAdviceDialog.show();


    }

    /**
     * An empty score leaves the stars as showUi cleared them. Otherwise the text is parsed to an
     * int and shown as that many stars.
     */
    private void handGrade(String score) {
        if (TextUtils.isEmpty(score)) {
            return;
        }
        int star = Integer.parseInt(score);
        simpleRatingBar.setRating(star);
    }

    /**
     * Maps scores 1–5 to satisfaction captions, from very dissatisfied up to very satisfied. Any
     * other score, or isScore false, hides the caption.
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
        } else { //未评分
            tvEvaluateDes.setVisibility(View.GONE);
        }

    }

    Disposable evaluteDisposable;

    /**
     * Maps the stars to a sample tier: 1 or 2 to "2", 3 to "3", and 4 or 5 to "4"; any other value
     * reuses the previous topTypeId. The labels fetched for SERVICE_EVALUATE in this community
     * replace the shown set.
     */
    void getWorkOrderTypeContentSample(int ratingNumber) {
        if (ratingNumber == 1 || ratingNumber == 2) {
            topTypeId = "2";
        } else if (ratingNumber == 3) {
            topTypeId = "3";
        } else if (ratingNumber == 4 || ratingNumber == 5) {

            topTypeId = "4";
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderTypeContentSample("SERVICE_EVALUATE", topTypeId, communityExtId).compose(HouseKeeperInfoFragment.this.bindToLifecycle()).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<WorkOrderTypeContentSampleRsp>() {
            @Override
            public void accept(WorkOrderTypeContentSampleRsp mWorkOrderTypeContentSampleRsp) throws Exception {
                if (mWorkOrderTypeContentSampleRsp.isSuccess()) {
                    if (mWorkOrderTypeContentSampleRsp.getData() != null && mWorkOrderTypeContentSampleRsp.getData().size() > 0) {
                        lableList = mWorkOrderTypeContentSampleRsp.getData();
                        rlReason.setVisibility(View.VISIBLE);
                        labels.setVisibility(View.VISIBLE);
                        rlReason.setVisibility(View.VISIBLE);
                        // The list is cleared and rebuilt with every label unselected, so changing
                        // the star count drops earlier label choices.
                        localLableBeanList.clear();
                        for (int i = 0; i < lableList.size(); i++) {
                            LocalLableBean bean = new LocalLableBean();
                            bean.setName(lableList.get(i));
                            bean.setSelect(false);
                            localLableBeanList.add(bean);
                        }
                        labels.setLabels(localLableBeanList, new LabelsView.LabelTextProvider<LocalLableBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, LocalLableBean data) {

                                return data.getName();
                            }
                        });

                    } else {
                        // An empty sample list hides the reason area and the labels.
                        rlReason.setVisibility(View.GONE);
                        labels.setVisibility(View.GONE);
                        rlReason.setVisibility(View.GONE);
                    }
                } else {
                    // A failed response shows its error message and hides the reason area and the
                    // labels.
                    ToastUtil.showShort(mWorkOrderTypeContentSampleRsp.getErrorMsg());
                    rlReason.setVisibility(View.GONE);
                    labels.setVisibility(View.GONE);
                    rlReason.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A request error hides the same views without a message.
                rlReason.setVisibility(View.GONE);
                labels.setVisibility(View.GONE);
                rlReason.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts an event with refresh set, so subscribers on RxBus can reload housekeeper data after a
     * rating.
     */
    void refreshHomePageAdminInfor() {
        EvlauteAdminEvent event = new EvlauteAdminEvent();
        event.setRefresh(true);
        RxBus.getInstance().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the subscription only when one was stored and is still active.
        if (evaluteDisposable != null && !evaluteDisposable.isDisposed()) {
            evaluteDisposable.dispose();
        }
    }

    public EvaluteCallBack getEvaluteCallBack() {
        return evaluteCallBack;
    }

    public void setEvaluteCallBack(EvaluteCallBack evaluteCallBack) {
        this.evaluteCallBack = evaluteCallBack;
    }

    /**
     * success runs only after the user closes the success dialog. fail runs on an unsuccessful
     * response or a request error.
     */
    interface EvaluteCallBack {
        void success();

        void fail();
        
    }


}
