/*
 * Shows the property-service entries in a RecyclerView and turns a tap on an entry into
 * navigation. Each row gets a fixed icon by position (0 to 4), plus title and description from its
 * CommunityChanaleBean. The click handler picks the service by matching text in the title, and
 * refuses it when the description marks it as not open. Repair, complaint and bill entries also
 * need a stored login token. They then check the cached house list against the community id
 * (areaId, read once in the constructor). getHouseInfo saves the result as the user's
 * authentication record, and needAuthent either opens the service screen or shows a prompt leading
 * to certification.
 */
package cn.ixnenia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.SaveUserAuthentBean;
import cn.ixnenia.Redesign.Function.OldClass.global.HouseInfoActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseAuthenticateActivity;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.propertySteward.PropertyBillActivity;
import cn.ixnenia.activity.propertySteward.PropertyRepairListActivity;
import cn.ixnenia.activity.propertySteward.PropertyServiceListActivity;
import cn.ixnenia.activity.propertySteward.PropertyStyleActivity;
import cn.ixnenia.activity.propertySteward.SocialNoticeActivity;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.frame.util.img.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 进入物业服务界面的adapter
 */

public class PropertyServiceAdapter extends RecyclerView.Adapter<PropertyServiceAdapter.PropertyServiceViewHolder> {

    /**
     * Backing list, replaced as a whole by updataAdapter. A null list is counted as zero rows by
     * getItemCount.
     */
    private List<CommunityChanaleBean> list = new ArrayList<>();

    //物业缴费规则，默认 CS
    public String paymentRuleType = "CS";


    /**
     * Caches the row's icon, title, description, message hint and clickable container. The hint is
     * only shown for the first row.
     */
    static class PropertyServiceViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIcon;
        TextView tvTitle, tvDescrib, tvMsg;
        LinearLayout itemLayout;

        public PropertyServiceViewHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescrib = itemView.findViewById(R.id.tv_describe);

