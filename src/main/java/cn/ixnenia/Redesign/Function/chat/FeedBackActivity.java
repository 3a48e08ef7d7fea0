/*
 * Feedback screen whose submit button is enabled only while the text box holds at least one
 * character. Pressing the button shows a "提交反馈" toast.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;

@LAYOUT(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity {

    @ID(value = R.id.feed_back_content_edt)
    private EditText contentEdt;

    @ID(isBindListener = true, value = R.id.feed_back_submit_btn)
    private Button submitBtn;


    @Override
    protected void layout() {
        super.layout();

        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is checked on every change, so deleting the last character
                // disables the button again and typing re-enables it.
                submitBtn.setEnabled(!TextUtils.isEmpty(contentEdt.getText().toString()));
            }
        });
    }


    @Override
    public void initTitleManager() {
        super.initTitleManager();

        getTitleManager().setTitle("意见反馈");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feed_back_submit_btn:
                submitContent();
                break;
        }
    }

    private void submitContent() {
        showShortToast("提交反馈");
    }
}
