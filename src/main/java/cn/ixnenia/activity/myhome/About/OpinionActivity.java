/*
 * Collects feedback text and posts it to the server. A text watcher enables the submit button only
 * while the field holds text. A click wraps the text in Feedback, serializes it to JSON with Gson,
 * and sends it through Volley as a POST. On success the screen shows a toast and closes; on
 * failure it shows a toast and stays open so the user can retry.
 */
package cn.ixnenia.activity.myhome.About;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_soft_opinion)
public class OpinionActivity extends BaseActivity {

    @ID(R.id.soft_opinion_edt)
    private EditText opinionEdt;

    @ID(value = R.id.soft_opinion_sure_btn, isBindListener = true)
    private Button sureBtn;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("意见反馈");
    }

    @Override
    protected void layout() {
        super.layout();
        opinionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled with white text when the field has content, and disabled
                // with grey text when it is empty.
                if (StringUtil.isNotEmpty(opinionEdt.getText().toString())) {
                    sureBtn.setEnabled(true);
                    sureBtn.setTextColor(0xffffffff);
                } else {
                    sureBtn.setEnabled(false);
                    sureBtn.setTextColor(0xffc1c1c4);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only then is the submit button handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.soft_opinion_sure_btn :
                submitOpinion(opinionEdt.getText().toString());
                break;
            default:
                break;
        }
    }

    private void submitOpinion(String opinion) {
        Feedback feedback = new Feedback();
        feedback.content = opinion;

        // With serializeNulls, a null content would still be written as "content":null. Typing "好"
        // gives {"content":"好"}.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(feedback);
        // No parameter map is passed; the feedback travels as the JSON string argument near the
        // end of the call.
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.getFeedback(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int httpCode) {
                Toast.makeText(OpinionActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on a successful response, so on error the typed text is
                // kept.
                finishBase();
            }

            @Override
            public void onError(VolleyError error, int httpCode) {
                Toast.makeText(OpinionActivity.this, "意见反馈失败", Toast.LENGTH_SHORT).show();
            }
        }, json,0,true);
    }

    /**
     * Gson uses the field name content as the JSON key, so renaming it changes the request body.
     */
    public class Feedback {
        String content;
    }
}
