/*
 * Collects a transfer-in amount in yuan for the TurnInBean passed in through the intent. It
 * pre-fills any amount the bean already holds, limits typing to at most two decimal places, and
 * converts the amount back to hundredths before passing the bean to the password screen. judgeEdit
 * keeps the next button and the clear button in step with the fields after every change. The
 * title's right-hand text opens the limit description page.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

@FLOW("jqyTurnIn")
@LAYOUT(R.layout.activity_jyq_turnin)
public class JyqTurnInActivity extends BaseActivity {

    @ID(R.id.turnIn_bankIco)
    private SmartCircleImageView bankIco;
    @ID(R.id.turnIn_bankName)
    private TextView bankName;
    @ID(R.id.turnIn_amount)
    private EditText amount;
    @ID(R.id.turnIn_amountTips)
    private TextView amountTips;
    @ID(R.id.turnIn_nextBtn)
    private Button nextBtn;
    @ID(R.id.turnIn_clear)
    private Button clear;


    /**
     * Arrives in the intent extras and is changed in place by nextMethod before being forwarded;
     * nextMethod assumes it is non-null.
     */
    private TurnInBean turnInBean;

    @Override
    public void event() {
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               gotoLimitDescription();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMethod();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher also reacts to this change; the explicit judgeEdit call also
                // refreshes the buttons here.
                amount.setText("");
                judgeEdit();
            }
        });

        amount.addTextChangedListener(amountTextWatcher);
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转入");
        getTitleManager().getRightText().setText("限额说明");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
    }



    @Override
    public void layout() {
        // The bean's amount is in hundredths of a yuan and is shown in yuan with its cents, for
        // example "12345" shows as "123.45".
        turnInBean=(TurnInBean)(this.getIntent().getExtras().get("turnInBean"));
        if(turnInBean!=null){
            bankName.setText(turnInBean.getCardDesc());
            bankIco.setImageUrl(turnInBean.getBankImage());
            if(!MethodUtils.getInstance().judgeStrIsEmpty(turnInBean.getAmt())){
                BigDecimal prefillAmt=new BigDecimal(turnInBean.getAmt()).movePointLeft(2);
                amount.setText(prefillAmt.toPlainString());
                // Puts the caret after the pre-filled amount so typing continues at its end.
                int length = amount.getText().toString().length();
                amount.setSelection(length);
            }else{
                amount.setText("");
            }
        }
        // Runs even when no bean was passed, so the buttons match whatever the views hold.
        judgeEdit();
    }
    
    

    /**
     * Keeps the field a valid amount with up to two decimal places. Each setText inside
     * afterTextChanged runs the watcher again on the new text before the outer call continues.
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        // The last accepted text; invalid non-empty input is replaced by it.
        private String lastInputStr = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String et = amount.getText().toString();
            // For example, typing "12.345" after "12.34" fails the check and restores "12.34".
            // Emptying the field keeps the empty text and refreshes the buttons.
            if (!isMoneyString(et)) {
                if (!MethodUtils.getInstance().judgeStrIsEmpty(et)) {
                    amount.setText(lastInputStr);
                    amount.setSelection(amount.length());
                }
                judgeEdit();
                return;
            }
            // Drops a single leading zero, for example "05" becomes "5".
            if (et.length() >= 2 && "0".equals(et.substring(0, 1))) {
                amount.setText(et.substring(1, et.length()));
                amount.setSelection(amount.length());
            }
            String[] arr = et.toString().split("\\.");
            if (arr.length > 1) {
                if (arr[1].length() > 2) {
                    amount.setText(et.substring(0, et.length() - 1));
                    amount.setSelection(amount.length());
                }
            }
            try {
                // Records the text as it stands after any correction above, so a later rejection
                // restores this value.
                lastInputStr = amount.getText().toString();
            } catch (Exception e) {
                lastInputStr = "";
            }
            judgeEdit();
        }

        // Accepts only strings that do not start with '.', contain at most one '.', and have at
        // most two characters after it. "1.25" passes, while ".5", "1.2.3" and "1.234" fail. An
        // empty or null string also resets lastInputStr.
        public boolean isMoneyString(String str) {
            if (str == null || str.length() == 0) {
                lastInputStr = "";
                return false;
            }
            int j = -1;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '.') {
                    if (j > 0 || i == 0) {
                        return false;
                    } else {
                        j = i;
                    }
                }
                if (j > 0) {
                    if (i > j + 2) {
                        return false;
                    }
                }
            }
            return true;
        }
    };
    
    private void judgeEdit(){
        String bankNameStr=bankName.getText().toString();
        String amountStr=amount.getText().toString();

        // Next requires both a non-empty amount and a non-empty bank name; the colour change
        // mirrors the enabled state.
        if(MethodUtils.getInstance().judgeStrIsEmpty(amountStr) || MethodUtils.getInstance().judgeStrIsEmpty(bankNameStr) ){
            nextBtn.setEnabled(false);
            nextBtn.setTextColor(getResources().getColor(R.color.text_enabled_bg));
        }else{
            nextBtn.setEnabled(true);
            nextBtn.setTextColor(getResources().getColor(R.color.white));
        }

        // The clear button is visible only while there is text to clear.
        if(!MethodUtils.getInstance().judgeStrIsEmpty(amountStr) ){
            clear.setVisibility(View.VISIBLE);
        }else{
            clear.setVisibility(View.GONE);
        }
    }

    private void nextMethod(){
        String amountStr=amount.getText().toString();
        // Anything below one yuan, including an empty field, shows the same prompt and does not
        // navigate.
        if(TextUtils.isEmpty(amountStr)){
            showShortToast("请输入1元以上的金额");
        }else{
            // the input may carry up to two decimal places, so parse it as a decimal amount in yuan
            BigDecimal amountYuan=new BigDecimal(amountStr);
            if(amountYuan.compareTo(BigDecimal.ONE)<0){
                showShortToast("请输入1元以上的金额");
            }else{
                // Converts yuan to hundredths, truncating the result, for example "123.45" becomes
                // "12345". The updated bean is then forwarded to the password screen.
                turnInBean.setAmt(amountYuan.multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN).toPlainString());
                Intent it=new Intent(this,JyqTurnInPwdActivity.class);
                it.putExtra("turnInBean",turnInBean);
                startActivity(it);
            }
        }
    }

    private void gotoLimitDescription(){
        // Opens the limit description in the in-app web view, with the title set to "限额说明".
        Intent it=new Intent(this,OpenWebViewActivity.class);
        it.putExtra("url","https://static.example/quota/description.html");
        it.putExtra("title","限额说明");
        startActivity(it);
    }

}
