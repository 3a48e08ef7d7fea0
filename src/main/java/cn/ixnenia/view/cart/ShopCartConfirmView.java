/*
 * Cart footer bar that inflates a layout holding a select-all icon, a total price label and a
 * settlement button. A tap on the icon flips a checked flag, recolors the icon and reports the new
 * state to the listener, while a tap on the button is reported as it is. Callers push the price
 * and the selected item count in through setTotalPrice and setSettlementState. A listener must be
 * set with setConfirmViewInfo before the first tap, because onClick calls it directly and would
 * throw NullPointerException otherwise.
 */
package cn.ixnenia.view.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

public class ShopCartConfirmView extends LinearLayout implements View.OnClickListener {

    private TextView checkAll;
    private TextView totalPrice;
    private Button settlement;

    private OnConfirmViewClick onConfirmViewClick;
    /**
     * Starts true to match the orange color set in initView, so the icon first appears checked.
     */
    private boolean isCheck = true;

    public ShopCartConfirmView(Context context) {
        super(context);
        initView(context);
    }

    public ShopCartConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_cart_confirm, this);
        settlement = (Button) findViewById(R.id.settlement_cart);
        checkAll = (TextView) findViewById(R.id.cart_check_all);
        totalPrice = (TextView) findViewById(R.id.cart_total_content);
        checkAll.setTypeface(LehomeApplication.font);
        checkAll.setTextColor(Color.parseColor("#FE996D"));
        // The character is drawn with the typeface set just above, so the label shows as an icon.
        checkAll.setText(String.valueOf('\ue664'));
        checkAll.setOnClickListener(this);
        settlement.setOnClickListener(this);
    }

    public void setConfirmViewInfo(OnConfirmViewClick onConfirmViewClick) {
        this.onConfirmViewClick = onConfirmViewClick;
        checkAll.setOnClickListener(this);
        settlement.setOnClickListener(this);
    }

    public void setTotalPrice(String price){
        // A null or empty price leaves the previous text unchanged; "12.50" shows as "¥12.50".
        if (!TextUtils.isEmpty(price)){
            totalPrice.setText("¥"+price);
        }
    }

    /**
     * A count of 0 greys the button out and makes it unclickable, while a count of 3 shows "结算(3)"
     * on orange and makes it clickable.
     */
    public void setSettlementState(int num){
        if (num == 0){
            settlement.setClickable(false);
            settlement.setText("结算");
            settlement.setBackgroundColor(Color.parseColor("#777777"));
        }else {
            settlement.setClickable(true);
            settlement.setText("结算("+num+")");
            settlement.setBackgroundColor(Color.parseColor("#FF6600"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cart_check_all:
                // The flag is flipped before recoloring, so the listener gets the new state and
                // not the old one.
                isCheck = !isCheck;
                if (isCheck){
                    checkAll.setTextColor(Color.parseColor("#FE996D"));
                }else {
                    checkAll.setTextColor(Color.parseColor("#CCCCCC"));
                }
                onConfirmViewClick.checkAllClick(isCheck);
                break;
            case R.id.settlement_cart:
                onConfirmViewClick.settlementClick();
                break;
        }
    }

    public interface OnConfirmViewClick{
        void checkAllClick(boolean isCheck);
        void settlementClick();
    }

}
