/*
 * Builds the content view for a contact-customer-service dialog: creatView inflates the layout,
 * keeps references to the time, phone and cancel text views, and turns taps on the phone and
 * cancel views into string events for the listener held by DialogView. TEL and CANCLE are the
 * values a listener compares against. The getters return null until creatView has run.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;

/**
 * 联系客服dialog的视图
 */

public class ConnectionCustomerServiceView extends DialogView {

    /**
     * Event value sent when the phone text view is tapped; listeners should compare against this
     * constant rather than a literal.
     */
    public static final String TEL = "tel";
    public static final String CANCLE = "cancle";

    /**
     * 联系客服时间视图
     */
    private TextView timeTxt;

    /**
     * 取消按钮
     */
    private TextView cancleTxt;

    /**
     * 电话txt
     */
    private TextView telphoneTxt;

    public ConnectionCustomerServiceView(Context context) {
        super(context);
    }

    @Override
    public View creatView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout parameters on the layout's root are not applied
        // and the hosting dialog decides the size.
        View view = inflater.inflate(R.layout.dialog_connection_customer_service,null);
        timeTxt = (TextView) view.findViewById(R.id.connection_customer_service_time_txt);
        telphoneTxt = (TextView)view.findViewById(R.id.connection_customer_service_telphone_txt);
        telphoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before a listener is set are dropped, not queued.
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(TEL);
                }
            }
        });
        cancleTxt = (TextView)view.findViewById(R.id.connection_customer_service_cancle_txt);
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(CANCLE);
                }
            }
        });
        return view;
    }

    public TextView getTimeTxt() {
        return timeTxt;
    }

    public void setTimeTxt(TextView timeTxt) {
        this.timeTxt = timeTxt;
    }

    public TextView getCancleTxt() {
        return cancleTxt;
    }

    public void setCancleTxt(TextView cancleTxt) {
        this.cancleTxt = cancleTxt;
    }

    public TextView getTelphoneTxt() {
        return telphoneTxt;
    }

    public void setTelphoneTxt(TextView telphoneTxt) {
        this.telphoneTxt = telphoneTxt;
    }
}
