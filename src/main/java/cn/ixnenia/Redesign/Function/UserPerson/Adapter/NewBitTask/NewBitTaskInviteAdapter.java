/*
 * Binds each invite record to a row of the invite list, showing the invitee's phone number, an
 * optional reward line and a status button. The reward line appears only when the amount is
 * non-empty and not "0". It then reads a localized label, a currency sign from StringsUtil and the
 * amount formatted by StringsUtil.getDecimalFormat. The button's text and background are picked
 * from the record's status string.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.NewBitTask;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitRecordModel;
import cn.ixnenia.common.utils.StringsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewBitTaskInviteAdapter extends BaseQuickAdapter<NewBitRecordModel,BaseViewHolder> {

    /**
     * These are the four status strings that convert switches on, and matching against them is
     * exact and case-sensitive.
     */
    private static final String ONLY_LOGIN="ONLY_LOGIN";//未安装未认证
    private static final String ONGOING="ONGOING";//未安装已认证
    private static final String FINISHED="FINISHED";//已安装已认证
    private static final String UNFINISHED="UNFINISHED";//已安装未认证

    public NewBitTaskInviteAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NewBitTaskInviteAdapter() {
        this(R.layout.item_newbittask_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBitRecordModel item) {
        TextView tv_invite_num=(TextView)helper.getView(R.id.tv_invite_num);
        tv_invite_num.setText(item.getBeInvitePhone());
        TextView tv_invite_award=(TextView)helper.getView(R.id.tv_invite_award);
        // A missing amount or the literal "0" hides the reward line, while any other value, "0.00"
        // included, is shown.
        if(TextUtils.isEmpty(item.getAmount())||"0".equals(item.getAmount())){
            // Both branches set visibility because rows are recycled, so a row that last showed a
            // reward must be hidden again here.
            tv_invite_award.setVisibility(View.GONE);
        }else{
            StringBuilder builds=new StringBuilder();
            String dec=tv_invite_award.getContext().getResources().getString(R.string.newbit_task_content_29);
            String number= StringsUtil.getDecimalFormat(item.getAmount());
            builds.append(dec).append(StringsUtil.getJinBizifu()).append(number);
            tv_invite_award.setText(builds.toString());
            tv_invite_award.setVisibility(View.VISIBLE);
        }
        //登录状态  未安装未认证[ONLY_LOGIN ] 已安装未认证[ UNFINISHED]  已安装已认证[FINISHED]  未安装已认证[ONGOING]
        Button btn_invite_state=(Button)helper.getView(R.id.btn_award);
        // A null status makes this String switch throw NullPointerException; a value outside the
        // four cases changes nothing, so the button keeps whatever text and background the
        // recycled row last had.
        switch (item.getStatus()){
            // ONLY_LOGIN and FINISHED share the same text but differ in background, while
            // ONLY_LOGIN and ONGOING share a background.
            case ONLY_LOGIN:   //未安装未认证
                btn_invite_state.setText(btn_invite_state.getContext().getString(R.string.newbit_task_content_31));
                btn_invite_state.setBackgroundResource(R.drawable.shape_newbit_task_invite_undownload);
                break;
            case ONGOING:      //未安装已认证
                btn_invite_state.setText(btn_invite_state.getContext().getString(R.string.newbit_task_content_32));
                btn_invite_state.setBackgroundResource(R.drawable.shape_newbit_task_invite_undownload);
                break;
            case FINISHED:       //已安装已认证
                btn_invite_state.setText(btn_invite_state.getContext().getString(R.string.newbit_task_content_31));
                btn_invite_state.setBackgroundResource(R.drawable.shape_newbit_task_invite_authon);
                break;
            case UNFINISHED:       //已安装未认证
                btn_invite_state.setText(btn_invite_state.getContext().getString(R.string.newbit_task_content_30));
                btn_invite_state.setBackgroundResource(R.drawable.shape_newbit_task_invite_register);
                break;
        }
    }
}
