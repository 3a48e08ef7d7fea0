/*
 * Collects free-text feedback, enables and recolors the submit button only while the text field is
 * not empty, and posts the text as JSON. The TextWatcher set up in layout() keeps the button state
 * in step with the text. A successful reply shows a toast and closes the screen; a failed one
 * shows a toast and keeps the text for another try.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.About;

import android.graphics.Color;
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
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_soft_opinion)
public class OpinionActivity extends BaseActivity {

    /**
     * Its text is both the condition for enabling the submit button and the content that is sent.
     */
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Re-checked after every edit, so clearing the field disables the button again and
                // restores the grey colors.
                if (StringUtil.isNotEmpty(opinionEdt.getText().toString())) {

                    sureBtn.setEnabled(true);
                    sureBtn.setBackgroundColor(Color.parseColor("#458FE5"));
                    sureBtn.setTextColor(Color.WHITE);
                    return;
                } else {

                    sureBtn.setEnabled(false);
                    sureBtn.setBackgroundColor(Color.parseColor("#DCDCE0"));
                    sureBtn.setTextColor(Color.parseColor("#C1C1C4"));
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.soft_opinion_sure_btn:

                //提交
                submitOpinion(opinionEdt.getText().toString());
                break;
        }
    }

    //意见反馈
    private void submitOpinion(String content) {

        Feedback img = new Feedback();
        img.content = content;
        GsonBuilder gb = new GsonBuilder();
        // With serializeNulls a null content would still be sent as an explicit "content": null
        // field.
        String json = gb.serializeNulls().create().toJson(img);
        // Posted with tag 1; any successful reply counts as success, since the response body is
        // not inspected.
        VolleyUtil.execute(this, 1, HttpUrl.getFeedback(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {

                Toast.makeText(OpinionActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();

                // Finishing only on success means a failed submission leaves the typed text on
                // screen.
                finishBase();
            }

            @Override
            public void onError(VolleyError error, int tag) {

                Toast.makeText(OpinionActivity.this, "意见反馈失败", Toast.LENGTH_SHORT).show();
            }
        }, json, 0, true);
    }

    /**
     * Gson serializes the package-private field under its own name, so the request body is
     * {"content": text}.
     */
    public class Feedback {
        String content;
    }
}
