/*
 * Collects the amount to turn out to a bank card and forwards it to the password screen. layout()
 * reads the TurnOutBean, picks normal or fast mode from its allowed type, and sets the maximum
 * amount and hint texts; setCheck() redoes that choice when the switch changes. The amount watcher
 * filters typing to a money format and calls judgeEdit() to toggle the next and clear buttons.
 * nextMethod() converts the entry to cents, checks it against the maximum, writes the amount and
 * chosen type into the bean, and opens JyqTurnOutPwdActivity.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import com.kyleduo.switchbutton.SwitchButton;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

@FLOW("jqyTurnOut")
@LAYOUT(R.layout.activity_jyq_turnout)
public class JyqTurnOutActivity extends BaseActivity {
    @ID(R.id.turnOut_bankIco)
    private SmartCircleImageView bankIco;
    @ID(R.id.turnOut_amount)
    private EditText amount;
    @ID(R.id.turnOut_bankName)
    private TextView bankName;
    @ID(R.id.turnOut_useFast)
    private SwitchButton useFast;
    @ID(R.id.turnOut_clear)
    private Button clear;
    @ID(R.id.turnOut_arrivalTips)
    private TextView arrivalTips;
    @ID(R.id.turnOut_nextBtn)
    private Button nextBtn;
    @ID(R.id.turnOut_amountTips)
    private TextView amountTips;

    /**
     * Received from the previous screen; nextMethod() overwrites its amount and allowed type
     * before forwarding it.
     */
    private TurnOutBean turnOutBean;
    /**
     * Upper limit in yuan for this turn-out: the available balance of the selected mode, capped at
     * 50000. nextMethod() rejects entries above it.
     */
    private double maxTurnOutAmt;
    /**
     * Mode chosen on the switch, "0" for fast and "1" for normal; nextMethod() maps them to
     * allowed types "2" and "1".
     */
    private String selectFlag;

    @Override
    public void event() {
        //获取转出类型
        useFast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setCheck(isChecked);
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
                amount.setText("");
            }
        });
        amount.addTextChangedListener(amountTextWatcher);
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("转出");
    }

    @Override
    public void layout() {

        Intent intent = getIntent();
        turnOutBean = (TurnOutBean) intent.getExtras().get("turnOutBean");

        //根据有无快速转出来确定快速转出开关和对应的文本
        if ("1".equals(turnOutBean.getAllowType())) {
            useFast.setChecked(false);
            selectFlag = "1";
            String amountStr = turnOutBean.getTodayAmt();
            // Amounts arrive in cents. For example, todayAmt "8000000" is 80000.00 yuan, which is
            // above 50000, so the 50000 cap and its fixed tip are used.
            double amountValue = Double.parseDouble(amountStr) / 100d;

            String yuAmountStr = MethodUtils.getInstance().convertMoneyAsStr(amountValue, 2);
            if (amountValue > 50000d) {
                maxTurnOutAmt = 50000d;
                amountTips.setText("本次最多可转出50000.00元,当日转入资金须隔日才能快速转出");
            } else {
                maxTurnOutAmt = amountValue;
                amountTips.setText("本次最多可转出" + yuAmountStr + "元,当日转入资金须隔日才能快速转出");
            }

            arrivalTips.setText("隔日到账");
        } else if ("2".equals(turnOutBean.getAllowType())) {
            useFast.setChecked(true);
            selectFlag = "0";
            useFast.setFocusable(false);
            String amountStr = turnOutBean.getTodayFastAmt();
            // Here the value is parsed with Long.parseLong, so todayFastAmt must be a whole number
            // of cents; a decimal string would throw.
            double amountValue = Long.parseLong(amountStr) / 100d;
            String yuAmountStr = MethodUtils.getInstance().convertMoneyAsStr(amountValue, 2);
            if (amountValue > 50000d) {
                maxTurnOutAmt = 50000d;
                amountTips.setText("本次最多可转出50000.00元,当日转入资金须隔日才能快速转出");
            } else {
                maxTurnOutAmt = amountValue;
                amountTips.setText("本次最多可转出" + yuAmountStr + "元,当日转入资金须隔日才能快速转出");
            }

            arrivalTips.setText("2小时到账");
        } else {
            useFast.setChecked(false);
            selectFlag = "1";
            String amountStr = turnOutBean.getTodayAmt();
            double amount = Double.parseDouble(amountStr) / 100d;
            String yuAmountStr = MethodUtils.getInstance().convertMoneyAsStr(amount, 2);
            if (amount > 50000) {
                maxTurnOutAmt = 50000d;
                amountTips.setText("本次最多可转出50000.00元,当日转入资金须隔日才能快速转出");

            } else {
                maxTurnOutAmt = amount;
                amountTips.setText("本次最多可转出" + yuAmountStr + "元,当日转入资金须隔日才能快速转出");
            }
            arrivalTips.setText("隔日到账");
        }
        bankName.setText(turnOutBean.getCardDesc());
        bankIco.setImageUrl(turnOutBean.getBankImage());

    }


    private void setCheck(boolean isChecked) {
        if (isChecked) {
            selectFlag = "0";
            // The cent string goes through PreciseCompute.div with divisor "100" and scale 2. The
            // resulting string is parsed for the cap and is also shown unchanged in the tip.
            String todayFastAmt = PreciseCompute.div(turnOutBean.getTodayFastAmt(), "100", 2);
            double fastAmountValue = Double.valueOf(todayFastAmt);
            if (fastAmountValue > 50000d) {
                maxTurnOutAmt = 50000d;
                amountTips.setText("本次最多可转出50000.00元,当日转入资金须隔日才能快速转出");

            } else {
                maxTurnOutAmt = fastAmountValue;
                amountTips.setText("本次最多可转出" + todayFastAmt + "元,当日转入资金须隔日才能快速转出");
            }
            arrivalTips.setText("预计2小时到账");


        } else {
            selectFlag = "1";
            String amountStr = PreciseCompute.div(turnOutBean.getTodayAmt(), "100", 2);
            double amount = Double.valueOf(amountStr);
            if (amount > 50000) {
                maxTurnOutAmt = 50000d;
                amountTips.setText("本次最多可转出50000.00元,当日转入资金须隔日才能快速转出");

            } else {
                maxTurnOutAmt = amount;
                amountTips.setText("本次最多可转出" + amountStr + "元,当日转入资金须隔日才能快速转出");
            }
            arrivalTips.setText("预计明日24时之前到账");
        }
    }


    //判断输入框状态设置显示和点亮状态
    private void judgeEdit() {
        String bank = bankName.getText().toString();
        String amounts = amount.getText().toString();

        // Next is enabled only when both the amount and the card name are non-empty; the clear
        // button is shown only while there is an amount.
        if (MethodUtils.getInstance().judgeStrIsEmpty(amounts) || MethodUtils.getInstance().judgeStrIsEmpty(bank)) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
        if (!MethodUtils.getInstance().judgeStrIsEmpty(amounts)) {
            clear.setVisibility(View.VISIBLE);

        } else {

            clear.setVisibility(View.GONE);
        }

    }


    //下一步
    private void nextMethod() {
        String amounts = amount.getText().toString();
        // The watcher keeps the text to characters with at most one point, never first, and next
        // stays disabled while the text is empty, so parsing here is expected to succeed.
        double amountDB = Double.parseDouble(amounts);
        // Rounding to cents absorbs floating-point drift: 12.34 * 100 may come out as
        // 1233.9999..., and Math.round turns it into 1234.
        long AmountLong = Math.round(amountDB * 100);

        // Entries that round to zero cents, such as "0" or "0.00", are rejected here.
        if (AmountLong < 1) {
            showShortToast("请输入大于0.01元的金额");

            return;
        }
        // The comparison uses the yuan value; with a cap of 50000, for example, an entry of
        // 50000.01 is refused.
        if (Double.parseDouble(amounts) > maxTurnOutAmt) {
            showShortToast("您输入的转出金额已超出可转出的金额");

            return;
        } else {
            turnOutBean.setAmt(String.valueOf(AmountLong));
            if ("0".equals(selectFlag)) {
                turnOutBean.setAllowType("2");
            } else if ("1".equals(selectFlag)) {
                turnOutBean.setAllowType("1");
            }
            Intent intent = new Intent(this, JyqTurnOutPwdActivity.class);
            intent.putExtra("turnOutBean", turnOutBean);
            startActivity(intent);
        }


    }

    //校验输入的金额格式，最多保留两位小数
    private TextWatcher amountTextWatcher = new TextWatcher() {

        // Last text that passed the checks; an invalid edit is reverted to it.
        private String lastInputStr = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            {

                String resultStr = amount.getText().toString();
                // Invalid non-empty text is replaced by the last valid text. Because setText
                // re-enters this watcher, the nested call sees valid text and updates the buttons.
                // Empty text is let through and only refreshes the buttons.
                if (!isMoneyString(resultStr)) {
                    if (!MethodUtils.getInstance().judgeStrIsEmpty(resultStr)) {
                        amount.setText(lastInputStr);
                        amount.setSelection(amount.length());
                    }
                    judgeEdit();
                    return;
                }


                //根据小数点的位置调整
                if (resultStr.length() >= 2) {
                    String point1 = resultStr.substring(0, 1);
                    String point2 = resultStr.substring(1, 2);
                    // 如果第一位是0，第二位不是点，就去掉开头的0
                    if ("0".equals(point1) && !".".equals(point2)) {
                        amount.setText(resultStr.substring(1,
                                resultStr.length()));
                        amount.setSelection(amount.length());

                    }
                }

                String[] amountArray = resultStr.toString().split("\\.");
                if (amountArray.length > 1) {
                    if (amountArray[1].length() > 2) {
                        amount.setText(resultStr.substring(0, resultStr.length() - 1));
                        amount.setSelection(amount.length());

                    }
                }
                try {
                    // Recorded after the adjustments above, so a later revert restores text that
                    // has already been formatted.
                    lastInputStr = amount.getText().toString();

                } catch (Exception e) {
                    lastInputStr = "";
                }

                judgeEdit();


            }
        }

        // Accepts at most one point, which must not be the first character, with no more than two
        // characters after it. For example, "12.3" passes, while ".5", "1.2.3" and "1.234" fail.
        // Null or empty text returns false and also resets lastInputStr to empty.
        public boolean isMoneyString(String s) {
            if (s == null || s.length() == 0) {
                lastInputStr = "";
                return false;
            }
            int pointIndex = -1;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '.') {
                    if (pointIndex > 0 || i == 0) {
                        return false;
                    }

                    pointIndex = i;
                }
                if (pointIndex > 0 && i > pointIndex + 2) {
                    return false;
                }
            }
            return true;
        }

    };
}
