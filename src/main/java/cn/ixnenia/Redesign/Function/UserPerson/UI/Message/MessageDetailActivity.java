/*
 * Shows one message handed over under the key "msg": its type icon and title, its update time, an
 * image from its URL and its text content. The mark image and time view are hidden. Three static
 * helpers read message type strings. getMessageType maps three type names to the category
 * constants and everything else to SYS_MSG. getImageId and getTitle look the name up in
 * MessageType and fall back to message_ico_1 and "系统消息" when the name is empty or unknown.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.bean.MyMessageBean;
import cn.ixnenia.common.Manager.JPush.MessageType;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.ui.widget.SmartImageView;

@LAYOUT(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {
    public static final String SYS_MSG = "sys_msg";   //系统消息
    public static final String FAST_MSG = "fast_msg"; //快递消息
    public static final String ORDER_MSG = "order_msg";   //订单消息
    public static final String COUPONS_MSG = "coupons_msg";   //优惠券消息

    @RESOURE("msg")
    private MyMessageBean.Data.Listdata msg;
    @ID(R.id.message_img)
    private ImageView msgImg;
    @ID(R.id.message_mark_img)
    private ImageView msgMarkImg;
    @ID(R.id.message_title_txt)
    private TextView msgtitleTxt;
    @ID(R.id.message_desc_txt)
    private TextView msgDescTxt;
    @ID(R.id.message_time_txt)
    private TextView msgTimeTxt;
    @ID(R.id.message_detail_img)
    private SmartImageView detailImg;
    @ID(R.id.message_detail_content_txt)
    private TextView cotentTxt;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("消息");
    }

    @Override
    protected void layout() {
        super.layout();

        msgMarkImg.setVisibility(View.GONE);
        msgTimeTxt.setVisibility(View.GONE);
        msgImg.setImageResource(getImageId(msg.getMsgType()));
        msgtitleTxt.setText(getTitle(msg.getMsgType()));
        // The description view shows the message's update time, not a description.
        msgDescTxt.setText(msg.getUpdateTime());
        detailImg.setImageUrl(msg.getImgUrl());
        cotentTxt.setText(msg.getContent());
    }


    /**
     * type must be non-null, since a switch on a null String throws NullPointerException. Any
     * unlisted name, including an empty one, maps to SYS_MSG.
     */
    public static String getMessageType(String type) {

        switch (type) {
            case "ProCourierMessage":
                return FAST_MSG;
            case "BusCouponsMessage":
                return COUPONS_MSG;
            case "BusOrderMessage":
                return ORDER_MSG;
            default:
                return SYS_MSG;
        }
    }

    public static int getImageId(String msgType) {
        if (StringUtil.isEmpty(msgType)) return R.drawable.message_ico_1;
        MessageType mt=null;
        try{
            // valueOf throws for a name that is not a constant. The exception is logged, mt stays
            // null and the default icon is returned.
            mt=MessageType.valueOf(msgType);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mt==null)
            return R.drawable.message_ico_1;


        return mt.getIcon();
    }

    /**
     * Follows the same lookup as getImageId. An empty or unknown type gives "系统消息", otherwise the
     * enum's name text is returned.
     */
    public static String getTitle(String msgType) {
        if (StringUtil.isEmpty(msgType)) return "系统消息";
        MessageType mt=null;
        try{
            mt=MessageType.valueOf(msgType);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mt==null)
            return "系统消息";


        return mt.getName();
    }
}
