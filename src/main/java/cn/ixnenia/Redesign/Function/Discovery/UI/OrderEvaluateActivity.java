/*
 * Lets the user rate a finished order and leave a comment. layout() reads the order number,
 * delivery flag, shop icon, name and id from the extras, and shows the delivery rating row only
 * for delivery orders. event() wires both rating bars to store whole-number scores and refresh the
 * submit button. releseMethod checks the scores again and evaluateScore posts them with the
 * comment. A "00000" reply broadcasts CHAT_COMMNET_SUCCESS with the order number, sets RESULT_OK
 * and closes the screen. A text watcher keeps the comment to MAX_COUNT characters and updates the
 * remaining-count label.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.EvaluateScoreReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpEvaluateScoreReq;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;

import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 订单评价
 *
 */
@LAYOUT(R.layout.activity_evaluate)
public class OrderEvaluateActivity extends BaseActivity {

    private static final String TAG = "OrderEvaluateActivity";

    @ID(value = R.id.evaluate_cancle, isBindListener = true)
    private TextView back;
    @ID(R.id.evaluate_shop_shopIcon)
    private SimpleDraweeView shopIcon;
    @ID(R.id.evaluate_shop_shopName)
    private TextView shopName;
    @ID(value = R.id.evaluate_relese, isBindListener = true)
    private Button releseBtn;
    @ID(R.id.evaluate_shop_ratingBar)
    private RatingBar shopRatingBar;
    @ID(R.id.evaluate_delivery_ratingBar)
    private RatingBar deliveryRatingBar;
    @ID(R.id.evaluate_delivery_ll)
    private LinearLayout deliveryLl;
    @ID(R.id.evaluate_edt)
    private EditText edt;
    @ID(R.id.evaluate_edtNum)
    private TextView num;
    private String orderNumber;
    //是否为配送
    private boolean isDelivery;

    /**
     * Each score stays null until its bar is touched. Both null and 0 count as unrated in
     * btnStatus and releseMethod.
     */
    private Integer shopRtBar = null, deliveryRtBar = null;
    private String shId;
    private static final int MAX_COUNT = 140;


    @Override
    protected void layout() {
        try {
            // All extras are read inside one try. If reading fails, the exception is logged and
            // the remaining setup steps in this block are skipped.
            orderNumber = getIntent().getExtras().getString("orderNumber");
            isDelivery = getIntent().getExtras().getBoolean("isDelivery");
            String shIcon = getIntent().getExtras().getString("shIcon");
            String shName = getIntent().getExtras().getString("shName");
            shId = getIntent().getExtras().getString("shId");
            if (isDelivery) {
                deliveryLl.setVisibility(View.VISIBLE);
            } else {
                deliveryLl.setVisibility(View.GONE);
            }

            edt.addTextChangedListener(mTextWatcher);

            if (!TextUtils.isEmpty(shIcon)) {
                shopIcon.setImageURI(Uri.parse(shIcon));
            } else {
                // With no icon extra, a fixed local resource URI is shown instead.
                shopIcon.setImageURI(Uri.parse("res://cn.ixnenia/2131231854"));
            }
            if (!TextUtils.isEmpty(shName)) {
                shopName.setText(shName);
            } else {
                shopName.setText("");
            }

            // Both scores start null, so this leaves the submit button disabled and gray.
            // setLeftCount fills the counter before any typing.
            btnStatus();//底部按钮状态
            setLeftCount();
        } catch (Exception e) {
            Log.e("", e.toString());
        }

    }

