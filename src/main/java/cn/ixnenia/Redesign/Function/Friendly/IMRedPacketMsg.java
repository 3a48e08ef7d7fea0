/*
 * Represents a chat message that carries a red packet: it reads the message's JSON business
 * content into fields, draws a list row for the packet, and runs the claim flow when that row is
 * tapped. The row is bound from redPacketData, not from the fields that parser fills. A tap
 * disables the row body and sends a status check. The check then shows the already-got dialog or
 * goes straight to the claim request, and each path re-enables the row when it ends. A successful
 * claim records the amount in redPacketData, refreshes the chat adapter and opens the packet
 * detail screen.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgCheckRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgCheckRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.view.PacketGetDialogView;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.utils.ShowUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

/**
 * 红包IM消息
 */
public class IMRedPacketMsg extends IMMsg {
    private static final String TAG = "IMRedPacketMsg";
    /**
     * Packet state that show and both requests read. show dereferences it without a null check, so
     * it must be set before the row is drawn.
     */
    private RedPacketData redPacketData;

    /**
     * These six fields are filled by parser from the keys of the same names in the business
     * content JSON. show and the claim flow read redPacketData instead.
     */
    private String isNeedNotify;
    private String isNeighbor;
    private String rpgId;
    private String rpgTitle;
    private String attMerchantName;
    private String attMerPicUrl;

    /**
     * These three fields are transient, so Java serialization of the message leaves them out. They
     * are created only during the claim flow.
     */
    private transient ProgressDialogUtil progressDialogUtil;
    //红包弹框
    private transient AnimationDialog getDialog;
    /**
     * Reminder dialog shared by both request callbacks. Keeping it in a field lets its button
     * listener dismiss the dialog it belongs to.
     */
    private transient cn.ixnenia.Redesign.View.AnimationDialog promtDialog;

    public IMRedPacketMsg(RedPacketData redPacketData) {
        super(MessageBusinessId.IMRpg.toString());
        this.redPacketData=redPacketData;
    }

    /**
     * Leaves redPacketData null, so setRedPacketData must be called before show runs.
     */
    public IMRedPacketMsg() {
        super(MessageBusinessId.IMRpg.toString());
    }

    /**
     * Runs the base parser, then parses getBusinessContent as a JSON object and copies six string
     * keys into this message's fields.
     */
    @Override
    public void parser() {
        super.parser();
        try {
            JSONObject orderObj=new JSONObject(getBusinessContent());
            setIsNeedNotify(JsonUtil.getJsonString(orderObj,"isNeedNotify"));
            setIsNeighbor(JsonUtil.getJsonString(orderObj,"isNeighbor"));
            setRpgId(JsonUtil.getJsonString(orderObj,"rpgId"));
            setRpgTitle(JsonUtil.getJsonString(orderObj,"rpgTitle"));
            setAttMerchantName(JsonUtil.getJsonString(orderObj,"attMerchantName"));
            setAttMerPicUrl(JsonUtil.getJsonString(orderObj,"attMerPicUrl"));
        } catch (Exception e) {
            // Any failure, such as content that is not a JSON object, is only logged. Fields
            // already set before the failure keep their new values.
            Log.e(TAG, "parser: ",e );
        }

    }

    /**
     * Returns the row view for this message. On the first call it inflates item_red_packet and
     * caches the child views in a Holder stored as the view's tag. A recycled view reuses that
     * Holder. Every call rebinds the time, merchant image and name, title and button text from
     * redPacketData.
     */
    @Override
    public View show(final Context context, View view, List<IMMsg> datas, final int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        final Holder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_red_packet,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.red_packet_time_txt);
            holder.userIconImg= (ImageView) view.findViewById(R.id.red_packet_icon_img);

