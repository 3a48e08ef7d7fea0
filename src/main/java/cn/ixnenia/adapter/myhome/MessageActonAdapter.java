package cn.ixnenia.adapter.myhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.myhome.message.MessageDetailActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.message.respbean.MessageActivityBean;
import cn.ixnenia.bean.message.respbean.MessageActivityPushForwardBean;
import cn.ixnenia.bean.message.respbean.MessageDetailRsp;
import cn.ixnenia.bean.square.responseBean.BannerFilledMap;
import cn.ixnenia.common.Manager.DynamicsManagerUtil;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Activity-message list row. It shows an unread dot, title, time and picture, and a click marks
 * the message read and jumps according to its forward type.
 */
public class MessageActonAdapter extends BaseQuickAdapter<MessageActivityBean, BaseViewHolder> {
    Context context;

    public MessageActonAdapter(Context context) {
        super(R.layout.fragment_message_action_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageActivityBean item) {
        View ivUnRead = helper.getView(R.id.ivUnRead); //未读小红点
        TextView tvTitle = helper.getView(R.id.tvTitle); //标题
        TextView tvTime = helper.getView(R.id.tvTime); //时间
        RelativeLayout rlItem = helper.getView(R.id.rlItem); //整个Item点击！
        SimpleDraweeView iv = helper.getView(R.id.sdvThemePic);

        //未读  已读逻辑处理
        if (item.getIsRead().equals("NO")) {
            // getIsRead() must not be null, since equals is called on it. Only "NO" shows the dot;
            // any other value, including the "YES" set on click, hides it.
            ivUnRead.setVisibility(View.VISIBLE);
        } else {
            ivUnRead.setVisibility(View.GONE);
        }

        StringUtil.filtNull(tvTitle, item.getTitle());
        if (item.getCreatedTime() != null)
            tvTime.setText(TimeUtil.getTimeFormatDay(item.getCreatedTime()));
        iv.setImageURI(item.getPicUrl());

        //RxView 防抖动
        RxView.clicks(rlItem)
                .debounce(200, TimeUnit.MILLISECONDS)  //防抖动
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    // debounce passes on only the last click in a 200 ms burst and emits off the
                    // main thread, hence observeOn before touching views. The item is marked read
                    // in the data first so the rebind below hides the dot.
                    item.setIsRead("YES");  //设置数据源 （已读）
                    notifyItemChanged(helper.getAdapterPosition());

                    try{
                        // Any exception during the jump, including the Activity cast, is printed
                        // and dropped so a click never crashes the list.
                        handlerMessageActivitySkip(item, (Activity)mContext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                });

    }

    /**
     * 根据跳转类型处理消息点击跳转
     * @param messageActivityBean
     * @param mContext
     */
    public static void handlerMessageActivitySkip(MessageActivityBean messageActivityBean, Activity mContext) {
        MessageActivityPushForwardBean messageActivityPushForwardBean = messageActivityBean.getPushForwardModuleDetail();

        // A message with no forward detail does nothing on click.
        if(messageActivityPushForwardBean != null){
            String targetValue = messageActivityPushForwardBean.getTargetValue();
            String forwardType = messageActivityPushForwardBean.getForwardType();
            BannerFilledMap filledMap = messageActivityPushForwardBean.getFilledMap();

            // forwardType must not be null. The three HTML5/app types go through
            // DynamicsManagerUtil, TEXT opens the detail screen, and any other type is ignored.
            if (forwardType.equals("LOCAL_HTML5") ||
                    forwardType.equals("REMOTE_HTML5") ||
                    forwardType.equals("LOCAL_APP")
                    ) {

                //点击了就更新
                if (messageActivityBean.getId() != null)
                    getMessageDetail(messageActivityBean.getId());

                ShareBean shareBean = DynamicsManagerUtil.getInstance().getRemoteUrlShareParas(messageActivityPushForwardBean.getTitle(), messageActivityPushForwardBean.getSummary(), messageActivityPushForwardBean.getSharePicUrl());
                DynamicsManagerUtil.getInstance().beginDynamicIntent(mContext,shareBean,forwardType,targetValue,filledMap);

            } else if (forwardType.equals("TEXT")) {

                // TEXT messages open the detail screen keyed by the message id; getMessageDetail
                // is not called on this path.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra(MessageDetailActivity.MESSAGE_ID, messageActivityBean.getId());
                mContext.startActivity(intent);

            }
        }
    }

    /**
     * 点击更新小红点
     */
    public static void getMessageDetail(String id) {
        LogUtils.log("更新item小红点");
        // The request is sent only for its server-side effect; both the response and any error are
        // ignored.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getMessageDetail(id)
                .compose(RxSchedulersHelper.io_main())
                .subscribe((MessageDetailRsp rsp) -> {
                }, (Throwable e) -> {
                });
    }
}