    /**
     * onTextChanged saves the new text in temp, and afterTextChanged uses it to detect overflow.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts plain characters. Typing a 141st character first shows -1. One character is
            // then trimmed, and the re-run watcher shows 0.
            int dvalue = MAX_COUNT - s.length();
            num.setText("还剩" + dvalue + "个字");
            selectionStart = edt.getSelectionStart();
            selectionEnd = edt.getSelectionEnd();
            if (temp.length() > MAX_COUNT) {
                // Removes the character just before the cursor, which is the one just typed for a
                // single insertion. The edit triggers the watcher again until the length is within
                // MAX_COUNT.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                // setText moves the cursor, so the saved end position is restored afterwards.
                edt.setText(s);
                edt.setSelection(tempSelection);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_cancle:
                finishBase();
                break;
            case R.id.evaluate_relese:
                releseMethod();
                break;
            default:
                break;
        }
    }

    @Override
    protected void event() {
        //评价商户
        shopRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                // The float rating is truncated, so 3.5 becomes 3 and any value below 1 becomes 0,
                // which counts as unrated.
                shopRtBar = (int) rating;
                btnStatus();
            }
        });
        //配送评价
        deliveryRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                deliveryRtBar = (int) rating;
                btnStatus();
            }
        });

    }


    /**
     * Delivery orders need both scores above zero, while other orders need only the shop score.
     * The button is gray and disabled until then, and red and enabled afterwards.
     */
    private void btnStatus() {
        if (isDelivery) {
            if (shopRtBar == null || shopRtBar == 0 || deliveryRtBar == null || deliveryRtBar == 0) {
                releseBtn.setEnabled(false);
                releseBtn.setBackgroundResource(R.drawable.shap_bg_gray);
            } else {
                releseBtn.setEnabled(true);
                releseBtn.setBackgroundResource(R.drawable.shap_red_bg);
            }
        } else {
            if (shopRtBar == null || shopRtBar == 0) {
                releseBtn.setEnabled(false);
                releseBtn.setBackgroundResource(R.drawable.shap_bg_gray);
            } else {
                releseBtn.setEnabled(true);
                releseBtn.setBackgroundResource(R.drawable.shap_red_bg);
            }
        }
    }

    /**
     * Re-checks the scores before sending. The shop score is checked first, so only one prompt
     * appears per tap.
     */
    private void releseMethod() {
        if (isDelivery) {
            if (shopRtBar == null || shopRtBar == 0) {
                showShortToast("请为商品评分");
                return;
            }
            if (deliveryRtBar == null || deliveryRtBar == 0) {
                showShortToast("请为配送评分");
                return;
            }
        } else {
            if (shopRtBar == null || shopRtBar == 0) {
                showShortToast("请为商品评分");
                return;
            }
        }

        evaluateScore();
    }


    private void evaluateScore() {
        try {
            final String content = edt.getText().toString();

            final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(OrderEvaluateActivity.this, "评价中");
            progressDialogUtil.show();

            HttpEvaluateScoreReq httpReq = new HttpEvaluateScoreReq();
            EvaluateScoreReqModel requestModel = new EvaluateScoreReqModel();

            requestModel.setOrderNumber(orderNumber);
            requestModel.setMerchantId(shId);
            // shopRtBar is non-null here, because releseMethod returns before this call when it is
            // null or 0.
            requestModel.setMerchantScore(String.valueOf(shopRtBar));
            // For non-delivery orders deliveryRtBar can still be null, and an empty score is
            // sent then.
            requestModel.setDeliverScore(deliveryRtBar == null ? "" : String.valueOf(deliveryRtBar));
            requestModel.setCommentContent(content);

            httpReq.setActivity(this);
            httpReq.setHttpRequestModel(requestModel);
            httpReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpEvaluateScoreReq>() {

                @Override
                public void responseSuccess(HttpEvaluateScoreReq resp) {
                    try {
                        progressDialogUtil.dismiss();
                        // "00000" is the success code. For any other code, the server's rspInf
                        // text is shown, or a generic failure toast when that text is empty.
                        if ("00000".equals(resp.getHttpResponseModel().getRspCd())) {
                            showShortToast("评价成功");
                            // The order number is broadcast before the result is set and the
                            // screen closes.
                            MessageManager.manager().sendMessage("CHAT_COMMNET_SUCCESS", true, orderNumber);

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String out = resp.getHttpResponseModel().getRspInf();
                            if (StringUtil.isNotEmpty(out)) {
                                showShortToast(resp.getHttpResponseModel().getRspInf());
                            } else {
                                showShortToast("评价失败");

                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "responseSuccess: ", e);
                    }

                }

                @Override
                public void responseFaile(Object... params) {
                    // Failure and error only close the dialog. The screen stays open with its
                    // input, so the user can submit again.
                    progressDialogUtil.dismiss();
                }

                @Override
                public void responseError(Object... params) {
                    progressDialogUtil.dismiss();
                }
            });
            httpReq.submitRequest();
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }


    /**
     * Counts ASCII codes 1 to 126 as half a character and everything else as one, then rounds. For
     * example, "ab中" gives 0.5 + 0.5 + 1 = 2, and a single "a" gives 0.5, which rounds to 1.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // Uses the weighted length from calculateLength. For the initially empty field this shows
        // 140.
        num.setText("还剩" + String.valueOf((MAX_COUNT - getInputCount())) + "个字");
    }

    private long getInputCount() {
        return calculateLength(edt.getText().toString());
    }

}
