/*
 * A dialog for scoring a work order from 1 to 5 with an optional note and sending that score to
 * the server. newInstance puts the bill id into the arguments, and onCreateView binds the views,
 * wires the listeners and reads that id back. The rating bar listener keeps the shared
 * ratingNumber field and the caption in step. The commit button passes ratingNumber and the note
 * to score, which shows a loading dialog, maps the number to a satisfaction mode and submits it.
 * On success it refreshes the host activity and closes; on a network error it stays open.
 */
package cn.ixnenia.fragment.smartCommunity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.smartCommunity.workorder.WorderOrderDetailActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.bean.workorder.req.CustomReturnReq;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.NoteUtil;

import com.willy.ratingbar.BaseRatingBar;

/**
 * 描述：满意度评分
 */
public class EvaluateWorkOrderDialogFragment extends DialogFragment {

    private ImageView ivClose;
    private BaseRatingBar simpleRatingBar;
    private EditText etEvaluate;
    private TextView tvEvaluate;
    private LinearLayout llCommit;
    private TextView tvCurrentLength, tvHintTotal;

    /**
     * Starts at 5 to match the bar's initial rating, so committing without touching the bar sends
     * 5.
     */
    private int ratingNumber = 5;

    private String billid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRootView = View.inflate(getContext(), R.layout.dialog_evaluate_workorder, null);

        initView(mRootView);

        // Must run after initView, because every listener here uses the view fields that initView
        // assigns.
        onClick();

        // Needs arguments from newInstance; a fragment built any other way has no arguments and
        // fails here.
        billid = getArguments().getString("billId");

        return mRootView;

    }

    void initView(View itemView) {

        ivClose = (ImageView) itemView.findViewById(R.id.ivClose);
        simpleRatingBar = (BaseRatingBar) itemView.findViewById(R.id.simpleRatingBar);
        etEvaluate = (EditText) itemView.findViewById(R.id.etEvaluate);
        tvCurrentLength = (TextView) itemView.findViewById(R.id.tvCurrentLength);
        tvHintTotal = (TextView) itemView.findViewById(R.id.tvHintTotal);
        tvEvaluate = (TextView) itemView.findViewById(R.id.tvEvaluate);
        llCommit = (LinearLayout) itemView.findViewById(R.id.llCommit);

    }

    void onClick() {

        etEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows at most 200, but the text itself is not cut here, so 250 typed
                // characters still display 200.
                int length = s.length();

                if (length > 200) {
                    length = 200;
                }
                tvCurrentLength.setText(length + "");


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit while the text is over 200, so each extra keystroke shows the
                // toast again.
                if (s.length() > 200) {

                    NoteUtil.showSpecToast(getActivity(), "最多不能超过200个字符");

                }
            }
        });

        llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the full text, including anything past 200 characters.
                score(billid, ratingNumber, etEvaluate.getText().toString());

            }
        });
        // This is set before the listener is attached, so the initial value does not go through
        // setAdviceNotice.
        simpleRatingBar.setRating(5);
        simpleRatingBar.setOnRatingChangeListener((ratingBar, rating) -> {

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
            }

            // Whatever branch ran above, the final value comes from rounding up: 3.5 becomes 4,
            // 0.5 becomes 1, and 0 stays 0. With 0, setAdviceNotice leaves the caption unchanged
            // and score sends NotScore.
            ratingNumber = (int) Math.ceil(rating);

            setAdviceNotice(ratingNumber);

        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Maps 1 to 5 onto captions from very dissatisfied to very satisfied; any other value leaves
     * the caption as it was.
     */
    void setAdviceNotice(int ratingNumber) {

        if (ratingNumber == 1) {

            tvEvaluate.setText("十分不满意");


        } else if (ratingNumber == 2) {

            tvEvaluate.setText("不满意");


        } else if (ratingNumber == 3) {

            tvEvaluate.setText("一般");


        } else if (ratingNumber == 4) {

            tvEvaluate.setText("满意");

        } else if (ratingNumber == 5) {

            tvEvaluate.setText("十分满意");

        }
    }

    /**
     * Builds the fragment that onCreateView expects: the bill id is stored under "billId", and the
     * style has no title bar.
     */
    public static EvaluateWorkOrderDialogFragment newInstance(String billId) {

        EvaluateWorkOrderDialogFragment instance = new EvaluateWorkOrderDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putString("billId", billId);

        instance.setArguments(bundle);

        instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentThemeNoBackground);

        return instance;
    }

    /**
     * 满意度评分
     *
     * @param billId
     * @param notes
     */
    private void score(String billId, int rating, String notes) {


        // The loading dialog is dismissed in both the success and the error callback, so it never
        // outlives the request.
        final LodingScreenBackDialog dialog = new LodingScreenBackDialog(getActivity());
        dialog.show();
        dialog.getWindow().setDimAmount(0.0f);//设置不变暗

        CustomReturnReq req = new CustomReturnReq();
        req.setBusinessOrderId(billId);


        // Values 0 to 5 each select one mode; a value outside that range sends the request with no
        // satisfaction mode set.
        if (rating == 0) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.NotScore.toString());
        } else if (rating == 1) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.VeryNotSatisfaction.toString());
        } else if (rating == 2) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.NotSatisfaction.toString());
        } else if (rating == 3) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.Satisfaction.toString());
        } else if (rating == 4) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.RatherSatisfaction.toString());
        } else if (rating == 5) {
            req.setSatisfactionMode(BeanEnum.VisitEnum.GreatSatisfaction.toString());
        }

        req.setNotes(notes);
        // The reception mode id and the resolved flag are sent with the same fixed values for
        // every score.
        req.setReceptionModeId("2");
        req.setIsResolve(true);
        CustomReturnReq.SignResourceBean signResourceBean = new CustomReturnReq.SignResourceBean();

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putWorkOrderReturnVisit(req)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // On success the host is cast to WorderOrderDetailActivity so its list can
                    // refresh, which means the dialog must be shown from that activity. The
                    // fragment closes whether the server accepts the score or not.
                    if (response.isSuccess()) {

                        ToastUtils.showShortToast("评分成功");
                        ((WorderOrderDetailActivity) getActivity()).onRefresh();

                        dismiss();

                    } else {
                        ToastUtils.showShortToast(response.getErrorMsg());

                        dismiss();
                    }


                }, throwable -> {
                    // On a thrown error the fragment stays open, so the user can press commit
                    // again.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showShort(throwable.getMessage());

                });

    }


}