            itemLayout = itemView.findViewById(R.id.item_layout);
            tvMsg = itemView.findViewById(R.id.tv_message_hint);
        }
    }

    /**
     * The hosting screen. It serves as the context for Glide, dialogs and preferences, and starts
     * every activity.
     */
    private PropertyServiceListActivity mContent;
    private ArrayList<String> serviceKeys = new ArrayList<>();

    public PropertyServiceAdapter(PropertyServiceListActivity context, List<CommunityChanaleBean> list, ArrayList<String> serviceKeys) {
        super();
        this.mContent = context;
        this.list = list;
        this.serviceKeys = serviceKeys;
        // The community id is read once here and turned into text by concatenation. getHouseInfo
        // compares cached houses against this value.
        areaId = "" + SharedPreferencesUtil.getInstance(mContent).getCommunityExtId();
    }

    /**
     * Swaps in a new list and redraws every row; no item-level change notifications are sent.
     */
    public void updataAdapter(List<CommunityChanaleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public PropertyServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params, while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_service_layout,
                parent, false);
        return new PropertyServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PropertyServiceViewHolder holder, int position) {
        final CommunityChanaleBean bean = list.get(position);
        // Icons come from fixed drawables chosen only by position 0 to 4, not from the bean, so
        // the list order decides which icon a row gets. Each icon is centre-cropped and made
        // circular by GlideCircleTransform.
        if (position == 0) {
            // On the first row, the label URL field is shown as the hint text unless it is empty
            // or the string "0". For example, "3" shows 3 and "0" hides the hint. INVISIBLE keeps
            // the hint's space.
            if (!TextUtils.isEmpty(bean.getLabelUrl()) && !bean.getLabelUrl().equals("0")) {
                holder.tvMsg.setVisibility(View.VISIBLE);
                holder.tvMsg.setText(bean.getLabelUrl());
            } else {
                holder.tvMsg.setVisibility(View.INVISIBLE);
            }
            Glide.with(mContent).load(R.drawable.main_big_icon_gonggao).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContent)}).into(holder.imageIcon);
        } else if (position == 1) {
            holder.tvMsg.setVisibility(View.INVISIBLE);
            Glide.with(mContent).load(R.drawable.main_big_icon_baoxiu).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContent)}).into(holder.imageIcon);
        } else if (position == 2) {
            holder.tvMsg.setVisibility(View.INVISIBLE);
            Glide.with(mContent).load(R.drawable.main_big_icon_zhangdan).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContent)}).into(holder.imageIcon);
        } else if (position == 3) {
            holder.tvMsg.setVisibility(View.INVISIBLE);
            Glide.with(mContent).load(R.drawable.main_big_icon_fengcai).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContent)}).into(holder.imageIcon);
        } else if (position == 4) {
            holder.tvMsg.setVisibility(View.INVISIBLE);
            Glide.with(mContent).load(R.drawable.main_big_icon_fangwu).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContent)}).into(holder.imageIcon);
        }

        // A missing title shows "--", which matches none of the title checks in the click handler,
        // so tapping such a row does nothing.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tvTitle.setText(bean.getTitle());
        } else {
            holder.tvTitle.setText("--");
        }
        holder.tvDescrib.setText(bean.getAppServiceDesc());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            // Title and description are copied from the views when the listener is created, right
            // after they are filled. The click therefore uses this bind's text.
            String title = holder.tvTitle.getText().toString();
            String desCrib = holder.tvDescrib.getText().toString();

            @Override
            public void onClick(View v) {
                /**
                 * 进入各项物业管理服务
                 */
                Intent intent = new Intent();
                // Routing is by substring of the displayed title, and the branch order decides
                // which service a title matching several phrases gets. Each branch first rejects
                // the tap with a toast when the description contains the not-open marker text.
                if (title.contains("物业风采")) {

                    if (desCrib.contains("未开通")) {
                        ToastUtil.showShort("该服务暂未开通");
                    } else {
                        //物业简介
                        intent.setClass(mContent, PropertyStyleActivity.class);
                        mContent.startActivity(intent);
                    }


                } else if (title.contains("报修") || title.contains("报事")) {  //报修和报事为一样的

                    if (desCrib.contains("未开通")) {
                        ToastUtil.showShort("该服务暂未开通");
                    } else {
                        // Without a stored token the user is sent to SMS login. The extra keyed by
                        // the activity name carries 2020 here and 3030 for bills. With a token,
                        // the house check runs with this row's service key.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContent).getToken())) {
                            intent = new Intent(mContent, LoginBySmsActivity.class);
                            intent.putExtra("PropertyServiceListActivity", 2020);
                            mContent.startActivity(intent);
                        } else {
                            getHouseInfo(bean.getServiceKey());
                        }
                    }
                } else if (title.contains("公告")) {

                    if (desCrib.contains("未开通")) {
                        ToastUtil.showShort("该服务暂未开通");
                    } else {
                        intent.setClass(mContent, SocialNoticeActivity.class);
                        // The notice screen gets the community id read fresh from preferences, not
                        // the areaId cached in the constructor.
                        intent.putExtra("areaId", "" + SharedPreferencesUtil.getInstance(mContent).getCommunityExtId());
                        mContent.startActivity(intent);
                    }

                } else if (title.contains("房屋租售")) {

                    if (desCrib.contains("未开通")) {
                        ToastUtil.showShort("该服务暂未开通");
                    } else {
                        intent.setClass(mContent, HouseInfoActivity.class);
                        mContent.startActivity(intent);
                    }

                } else if (title.contains("账单缴费")) {  //账单缴费

                    if (desCrib.contains("未开通")) {
                        ToastUtil.showShort("该服务暂未开通");
                    } else {

                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContent).getToken())) {
                            intent = new Intent(mContent, LoginBySmsActivity.class);
                            intent.putExtra("PropertyServiceListActivity", 3030);
                            mContent.startActivity(intent);
                        } else {
                            getHouseInfo(bean.getServiceKey());
                        }

                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * isAuthent is rewritten by each getHouseInfo call and then passed on to needAuthent.
     */
    private boolean isAuthent = false;
    private String areaId;

    /**
     * 查询用户在当前小区是否有房屋，保存认证信息后按服务类型跳转
     */
    private void getHouseInfo(String key) {
        // The house list comes from the local cache, stored as JSON under a fixed key. When
        // nothing is cached the list stays empty and the user counts as not authenticated.
        ArrayList<UserHouseItem> houseItems = new ArrayList<UserHouseItem>();

        String housesKey = "family_user_houses";
        String houses = SPCache.manager(mContent).get(housesKey);
        // The TypeToken keeps the generic element type, so Gson builds UserHouseItem objects
        // rather than maps.
        Type type = new TypeToken<ArrayList<UserHouseItem>>() {
        }.getType();
        if (!TextUtils.isEmpty(houses)) {
            Gson gson = new Gson();
            houseItems = gson.fromJson(houses, type);
        }

        isAuthent = false;
        // Authenticated means at least one cached house has the same community id as areaId. For
        // example, houses in communities "12" and "7" with areaId "7" give true at the second
        // item, and the loop stops there. equals is called on each house's id, so each must be
        // non-null.
        if (houseItems.size() > 0) {
            for (int j = 0; j < houseItems.size(); j++) {
                if (houseItems.get(j).getCommunityExtId().equals(areaId)) {
                    isAuthent = true;
                    break;
                } else {
                    isAuthent = false;
                }
            }
        }

        //认证过的用户在字段存一点信息
        SaveUserAuthentBean authentBean = new SaveUserAuthentBean();   //认证过的用户数据
        authentBean.setAuthent(isAuthent);    // 是否已认证
        authentBean.setPhone(SharedPreferencesUtil.getInstance(mContent).getphone_name());
        authentBean.setAreaId(areaId);
        // The record of flag, phone and community id is saved on every check, whether
        // authenticated or not, before any routing.
        SharedPreferencesUtil.getInstance(mContent).setUserAuthent(authentBean);

        needAuthent(key, isAuthent);

    }


    /**
     * 根据服务类型和认证状态跳转，未认证时弹出提示
     **/
    private void needAuthent(String key, boolean isAuthent) {
        // The service key first becomes a case number. Case 0 does nothing. Repair, complaint and
        // the combined key open the repair list, and bill opens the bill screen. An unknown key
        // gives -1, which matches no case, so the tap has no effect. The key must be non-null for
        // the string switch.
        int k;
        switch (key) {
            case "entranceGuardService":
                k = 0;
                break;
            case "propertyRepairService":
                k = 1;
                break;
            case "propertyComplaintService":
                k = 2;
                break;
            case "propertyBillService":
                k = 3;
                break;
            case "propertyRepairService,propertyComplaintService,propertyRepairService":
                k = 4;
                break;
            default:
                k = -1;
                break;
        }

        switch (k) {
            case 0:
                break;
            case 1:      //报修
                if (isAuthent) {
                    Intent intent = new Intent(mContent, PropertyRepairListActivity.class);
                    mContent.startActivity(intent);
                } else {
                    showNtAuthentDialog();
                }
                break;
            case 2:      //报事
                if (isAuthent) {
                    Intent intent = new Intent(mContent, PropertyRepairListActivity.class);
                    mContent.startActivity(intent);
                } else {
                    showNtAuthentDialog();
                }

                break;
            case 3:      //账单支付
                if (isAuthent) {
                    Intent intent = new Intent(mContent, PropertyBillActivity.class);
                    // The bill screen receives paymentRuleType as currently set on this adapter:
                    // "CS" unless the host has changed it.
                    intent.putExtra("paymentRuleType", paymentRuleType);
                    mContent.startActivity(intent);
                } else {
                    showNtAuthentDialog();
                }
                break;
            case 4:
                if (isAuthent) {
                    Intent intent = new Intent(mContent, PropertyRepairListActivity.class);
                    mContent.startActivity(intent);
                } else {
                    showNtAuthentDialog();
                }

                break;
        }
    }

    /**
     * Held in a field so the button callback, which is built before the assignment completes, can
     * reach the dialog to dismiss it.
     */
    private AnimationDialog showNtAuthentDialog;

    /**
     * 弹出未认证的提示框
     */
    private void showNtAuthentDialog() {
        showNtAuthentDialog = AnimationDialogFactory.creatSimpleSure(mContent,
                "该功能需要认证后使用", "暂不认证", "立即认证", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        // The callback's first argument is the button index. Index 0 only closes
                        // the dialog; index 1 closes it and opens CertificationActivity.
                        if ((Integer) objects[0] == 0) {
                            showNtAuthentDialog.dismiss();
                        }
                        if ((Integer) objects[0] == 1) {
                            showNtAuthentDialog.dismiss();
                            Intent intent = new Intent(mContent, CertificationActivity.class);
                            mContent.startActivity(intent);
                        }
                    }
                });

        showNtAuthentDialog.showDialog();
    }


    /**
     * 查询当前用户绑定的物业房屋信息
     */
    private void getPropertytHouses() {
        // Asks the server for the user's houses under the property, showing a progress dialog
        // while waiting. A non-empty result opens HouseAuthenticateActivity. An empty or missing
        // result opens CertificationActivity with an empty propertyHouses list in its extras.
        final ProgressDialogUtil pd = new ProgressDialogUtil(mContent);
        pd.show();
        HttpListHouseInPropertyRequest request = new HttpListHouseInPropertyRequest();
        request.setActivity(mContent);
        request.setUrl(HttpUrl.getlistHousesInProperty());
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpListHouseInPropertyRequest>() {
            @Override
            public void responseSuccess(HttpListHouseInPropertyRequest request) {
                // Every outcome dismisses the progress dialog first. Failure and error show the
                // same toast and navigate nowhere.
                pd.dismiss();
                if (request.getHttpResponseModel() != null
                        && ((HttpListHouseInPropertyResponseModel) request.getHttpResponseModel()).getData() != null
                        && ((HttpListHouseInPropertyResponseModel) request.getHttpResponseModel()).getData().size() > 0) {
                    Intent i = new Intent(mContent, HouseAuthenticateActivity.class);
                    mContent.startActivity(i);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("propertyHouses", new ArrayList<>());
                    Intent intent = new Intent(mContent, CertificationActivity.class);
                    intent.putExtras(bundle);
                    mContent.startActivity(intent);
                }

            }

            @Override
            public void responseFaile(Object... result) {
                pd.dismiss();
                NoteUtil.showSpecToast(mContent, "认证信息检测失败");
            }

            @Override
            public void responseError(Object... errorInfo) {
                pd.dismiss();
                NoteUtil.showSpecToast(mContent, "认证信息检测失败");
            }
        });
        // Sent as a GET; what happens next is decided by the listener set above.
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }


    private boolean isCan(String serviceKey, ArrayList<String> serviceKeys) {
        // Returns whether the given list holds the key, compared with equals.
        if (serviceKeys.contains(serviceKey)) {
            return true;
        } else {
            return false;
        }
    }
}