            holder.shopIconImg= (ImageView) view.findViewById(R.id.red_packet_shop_img);
            holder.shopNameTxt= (TextView) view.findViewById(R.id.red_packet_shop_name_txt);
            holder.descTxt= (TextView) view.findViewById(R.id.red_packet_desc_txt);
            holder.opendoorTxt= (TextView) view.findViewById(R.id.red_packet_require_opendoor_txt);
            holder.bodyLy= (LinearLayout) view.findViewById(R.id.red_packet_body_ly);

            view.setTag(holder);
        }else{
            holder= (Holder) view.getTag();
        }
        //设置时间
        setTime(holder.timeTxt,datas,position);

        //红包商户显示
        if(StringUtil.isNotEmpty(this.redPacketData.getAttMerPicUrl())){
            // Loads the merchant image resized to 38 dp square, showing the default picture while
            // loading and on failure. With no URL the default picture is set directly, so a
            // recycled row does not keep another packet's image.
            Picasso.with(context).load(this.redPacketData.getAttMerPicUrl()).placeholder(R.mipmap.mc_default_pic).error(R.mipmap.mc_default_pic)
                    .resize(MathUtil.diptopx(context,38),MathUtil.diptopx(context,38)).into(holder.shopIconImg);
        }else{
            holder.shopIconImg.setImageResource(R.mipmap.mc_default_pic);
        }
        holder.shopNameTxt.setText(this.redPacketData.getAttMerchantName());
        //红包信息
        holder.descTxt.setText(this.redPacketData.getRpgTitle());

        //点击按钮文本显示
        if(this.redPacketData.isGotit()){
            holder.opendoorTxt.setText("已领取红包");
        }else{
            // Condition id "1" (any case) marks a packet that needs the door opened, matching the
            // note on rpgCondId. An empty or any other value gets the plain claim text.
            if(StringUtil.isNotEmpty(this.redPacketData.getRpgCondId())&&this.redPacketData.getRpgCondId().equalsIgnoreCase("1")){
                holder.opendoorTxt.setText("领取红包（需开门）");
            }else{
                holder.opendoorTxt.setText("领取红包");
            }
        }

        //点击事件
        final View clickView =holder.bodyLy;
        // A new listener is set on every bind because the view may be recycled from another
        // position, and the tap must act on this message.
        holder.bodyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRedPacket(context,position,clickView);
            }
        });
        return view;
    }

    /**
     * First step of the claim flow. It disables the tapped view so repeated taps cannot start
     * parallel requests, then asks the server whether the user already holds this packet. Each
     * branch re-enables the view, waits for a dialog button to do so, or passes the view on to
     * gotRedPacket or the got dialog.
     */
    private void checkRedPacket(final Context context, final int position,
                                final View clickView){

        clickView.setEnabled(false);

        //检查红包领取状态
        HttpSnatchRpgCheckRsqBean rsq=new HttpSnatchRpgCheckRsqBean();
        rsq.setRpgId(this.redPacketData.getRpgId());        //红包ID
        // Same channel value as the claim request in gotRedPacket.
        rsq.setRpgGetChl("2");
        JsonBeanRequestEngine<HttpSnatchRpgCheckRspBean> engine=new JsonBeanRequestEngine.Builder<HttpSnatchRpgCheckRspBean>(
                context, "http://api.community.example/mkt/snatchRpgCheck.do",HttpSnatchRpgCheckRspBean.class).setReqEntity(rsq).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpSnatchRpgCheckRspBean>(context,false) {
            @Override
            public void onError(VolleyError error) {
                // Operation errors are split by response code. F6115 shows the door reminder,
                // which re-enables the view only when its button is pressed. Any other code still
                // goes on to the claim request, whose own error handling reports the result. Other
                // errors show the generic message and re-enable the view at once.
                if(error instanceof OperationError){
                    if(((OperationError)error).getOperationInfo().getRspCd().equalsIgnoreCase("F6115")){
                        promtDialog = AnimationDialogFactory.creatSimpleSure1(context,"提醒","","需要成功开门才有机会领取红包哟!","","知道了",new AnimationDialogFactory.AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View v, Object... objs) {
                                clickView.setEnabled(true);
                                promtDialog.dismiss();
                            }
                        });
                        promtDialog.showDialog();
                    }else{
                        gotRedPacket(context,null,clickView);
                    }
                }else{
                    showErrorMsg(error, true);
                    clickView.setEnabled(true);
                }
            }

            @Override
            public void onResponse(HttpSnatchRpgCheckRspBean response) {
                //已经获取红包了，弹出其他
                if(response.getIsHaveRpg().equalsIgnoreCase("Y")){
                    // An isHaveRpg of "Y" (any case) opens the got dialog. Any other value claims
                    // directly, and because the runnable passed is null, a progress dialog is
                    // shown.
                    showRedPacketGotDialog(context,clickView);
                }else{
                    gotRedPacket(context,null,clickView);
                }
            }
        });
    }

    /**
     * Shows a dialog for a packet the user already holds. The dialog's action sends the claim
     * request with a runnable that closes the dialog. Dismissing the dialog or pressing back
     * re-enables the tapped view.
     */
    private void showRedPacketGotDialog(final Context context,final View clickView){
        final PacketGetDialogView packetGetDialogView=new PacketGetDialogView(context,this.redPacketData);
        packetGetDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objs) {
                // Switches the dialog view to its got state and blocks further taps, so the claim
                // is sent only once per dialog.
                packetGetDialogView.isGotRedPacket();
                packetGetDialogView.canClick(false);

                // The claim request is sent 400 ms after the tap, posted on the main looper. The
                // completion runnable unblocks the view and closes the dialog through getDialog,
                // which is assigned below before the dialog is shown and can be tapped.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotRedPacket(context,new Runnable(){
                            @Override
                            public void run() {
                                packetGetDialogView.canClick(true);
                                getDialog.closeDialog();
                            }
                        },clickView);
                    }
                },400);
            }
        });

        getDialog=new AnimationDialog(context,
                packetGetDialogView){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back re-enables the tapped view before the default key handling. The dismiss
                // override below does the same for other ways of closing.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    clickView.setEnabled(true);
                }
                return super.onKeyDown(keyCode, event);
            }

            @Override
            public void dismiss() {
                super.dismiss();
                clickView.setEnabled(true);
            }
        };
        // The dialog opens from the center and can also be closed by touching outside it.
        getDialog.setPullStyle(
                AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        getDialog.setCanceledOnTouchOutside(true);
        getDialog.showDialog();
    }

    /**
     * Sends the claim request. A null runnable means no dialog is open, so a progress dialog is
     * shown here and dismissed when the request ends. Otherwise the runnable is posted to the main
     * looper on both success and error. The progress dialog is kept in a field so the callbacks
     * can reach it.
     */
    private void gotRedPacket(final Context context,final Runnable runnable,final View clickView){
        if(runnable==null){
            progressDialogUtil=new ProgressDialogUtil(context,"操作中");
            progressDialogUtil.show();
        }

        //领取接口
        HttpSnatchRpgRsqBean rsq=new HttpSnatchRpgRsqBean();
        rsq.setRpgId(this.redPacketData.getRpgId());        //红包ID
        rsq.setRpgGetChl("2");

        JsonBeanRequestEngine<HttpSnatchRpgRspBean> engine=new JsonBeanRequestEngine.Builder<HttpSnatchRpgRspBean>(
                context, "http://api.community.example/mkt/snatchRpg.do",HttpSnatchRpgRspBean.class).setReqEntity(rsq).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpSnatchRpgRspBean>(context,false) {
            @Override
            public void onError(VolleyError error) {
                if(runnable==null){
                    progressDialogUtil.dismiss();
                }else{
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(runnable);
                }
                // For operation errors, F6115 shows the door reminder, whose button re-enables the
                // view. Other codes re-enable the view and toast the server's message, or the
                // default failure text when that message is empty.
                if(error instanceof OperationError){
                    OperationError operationError= (OperationError) error;
                    String info=operationError.getOperationInfo().getRspInf();
                    if(operationError.getOperationInfo().getRspCd().equalsIgnoreCase("F6115")){
                        promtDialog = AnimationDialogFactory.creatSimpleSure1(context,"提醒","","需要成功开门才有机会领取红包哟!","","知道了",new AnimationDialogFactory.AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View v, Object... objs) {
                                clickView.setEnabled(true);
                                promtDialog.dismiss();
                            }
                        });
                        promtDialog.showDialog();
                    }else{
                        if(StringUtil.isNotEmpty(info)){
                            clickView.setEnabled(true);
                            ShowUtil.showShortToast(context,info);
                        }else{
                            clickView.setEnabled(true);
                            ShowUtil.showShortToast(context,"操作失败");
                        }
                    }
                }else{
                    showErrorMsg(error, true);
                    clickView.setEnabled(true);
                }
            }

            @Override
            public void onResponse(HttpSnatchRpgRspBean response) {
                // On success the view is re-enabled before any other step.
                clickView.setEnabled(true);
                if(runnable==null){
                    progressDialogUtil.dismiss();
                }else{
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(runnable);
                }
                //刷新界面，获取红包
                if(!redPacketData.isGotit()){
                    //设置红包已经领取了
                    if(StringUtil.isNotEmpty(response.getRpgGetAmt())&&Long.valueOf(response
                            .getRpgGetAmt())>0){
                        // Only a packet not yet marked claimed is updated, and only when the
                        // returned amount is above zero. For example, "50" is stored, so isGotit
                        // turns true and the refreshed row reads as claimed. A "0" or empty amount
                        // leaves the data unchanged.
                        redPacketData.setRpgGetAmt(response
                                .getRpgGetAmt());
                        // Refreshes the whole chat list so show rebinds this row with the claimed
                        // button text.
                        getImAdapter().notifyDataSetChanged();
                    }
                }

                //跳转到红包明细
                Intent intent=new Intent(context,RedPacketDetailActivity.class);
                // The detail screen opens after every successful claim, even for a packet that was
                // already marked claimed. It receives the packet id and the whole response.
                intent.putExtra("rpgId",redPacketData.getRpgId());
                intent.putExtra("httpSnatchRpgRspBean",response);
                context.startActivity(intent);
            }
        });
    }


    /**
     * 数据结构
     */
    public static class RedPacketData{
        /**
         * All values are kept as strings. rpgGetAmt also serves as the claimed flag (see isGotit).
         */
        private String rpgReleaseStatus;
        /*红包创建时间*/
        private String tmCreate;
        /*领取红包金额
        为0的话，就是没有领取
        */
        private String rpgGetAmt;
        /*商户名称*/
        private String attMerchantName;
        /*商户ID*/
        private String attMerchantId;
        /*小区ID*/
        private String attCommunityId;
        /*红包商户图片Url*/
        private String attMerPicUrl;
        /*红包名称*/
        private String rpgTitle;
        /*红包ID*/
        private String rpgId;
        /*领取条件
        1.开门
        */
        private String rpgCondId;

        /*开始领取时间*/
        private String snatchTm;
        /**
         * Read through getTipsValue, which substitutes a default message when this is empty.
         */
        private String tipsValue;

        public String getRpgReleaseStatus() {
            return rpgReleaseStatus;
        }

        public void setRpgReleaseStatus(String rpgReleaseStatus) {
            this.rpgReleaseStatus = rpgReleaseStatus;
        }

        public String getTmCreate() {
            return tmCreate;
        }

        public void setTmCreate(String tmCreate) {
            this.tmCreate = tmCreate;
        }

        public String getRpgGetAmt() {
            return rpgGetAmt;
        }

        public void setRpgGetAmt(String rpgGetAmt) {
            this.rpgGetAmt = rpgGetAmt;
        }

        public String getAttMerchantName() {
            return attMerchantName;
        }

        public void setAttMerchantName(String attMerchantName) {
            this.attMerchantName = attMerchantName;
        }

        public String getAttMerchantId() {
            return attMerchantId;
        }

        public void setAttMerchantId(String attMerchantId) {
            this.attMerchantId = attMerchantId;
        }

        public String getAttCommunityId() {
            return attCommunityId;
        }

        public void setAttCommunityId(String attCommunityId) {
            this.attCommunityId = attCommunityId;
        }

        public String getAttMerPicUrl() {
            return attMerPicUrl;
        }

        public void setAttMerPicUrl(String attMerPicUrl) {
            this.attMerPicUrl = attMerPicUrl;
        }

        public String getRpgTitle() {
            return rpgTitle;
        }

        public void setRpgTitle(String rpgTitle) {
            this.rpgTitle = rpgTitle;
        }

        public String getRpgId() {
            return rpgId;
        }

        public void setRpgId(String rpgId) {
            this.rpgId = rpgId;
        }

        public String getRpgCondId() {
            return rpgCondId;
        }

        public void setRpgCondId(String rpgCondId) {
            this.rpgCondId = rpgCondId;
        }

        /**
         * A packet counts as claimed only when rpgGetAmt parses as a long above zero. An empty
         * value, "0", a negative value, or text that is not a whole number such as "1.5" all
         * return false, while "15" returns true.
         */
        public boolean isGotit(){
            if(StringUtil.isEmpty(rpgGetAmt)){
                return false;
            }else {
                try{
                    if(Long.valueOf(rpgGetAmt)>0){
                        return true;
                    }else{
                        return false;
                    }
                }catch (Exception e){
                    return false;
                }
            }
        }

        public String getSnatchTm() {
            return snatchTm;
        }

        public void setSnatchTm(String snatchTm) {
            this.snatchTm = snatchTm;
        }

        /**
         * When StringUtil.isEmpty reports the stored value empty, a fixed default message is
         * returned instead, so callers never receive an empty tip.
         */
        public String getTipsValue() {
            if(StringUtil.isEmpty(tipsValue)){
                return "幸福来得太突然，有点不敢相信~！";
            }
            return tipsValue;
        }

        public void setTipsValue(String tipsValue) {
            this.tipsValue = tipsValue;
        }
    }

    /**
     * Caches a row's child views in the view tag so recycled rows skip the findViewById lookups.
     */
    private static class Holder{
        //红包时间描述
        TextView timeTxt;
        //用户头像
        ImageView userIconImg;
        //商户图片
        ImageView shopIconImg;
        //商户名称
        TextView shopNameTxt;
        //红包描述
        TextView descTxt;
        //需要开门
        TextView opendoorTxt;
        //红包体
        LinearLayout bodyLy;
    }

    public RedPacketData getRedPacketData() {
        return redPacketData;
    }

    public void setRedPacketData(RedPacketData redPacketData) {
        this.redPacketData = redPacketData;
    }

    public String getIsNeedNotify() {
        return isNeedNotify;
    }

    public void setIsNeedNotify(String isNeedNotify) {
        this.isNeedNotify = isNeedNotify;
    }

    public String getIsNeighbor() {
        return isNeighbor;
    }

    public void setIsNeighbor(String isNeighbor) {
        this.isNeighbor = isNeighbor;
    }

    public String getRpgId() {
        return rpgId;
    }

    public void setRpgId(String rpgId) {
        this.rpgId = rpgId;
    }

    public String getRpgTitle() {
        return rpgTitle;
    }

    public void setRpgTitle(String rpgTitle) {
        this.rpgTitle = rpgTitle;
    }

    public String getAttMerchantName() {
        return attMerchantName;
    }

    public void setAttMerchantName(String attMerchantName) {
        this.attMerchantName = attMerchantName;
    }

    public String getAttMerPicUrl() {
        return attMerPicUrl;
    }

    public void setAttMerPicUrl(String attMerPicUrl) {
        this.attMerPicUrl = attMerPicUrl;
    }
}
