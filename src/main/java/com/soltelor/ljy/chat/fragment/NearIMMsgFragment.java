package com.soltelor.ljy.chat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.adapter.NearIMAdapter;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.HttpIMApiUtil;
import com.soltelor.ljy.chat.common.IMKey;
import com.soltelor.ljy.chat.common.PullIMMsgManager;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.chat.mvc.pay.view.DialogFactory;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.AnimationDialog;
import com.soltelor.ljy.frame.view.NewXListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearIMMsgFragment extends Fragment implements NewXListView.IXListViewListener{

    private static final String TAG = "NearIMMsgFragment";
    private static final String ACTIVE = "active";
    private static final String SLEEP = "sleep";
    private static final String DIE = "die";
    private NewXListView nearImmsgLv;
    private NearIMAdapter nearIMAdapter;
    private ClickNearIMMsgListener clickNearIMMsgListener;
    private boolean isNearMsgRefresh;
    private String lifeStatus;

    private AnimationDialog deleteImmsgDialog;
    public NearIMMsgFragment(ClickNearIMMsgListener clickNearIMMsgListener) {
        this.clickNearIMMsgListener = clickNearIMMsgListener;
    }

    public NearIMMsgFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_near_immsg, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        nearImmsgLv = view.findViewById(R.id.near_immsg_lv);
        // Role U gets a zero-height white divider.
        if(SPCache.manager(getContext()).get("USER_ROLE").equalsIgnoreCase("U")){
            nearImmsgLv.setDividerHeight(MathUtil.diptopx(getContext(),0));
            nearImmsgLv.setDivider(new ColorDrawable(Color.WHITE));
        }
        nearImmsgLv.setPullRefreshEnable(true);
        nearImmsgLv.setPullLoadEnable(false,false);
        nearImmsgLv.setXListViewListener(this);
        nearIMAdapter = new NearIMAdapter();
        nearIMAdapter.setContext(getActivity());
        nearImmsgLv.setAdapter(nearIMAdapter);
        registPushIMMsg();
        getNearIMMsgs();
        nearIMAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objs) {
                String type = (String) objs[0];
                final IMNearMsg imNearMsg = (IMNearMsg) objs[1];
                switch (type) {
                    case "chat":
                        // This is assigned before startActivity so the static field already holds
                        // the panel for this conversation type when ChatActivity is launched.
                        ChatActivity.bottomFragment = getChatBottomFragment(imNearMsg);
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        intent.putExtra("userId", imNearMsg.getUserId());
                        intent.putExtra("otherId", imNearMsg.getRelatedId());
                        getContext().startActivity(intent);
                        if(clickNearIMMsgListener != null) clickNearIMMsgListener.clickNearIMMsg(imNearMsg);
                        MessageManager.manager().sendMessageCommon("chatAnalysis",getContext(),imNearMsg.getRelatedId());
                        break;
                    case "redPacket":
                        MessageManager.manager().sendMessageCommon("redPacket",getContext());
                        break;
                    case "delete":
                        // Only ids starting with B can be deleted; other delete requests are
                        // ignored.
                        if(imNearMsg.getRelatedId().startsWith("B")){
                            deleteNearIMMsg(imNearMsg);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void deleteNearIMMsg(final IMNearMsg imNearMsg) {
        deleteImmsgDialog = DialogFactory.creatSimpleSure(getContext(),"确定删除消息？","取消", "确定", new DialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objects) {
                deleteImmsgDialog.dismiss();
                // Only the value 1 removes the record, first from the database and then from the
                // adapter.
                if ((int) objects[0] == 1) {
                    DBIMUtil.deleteIMNearMsg(getContext(), imNearMsg.getUserId(), imNearMsg.getRelatedId());
                    nearIMAdapter.delectData(imNearMsg);
                    nearIMAdapter.notifyDataSetChanged();
                }
            }
        });
        deleteImmsgDialog.showDialog();
    }

    private void registPushIMMsg() {
        MessageManager.manager().registMessage("PUSH_NEAR_IM", new MessageManager.MessageAction(new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                // While the fragment is not resumed, it only remembers that a reload is due.
                // onResume runs that reload once and clears the flag.
                if(!isActive()){
                    isNearMsgRefresh = true;
                    return;
                }
                getNearIMMsgs();
            }
        }));
    }

    /**
     * The database read runs on a new thread, and adapter changes are posted to the main looper
     * because views may only be touched there. The icon query starts from the worker thread after
     * the post, so it can begin before the list is shown.
     */
    private void getNearIMMsgs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    final String ID = IMKey.getMeId(getContext());
                    final List<IMNearMsg> imNearMsgs = DBIMUtil.findIMNearMsg(getContext(), ID);
                    if(imNearMsgs == null) return;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            nearIMAdapter.setList(sortNearIMMsg(new ArrayList<>(imNearMsgs)));
                            nearIMAdapter.notifyDataSetChanged();
                            // This is sent after setList so the unread total reflects the freshly
                            // loaded list.
                            MessageManager.manager().sendMessageCommon("PUSH_IMPAY_UNREAD_COUNT",getUnreadTotalCount());
                        }
                    });
                    getIMIcon(imNearMsgs);
                }catch (Exception e){Log.e(TAG, "getNearIMMsgs: ", e);}
            }
        }).start();

    }

    private void getIMIcon(List<IMNearMsg> imNearMsgs) {
        if (imNearMsgs == null) return;
        HttpQueryIconListRsqBean httpQueryIconListRsqBean = new HttpQueryIconListRsqBean();
        for(int i = 0; i < imNearMsgs.size(); i++){
            HttpQueryIconListRsqBean.IMIcon imIcon = getIcons(imNearMsgs.get(i));
            if(imIcon != null)httpQueryIconListRsqBean.addIMIcon(imIcon);
        }
        // With nothing to ask for, no network request is made.
        if(httpQueryIconListRsqBean.getQueryIconList() == null || httpQueryIconListRsqBean.getQueryIconList().size() <= 0) return;
        String url = SPCache.manager(getContext()).get("QUERY_ICON_LIST_URL");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(getContext(),
                url, HttpQueryIconListRspBean.class)
                .setReqEntity(httpQueryIconListRsqBean)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryIconListRspBean>(getContext(),false) {
            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: ", volleyError.getCause());
            }

            @Override
            public void onResponse(HttpQueryIconListRspBean httpQueryIconListRspBean) {
                try {
                    if(httpQueryIconListRspBean.getItems() != null && httpQueryIconListRspBean.getItems().size() > 0){
                        // Icons are stored asynchronously, and the list is redrawn on the main
                        // thread once the insert reports back.
                        DBIMUtil.asynInsertIMIcons(getContext(), httpQueryIconListRspBean.getItems(), new HttpIMApiUtil.HttpIMMsgOptListener() {
                            @Override
                            public void optIMMsg(Object... objects) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(nearIMAdapter != null) nearIMAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e){
                    Log.e(TAG,"onResponse: ", e);
                }
            }
        });
    }

    /**
     * A request entry is returned only when no icon is cached for the stripped id, so cached
     * contacts are not requested again. Ids without a B, U or P prefix give null.
     */
    private HttpQueryIconListRsqBean.IMIcon getIcons(IMNearMsg imNearMsg){
        String relatedId = imNearMsg.getRelatedId();
        if(relatedId.startsWith("B") || relatedId.startsWith("U") || relatedId.startsWith("P")){
            if(relatedId.startsWith("B")){
                HttpQueryIconListRsqBean.IMIcon imIcon = DBIMUtil.findIMIcon(getContext(), filterImID(relatedId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString());
                if(imIcon == null){//商家
                    imIcon = new HttpQueryIconListRsqBean.IMIcon(filterImID(relatedId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant.toString());
                    return imIcon;
                }
            } else if(relatedId.startsWith("U")){//个人
                HttpQueryIconListRsqBean.IMIcon imIcon = DBIMUtil.findIMIcon(getContext(), filterImID(relatedId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString());
                if(imIcon == null){//个人
                    imIcon = new HttpQueryIconListRsqBean.IMIcon(filterImID(relatedId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.User.toString());
                    return imIcon;
                }
            } else if (relatedId.startsWith("P")) {
                HttpQueryIconListRsqBean.IMIcon imIcon = DBIMUtil.findIMIcon(getContext(), filterImID(relatedId),HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant.toString());
                if(imIcon == null){
                    imIcon = new HttpQueryIconListRsqBean.IMIcon(filterImID(relatedId), HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant.toString());
                    return imIcon;
                }
            }
        }
        return null;
    }

    private List<IMNearMsg> sortNearIMMsg(List<IMNearMsg> imNearMsgs) {
        if(imNearMsgs == null) return null;
        // The list is sorted in place and the same list is returned. C ids matching the stored
        // AreaId come first, then other C ids not starting with C0, then everything else by
        // createdTime, newest first. A missing related message or an unparseable time counts as
        // oldest.
        Collections.sort(imNearMsgs, new Comparator<IMNearMsg>() {
            @Override
            public int compare(IMNearMsg o1, IMNearMsg o2) {
                if(isCurrentArea(o1.getRelatedId()) &&! isCurrentArea(o2.getRelatedId())) return -1;
                else if(!isCurrentArea(o1.getRelatedId()) && isCurrentArea(o2.getRelatedId())) return 1;
                else if(isArea(o1.getRelatedId()) &&! isArea(o2.getRelatedId())) return -1;
                else if(!isArea(o1.getRelatedId()) && isArea(o2.getRelatedId())) return 1;
                else{
                    long time1 = createdTimeOf(o1);
                    long time2 = createdTimeOf(o2);
                    if(time1 > time2) return -1;
                    else if(time1 < time2) return 1;
                    else return 0;
                }
            }
        });
        return imNearMsgs;
    }

    private long createdTimeOf(IMNearMsg imNearMsg) {
        if (imNearMsg.getRelatedMsg() == null) return Long.MIN_VALUE;
        try {
            return Long.valueOf(imNearMsg.getRelatedMsg().getCreatedTime());
        } catch (Exception e) {
            Log.e(TAG, "compare: ", e);
            return Long.MIN_VALUE;
        }
    }

    private boolean isCurrentArea(String relationId){//是否为当前区域;relationId包含前缀
        String id = filterImID(relationId);
        return relationId.startsWith("C") && id.equalsIgnoreCase(SPCache.manager(getContext()).get("AreaId"));
    }

    private boolean isSqbj(String relationId){//是否为社区便民;relationId包含前缀
        return relationId.startsWith("C0");
    }

    private boolean isArea(String relationId){//是否为同区域不同小区;relationId包含前缀
        return relationId.startsWith("C") &&! relationId.startsWith("C0");
    }

    /**
     * Everything up to and including the first prefix found is removed, and the prefix can sit
     * anywhere in the string. Prefixes are checked in the order B, U, C, C0, P. "B1024" gives
     * "1024", "C0123" gives "0123", and an id with none of them comes back unchanged.
     */
    public String filterImID(String relationId){
        int loc = relationId.indexOf("B");
        if(-1 != loc) return relationId.substring(++loc);
        loc = relationId.indexOf("U");
        if(-1 != loc) return relationId.substring(++loc);
        loc = relationId.indexOf("C");
        if(-1 != loc) return relationId.substring(++loc);
        loc = relationId.indexOf("C0");
        if(-1 != loc) return relationId.substring(++loc);
        loc = relationId.indexOf("P");
        if(-1 != loc) return relationId.substring(++loc);
        return relationId;
    }

    public int getUnreadTotalCount(){
        int unreadCount = 0;
        if(nearIMAdapter != null && nearIMAdapter.getList() != null){
            for(int i = 0; i < nearIMAdapter.getList().size(); i++){
                // Unread counts are summed over the whole list, giving 0 when no adapter or list
                // exists yet.
                unreadCount += nearIMAdapter.getList().get(i).getUnreadCount();
            }
        }
        return unreadCount;
    }

    public interface ClickNearIMMsgListener{
        void clickNearIMMsg(IMNearMsg imNearMsg,Object... objects);
    }

    private Fragment getChatBottomFragment(IMNearMsg imNearMsg) {
        if (imNearMsg == null)
            return null;
        if (StringUtil.isEmpty(imNearMsg.getRelatedId()))
            return null;
        if (imNearMsg.getRelatedId().startsWith("U"))
            return b_u_Fragment;
        if (imNearMsg.getRelatedId().startsWith("B"))
            return u_b_Fragment;
        // C0 must be tested before C, since every C0 id also starts with C.
        if (imNearMsg.getRelatedId().startsWith("C0"))
            return u_s_Fragment;
        if (imNearMsg.getRelatedId().startsWith("C"))
            return u_c_Fragment;
        return null;
    }

    public static Fragment b_u_Fragment;
    public static Fragment u_b_Fragment;
    public static Fragment u_c_Fragment;
    public static Fragment u_s_Fragment;
    /**
     * These fields are static and shared by every instance; the application sets them at start.
     */
    public static void setChatBottomFragment(Fragment b_u, Fragment u_b, Fragment u_c, Fragment u_s) {
        b_u_Fragment = b_u;
        u_b_Fragment = u_b;
        u_c_Fragment = u_c;
        u_s_Fragment = u_s;
    }

    @Override
    public void onRefresh() {
        PullIMMsgManager.PullNotObtainIMMsgPolicy notObtainIMMsgPolicy = new PullIMMsgManager.PullNotObtainIMMsgPolicy();
        notObtainIMMsgPolicy.pullEvent(getContext());
        // The pull indicator stops after a fixed 1500 ms, whether or not the pull has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nearImmsgLv.stopRefresh();
            }
        },1500);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: ");
        super.onResume();
        // ACTIVE is set only here; pause and stop both set SLEEP, and destroy sets DIE.
        lifeStatus = ACTIVE;
        if(isNearMsgRefresh){
            isNearMsgRefresh = false;
            getNearIMMsgs();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: ");
        super.onPause();
        lifeStatus = SLEEP;
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
        lifeStatus = SLEEP;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
        lifeStatus = DIE;
    }

    public boolean isActive(){
        return ACTIVE.equalsIgnoreCase(lifeStatus);
    }

}
