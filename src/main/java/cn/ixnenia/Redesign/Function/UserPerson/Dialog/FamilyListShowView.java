/*
 * Builds the content view for a dialog that lists households after certification. The title
 * depends on the type passed in, and the rows come from an external BaseAdapter. The view is
 * inflated once and cached in contentView, so later creatView calls return the same instance with
 * the same title, adapter and listeners. All three buttons share the one onClick, which maps view
 * ids to the CANCLE, LOOK or SURE event strings for the DialogView listener.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;

/**
 * 家庭列表展示视图
 */

public class FamilyListShowView extends DialogView implements View.OnClickListener {

    /**
     * Title values for type; any other value leaves the title as the layout defines it.
     */
    public static final String OWNER = "owner";
    public static final String RESIDENT = "resident";

    public static final String CANCLE = "cancle";
    public static final String LOOK = "look";
    public static final String SURE = "sure";
    private View contentView;

    /**
     * 标题视图
     */
    private TextView titleTxt;

    /**
     * 取消按钮
     */
    private ImageButton cancleBtn;

    /**
     * 家庭成员列表
     */
    private ListView familyLv;

    /**
     * 查看房屋
     */
    private TextView lookTxt;

    /**
     * 是的
     */
    private TextView sureTxt;
    private BaseAdapter adapter;
    private String type;

    public FamilyListShowView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets adapter and type; creatView needs type to be non-null, because a
     * switch on a null String throws.
     */
    public FamilyListShowView(Context context,BaseAdapter adapter,String type) {
        this(context);
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public View creatView() {
        // Because of this cache, a view built once keeps its first title and adapter even if the
        // dialog is shown again.
        if(this.contentView == null){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            this.contentView = inflater.inflate(R.layout.dialog_family_list_show,null);

            this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            titleTxt = (TextView)contentView.findViewById(R.id.family_list_show_title_txt);
            //根据不同的身份来显示名字
            switch (type){
                case OWNER:
                    titleTxt.setText("恭喜成为以下小区认证业主");
                    break;
                case RESIDENT:
                    titleTxt.setText("恭喜成为以下小区认证住户");
                    break;
            }
            cancleBtn = (ImageButton)contentView.findViewById(R.id.family_list_show_cancle_imb);
            cancleBtn.setOnClickListener(this);
            familyLv = (ListView)contentView.findViewById(R.id.family_list_show_lv);
            // With a null adapter, the list gets none and shows no rows.
            if(adapter != null){
                familyLv.setAdapter(adapter);
            }

            lookTxt = (TextView)contentView.findViewById(R.id.family_list_show_look_txt);
            lookTxt.setOnClickListener(this);
            sureTxt = (TextView)contentView.findViewById(R.id.family_list_show_sure_txt);
            sureTxt.setOnClickListener(this);
        }
        return this.contentView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.family_list_show_cancle_imb:
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(CANCLE);
                }
                break;
            case R.id.family_list_show_look_txt:
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(LOOK);
                }
                break;
            case R.id.family_list_show_sure_txt:
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(SURE);
                }
                break;
        }
    }
}
