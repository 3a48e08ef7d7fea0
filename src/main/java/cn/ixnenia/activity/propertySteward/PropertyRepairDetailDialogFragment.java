/*
 * Rating dialog for a repair order: a five-star bar with a text label, plus an optional comment of
 * up to 200 characters. It must be created through newInstance, which stores the bill id in the
 * arguments that onCreateView reads back. Submit POSTs orderId, starLevel and content. On success
 * it shows a toast, dismisses if still attached, and posts PropertyRepairDetailRefreshEvent on
 * RxBus so subscribers can reload.
 */
package cn.ixnenia.activity.propertySteward;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.rxbus.RXEvent.PropertyRepairDetailRefreshEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyRepairDetailDialogFragment extends BaseFragment {

    private RatingBar ratingBar;

    private ImageView imageBack;

    private TextView tvEvaluate,tvMaxLength;

    private EditText etInput;

    private Button btnSubmit;

    /**
     * Starts at 5 to match the bar's initial rating, so submitting without touching the stars
     * sends a starLevel of 5.
     */
    private int ratingNumber=5;

    /**
     * Filled from the "billId" argument at the end of onCreateView and sent as orderId.
     */
    private int billid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(),R.layout.dialog_evaluate_layout,null);
        imageBack = (ImageView) view.findViewById(R.id.image_back);

        ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        tvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);

        etInput = (EditText) view.findViewById(R.id.add_content);

        btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        tvMaxLength = (TextView) view.findViewById(R.id.tv_max_length);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length, capped for display at 200. For example,
                // 230 characters still shows "200".
                tvMaxLength.setText(s.length() > 200 ? "200" : s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the toast repeats on each change while the text stays
                // above 200 characters.
                if (s.length() > 200) {
                    ToastUtils.showMessage(getActivity(), "最多不能超过200个字符");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the field values at tap time, so the latest rating and text are sent.
                sort(billid,ratingNumber,etInput.getText().toString());
            }
        });


        ratingBar.setMax(5);
        ratingBar.setRating((float) 5);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Exact float comparisons map only the whole values 1 to 5. Any other value, such
                // as 0, leaves both ratingNumber and the label as they were.
                if (v == 1.0f) {
                    tvEvaluate.setText("非常不满意");
                    ratingNumber = 1;
                } else if (v == 2.0f) {
                    ratingNumber = 2;
                    tvEvaluate.setText("不满意");
                } else if (v == 3.0f) {
                    ratingNumber = 3;
                    tvEvaluate.setText("一般");
                } else if (v == 4.0f) {
                    ratingNumber = 4;
                    tvEvaluate.setText("满意");
                } else if (v == 5.0f) {
                    ratingNumber = 5;
                    tvEvaluate.setText("非常满意");
                }
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
        // Throws if the fragment was built without arguments, which is why creation goes through
        // newInstance.
        billid = getArguments().getInt("billId");
        return view;
    }
    public static PropertyRepairDetailDialogFragment newInstance(int billId){
        PropertyRepairDetailDialogFragment dialogFragment = new PropertyRepairDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("billId", billId);
        dialogFragment.setArguments(bundle);
        // 1: no-title dialog style
        dialogFragment.setStyle(1, R.style.DialogFragmentThemeNoBackground);
        return dialogFragment;
    }
    private void sort(int billId, int ratingNumber, String etInput) {

        HashMap<String, String> params = new HashMap<String, String>();
        // Every parameter is sent as a string. For example, order 42 rated 4 becomes orderId "42"
        // and starLevel "4".
        params.put("orderId", billId+"");
        params.put("starLevel",ratingNumber+"");
        params.put("content", etInput);
        VolleyUtilMAPI.execute(getActivity(), Request.Method.POST, "http://api.property.example/api/sqbj/businessOrder/score", params, new ResponseListener() {
            @Override
            public void onResponse(org.json.JSONObject jsonObject, int flag) throws JSONException {
                // The response can arrive after the fragment is detached. In that case the toast
                // and dismiss are skipped, but the refresh event below is still posted.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "评分成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
                RxBus.getInstance().post(new PropertyRepairDetailRefreshEvent());
            }
            @Override
            public void onError(VolleyError error, int flag) {
            }
        }, 1, true, false, true);
    }
}
