/*
 * Builds the personal-center screen from views bound by the @ID annotations, and every view field
 * flagged isBindListener has a matching case in onClick that opens the corresponding screen.
 * refreshData sends independent requests: unread messages, balance, order counts, coupons, family
 * houses, bank cards and, for shop owners, ongoing shop orders. Each callback writes only its own
 * widgets, so the responses can arrive in any order. Role flags and profile fields are read from
 * SharedPreferencesUtil, while blanceAmt and myShopNumber keep the last server values for the
 * screens opened later. Signing out clears the stored user data and sends the host activity back
 * to its first tab.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryMyCardReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryMyCardResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.QueryMyCardModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveMyCardInfo;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankCardManageActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyHousesRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyHousesResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.activity.myhome.About.AboutActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.AddressManagerActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.ComplaintsrRepair.ComplaintsRepairActivity;
import cn.ixnenia.activity.myhome.Coupons.CouponsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyDetailForHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Message.MessageActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc.NfcManagerActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet.SafeSetActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeActivity;
import cn.ixnenia.Redesign.Function.nfc.command.CardVerifyFlow;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixUserLoginOutRequest;
import cn.ixnenia.Redesign.Http.Login.HttpSqbjLoginOutRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceResponseModel;
import cn.ixnenia.common.utils.FastBlur;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.Redesign.Function.OldClass.delivery.DeliveryTaskActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.MainMyShopsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.fragment_person)
public class PersonFragment extends BaseFragment{
    @ID(R.id.person_title_txt)
    private TextView titleTxt;

    /**
     * Tapping this row opens the message list. Its unread badge, newMsgIconImg, is shown or hidden
     * only by queryHavaNewMessage.
     */
    @ID(isBindListener = true,value = R.id.person_msg_rl)
    private RelativeLayout msgRl;
    @ID(R.id.person_new_msg_icon)
    private ImageView newMsgIconImg;

    @ID(R.id.person_user_icon)
    private SmartCircleImageView userIconImg;
    @ID(R.id.person_phone)
    private TextView phoneTxt;
    @ID(R.id.person_mood_sign)
    private TextView moodSignTxt;

    /**
     * The background of this header group is a plain colour when the user has no avatar URL.
     * Otherwise a blurred copy of the downloaded avatar is set by doBlurHeadLy.
     */
    @ID(R.id.person_information_ly)
    private LinearLayout informationGroupLy;
    @ID(isBindListener = true,value = R.id.person_information)
    private LinearLayout informationLy;

    @ID(isBindListener = true,value = R.id.person_coupon_ly)
    private LinearLayout couponLy;
    @ID(isBindListener = true,value = R.id.person_small_change_ly)
    private LinearLayout smallChangeLy;
    @ID(R.id.person_small_change)
    private TextView smallChangeTxt;
    @ID(R.id.person_coupon_txt)
    private TextView couponTxt;

    /**
     * Two of these three rows take part in the role-based layout. deliveryShopAllLy is shown only
     * to users who are both deliveryman and shop owner, and deliverySingleLy and myShopSingleLy
     * are the rows shown when the user has exactly one role. setShopDeliveryStatus decides this.
     */
    @ID(isBindListener = true,value = R.id.person_delivery_ly)
    private LinearLayout deliveryLy;
    @ID(isBindListener = true,value = R.id.person_delivery_single_ly)
    private LinearLayout deliverySingleLy;
    @ID(R.id.person_delivery_shop_all_ly)
    private LinearLayout deliveryShopAllLy;
    @ID(isBindListener = true,value = R.id.person_myshop_single_ly)
    private LinearLayout myShopSingleLy;
    @ID(isBindListener = true,value = R.id.person_myshop_ly)
    private LinearLayout myshopLy;
    /**
     * getMyShopNumber writes the same count to both myshopTxt and myshopSingleTxt, so the badge is
     * correct whichever shop row setShopDeliveryStatus has left visible.
     */
    @ID(R.id.person_myshop_txt)
    private TextView myshopTxt;
    @ID(R.id.person_myshop_single_txt)
    private TextView myshopSingleTxt;

    @ID(isBindListener = true,value = R.id.person_my_bill)
    private LinearLayout myBillLy;
    @ID(isBindListener = true,value = R.id.person_my_family)
    private LinearLayout myFamilyLy;
    /**
     * Both getFamilyHouses and checkFamilyHouses write this label. The background query changes it
     * only when houses exist, while the tap-triggered check always sets one of the two states.
     */
    @ID(R.id.person_family_auth_statues_txt)
    private TextView familyAuthStatusTxt;
    @ID(isBindListener = true,value = R.id.person_my_complain)
    private LinearLayout myComplainLy;

    @ID(isBindListener = true,value = R.id.person_my_bankManage)
    private LinearLayout bankCardManage;

    /**
     * queryMyCardList fills this with the bound-card count, or with the no-card text when the list
     * is empty. Other responses leave it unchanged.
     */
    @ID(R.id.my_bankCard_num)
    private TextView cardNum;

    /**
     * setNFCItemBarVisibility toggles this row each time the fragment resumes or becomes visible
     * again.
     */
    @ID(isBindListener = true,value = R.id.person_nfc_ly)
    private View person_nfc_ly;

    @ID(isBindListener = true,value = R.id.person_my_order)
    private LinearLayout myOrderLy;

    @ID(isBindListener = true,value = R.id.person_wait_pay)
    private LinearLayout waitPayLy;
    /**
     * This badge and the two below are filled from one order-count response. Each is hidden at
     * zero and capped at "99".
     */
    @ID(R.id.person_wait_pay_number_txt)
    private TextView waitPayNumberTxt;

    @ID(isBindListener = true,value = R.id.person_wait_delivery)
    private LinearLayout waitDeliveryLy;
    @ID(R.id.person_wait_delivery_number_txt)
    private TextView waitDeliveryNumberTxt;

    @ID(isBindListener = true,value = R.id.person_wait_goods)
    private LinearLayout waitGoodsLy;
    @ID(R.id.person_wait_goods_number_txt)
    private TextView waitGoodsNumberTxt;

    @ID(isBindListener = true,value = R.id.person_address)
    private LinearLayout addressLy;
    @ID(isBindListener = true,value = R.id.person_safe_set)
    private LinearLayout safeSetLy;
    @ID(isBindListener = true,value = R.id.person_about)
    private LinearLayout aboutLy;

    @ID(isBindListener = true,value = R.id.person_out)
    private TextView outTxt;

    /**
     * Kept as a field so the dialog's own click listener can dismiss it before deciding whether to
     * sign out.
     */
    private AnimationDialog animationDialog;
    /**
     * Holds the balance text from the last successful query, and is null whenever the balance is
     * unknown or the user has signed out. It is passed to SmallChangeActivity and mirrored into
     * UserInfoManager.
     */
    private String blanceAmt;
    /**
     * Holds the raw ongoing-order count string from getMyShopNumber. It stays "" until that
     * request succeeds and is passed to MainMyShopsActivity as "shopNumber".
     */
    private String myShopNumber="";

    /**
     * Registers two message subscriptions and triggers the first refresh before handing back to
     * the base class. refreshData writes straight into the bound fields, so those fields must
     * already be populated when layout runs.
     */
    @Override
    public View layout(LayoutInflater inflater) {
        titleTxt.setText("我");

        // Senders of "loginSuccess" must pass a Boolean as the first parameter. Only when it is
        // false is the balance re-queried. A phone login (true) leaves the rest of the screen
        // untouched.
        MessageManager.manager().registMessage("loginSuccess", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                Boolean isPhoneLogin = (Boolean) params[0];
                if (!isPhoneLogin) {
                    queryBlanceHttpRequest();
                }
            }
        }));

        // Every "jiguangPushMsg" message triggers a full refresh. Its parameters are ignored.
        MessageManager.manager().registMessage("jiguangPushMsg", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                refreshData();
            }
        }));

        refreshData();
        return super.layout(inflater);
    }

    /**
     * Showing or hiding a fragment through a transaction does not call onResume. This override
     * therefore repeats the NFC check whenever the fragment becomes visible again, for example on
     * a tab switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setNFCItemBarVisibility();
        }
    }

    /**
     * This covers returning to the fragment from another activity, the case onHiddenChanged does
     * not see.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(PersonFragment.class.getSimpleName(),"onResume()");
        setNFCItemBarVisibility();
    }

    /**
     * The row is visible only when BriviLixNFC.getCard() returns without throwing. Any exception
     * hides it. Nothing happens when the fragment is detached and getActivity() is null.
     */
    private void setNFCItemBarVisibility(){
        Activity activity=getActivity();
        if(activity!=null){
            BriviLixNFC briviLixNFC=new BriviLixNFC(activity);
            try {
                briviLixNFC.getCard();

                person_nfc_ly.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                person_nfc_ly.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fires all the screen's queries at once without waiting on any of them. The shop-order count
     * is only fetched for shop owners, so for other users myShopNumber and the shop badges keep
     * whatever they held before. This method is also the handler for push messages.
     */
    public void refreshData() {
        setShopDeliveryStatus();
        queryHavaNewMessage();
        setUser();
        queryBlanceHttpRequest();
        queryOrderStatusNumber();
        queryCoupons();
        getFamilyHouses();
        queryMyCardList();
        if (SharedPreferencesUtil.getInstance(getContext()).getIsShopOwer()) {
            getMyShopNumber();
        }
    }

    /**
     * Chooses the visible rows from the two stored role flags. With deliveryman true and shop
     * owner false, only deliverySingleLy shows. With both true, only the combined group
     * deliveryShopAllLy shows. With neither flag set, all three rows are hidden.
     */
    private void setShopDeliveryStatus() {
        if (SharedPreferencesUtil.getInstance(getContext()).getIsDeliveryman() && SharedPreferencesUtil.getInstance(getContext()).getIsShopOwer()) {
            deliveryShopAllLy.setVisibility(View.VISIBLE);
            myShopSingleLy.setVisibility(View.GONE);
            deliverySingleLy.setVisibility(View.GONE);
        } else if (SharedPreferencesUtil.getInstance(getContext()).getIsDeliveryman()) {
            deliveryShopAllLy.setVisibility(View.GONE);
            myShopSingleLy.setVisibility(View.GONE);
            deliverySingleLy.setVisibility(View.VISIBLE);
        } else if (SharedPreferencesUtil.getInstance(getContext()).getIsShopOwer()) {
            deliveryShopAllLy.setVisibility(View.GONE);
            deliverySingleLy.setVisibility(View.GONE);
            myShopSingleLy.setVisibility(View.VISIBLE);
        } else {
            deliveryShopAllLy.setVisibility(View.GONE);
            deliverySingleLy.setVisibility(View.GONE);
            myShopSingleLy.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from stored profile data: the avatar (with a blurred background), the
     * masked phone and the optional name line.
     */
    private void setUser(){
        // With no avatar URL, the header gets a plain colour background and the bundled default
        // picture, loaded through Picasso at the same 60dp size as a real avatar.
        if(StringUtil.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getimageurl())){
            informationGroupLy.setBackgroundResource(R.color.bg_person_info);
            Picasso.with(getContext()).load(R.drawable.user_default_pic).resize(MathUtil.diptopx(getContext(),60),MathUtil.diptopx(getContext(),60)).error(R.drawable.user_default_pic).into(userIconImg);
        }else {
            // The Transformation starts the background blur on the resized bitmap and returns the
            // source unchanged, so the round avatar itself stays sharp. Picasso uses the constant
            // key "headIcon" when caching the transformed result.
            Picasso.with(getContext()).load(SharedPreferencesUtil.getInstance(getContext()).getimageurl())
                    .resize(MathUtil.diptopx(getContext(), 60)
                            , MathUtil.diptopx(getContext(), 60)).transform(new Transformation() {
                @Override
                public Bitmap transform(final Bitmap source) {
                    doBlurHeadLy(source);
                    return source;
                }

                @Override
                public String key() {
                    return "headIcon";
                }
            }).error(R.drawable.user_default_pic).into(userIconImg);
        }

        // The phone number is shown masked by StringUtil.hideString with "*" as the masking
        // character.
        phoneTxt.setText(StringUtil.hideString(SharedPreferencesUtil.getInstance(getContext()).getphone_name(), "*"));

        // An empty name hides the line. A non-empty name shows it again.
        if(StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(getContext()).getname())){
            moodSignTxt.setText(SharedPreferencesUtil.getInstance(getContext()).getname());
            moodSignTxt.setVisibility(View.VISIBLE);
        }else {
            moodSignTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Blurs the avatar on a new background thread. The resulting drawable is then posted to the
     * main looper, because view backgrounds may only be changed on the main thread.
     */
    @TargetApi(16)
    private void doBlurHeadLy(final Bitmap souceBitMap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = FastBlur.fastblur(souceBitMap, 1, 15);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        informationGroupLy.setBackground(new BitmapDrawable(bitmap));
                    }
                });
            }
        }).start();
    }

    /**
     * Both delivery rows lead to the same screen, and both shop rows do too. This way the combined
     * and single-role layouts behave the same.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.person_msg_rl:
                intoMessage();
                break;
            case R.id.person_information:
                intoPersonInformation();
                break;
            case R.id.person_small_change_ly:
                intoSmallChange();
                break;
            case R.id.person_coupon_ly:
                intoCoupon();
                break;
            case R.id.person_delivery_ly:
            case R.id.person_delivery_single_ly:
                intoDelivery();
                break;
            case R.id.person_myshop_ly:
            case R.id.person_myshop_single_ly:
                intoMyShop();
                break;
            case R.id.person_my_bill:
                intoBill();
                break;
            case R.id.person_my_family:
                intoFamily();
                break;
            case R.id.person_my_complain:
                intoComplain();
                break;
            // Unlike the other rows, bank card management opens without a helper method or any
            // extras.
            case R.id.person_my_bankManage:
                startActivity(new Intent(getActivity(), BankCardManageActivity.class));
                break;
            case R.id.person_nfc_ly:
                intoNfc();
                break;
            case R.id.person_my_order:
                intoOrder();
                break;
            case R.id.person_wait_pay:
                intoWaitPay();
                break;
            case R.id.person_wait_delivery:
                intoWaitDelivery();
                break;
            case R.id.person_wait_goods:
                intoWaitGoods();
                break;
            case R.id.person_address:
                intoAddress();
                break;
            case R.id.person_safe_set:
                intoSafeSet();
                break;
            case R.id.person_about:
                intoAbout();
                break;
            case R.id.person_out:
                intoOut();
                break;
        }
    }

    private void intoMessage() {
        startActivity(new Intent(getContext(), MessageActivity.class));
    }

    private void intoPersonInformation() {
        startActivity(new Intent(getContext(), UserInformationActivity.class));
    }

    /**
     * Passes the cached balance as "blance". It is null when the last query failed or returned no
     * balance, so the receiving screen must handle a missing value.
     */
    private void intoSmallChange() {
        Intent intent = new Intent(getContext(), SmallChangeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("blance", blanceAmt);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void intoCoupon() {
        startActivity(new Intent(getContext(), CouponsActivity.class));
    }

    /**
     * Runs CardVerifyFlow through an Operator while a progress dialog is shown. The result string
     * decides the outcome. Only when it equals the enter_to_nfcmanageractivity resource text does
     * NfcManagerActivity open; any other text is shown to the user as a toast.
     */
    private void intoNfc() {
        final Activity activity = getActivity();
        if (activity != null) {
            final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(activity);
            progressDialogUtil.show();

            Operator<String> operator = new Operator<String>();
            operator.setOnJobDoneListener(new Operator.OnJobDoneListener<String>() {
                @Override
                public void onJobDone(String result) {
                    progressDialogUtil.dismiss();
                    // result must be non-null here, because equals is called on it directly.
                    if(!result.equals(activity.getString(R.string.enter_to_nfcmanageractivity))) {
                        //如果不对应进入管理页面的条件
                        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                    }else {//如果对应可以进入管理页面的条件
                        activity.startActivity(new Intent(activity,NfcManagerActivity.class));
                    }
                }
            });
            operator.work(new CardVerifyFlow(activity));
        }
    }

    private void intoDelivery() {
        startActivity(new Intent(getContext(), DeliveryTaskActivity.class));
    }

    /**
     * Sends myShopNumber as "shopNumber". It is "" if getMyShopNumber has not yet succeeded, and
     * otherwise the raw server string, not the capped badge text.
     */
    private void intoMyShop() {
        Bundle bundle = new Bundle();
        bundle.putString("shopNumber", myShopNumber);
        Intent intent = new Intent(getContext(), MainMyShopsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the bill screen with "index" 0.
     */
    private void intoBill() {
        Intent intent = new Intent(getContext(), BillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Tapping the family row runs a fresh house query rather than trusting the label, so
     * navigation always reflects the server's current list.
     */
    private void intoFamily() {
        checkFamilyHouses();
    }

    /**
     * Background refresh of the family label only. A null model, null data or empty list leaves
     * the label as it was, and failures and errors are ignored. Inside the guard the list is known
     * to be non-empty, so the label is always set to the verified text.
     */
    private void getFamilyHouses() {
        HttpFamilyHousesRequest request = new HttpFamilyHousesRequest();
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFamilyHousesRequest>() {
            @Override
            public void responseSuccess(HttpFamilyHousesRequest request) {
                if (request.getHttpResponseModel()!=null&&request.getHttpResponseModel().getData() != null&&request.getHttpResponseModel().getData().size()>0) {
                    ArrayList<HouseModel> houseList = request.getHttpResponseModel().getData();
                    if (houseList.size() > 0) {
                        familyAuthStatusTxt.setText("已认证");
                    } else {
                        familyAuthStatusTxt.setText("未认证");
                    }
                }
            }

            @Override
            public void responseFaile(Object... objects) {

            }

            @Override
            public void responseError(Object... objects) {

            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

    /**
     * Tap-triggered house query under a loading dialog. Every outcome dismisses the dialog, sets
     * the label and calls filterFamilyHouse, so a tap always leads to a family screen. A success
     * with a null response model throws inside the try and is treated the same as having no
     * houses.
     */
    private void checkFamilyHouses() {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(getContext(), "加载中");
        progressDialogUtil.show();
        HttpFamilyHousesRequest request = new HttpFamilyHousesRequest();
        request.setTimeout(3);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFamilyHousesRequest>() {
            @Override
            public void responseSuccess(HttpFamilyHousesRequest request) {
                try {
                    progressDialogUtil.dismiss();
                    if (request.getHttpResponseModel().getData() != null&&request.getHttpResponseModel().getData().size()>0) {
                        ArrayList<HouseModel> houseList = request.getHttpResponseModel().getData();
                        familyAuthStatusTxt.setText("已认证");
                        filterFamilyHouse(houseList);
                    } else {
                        familyAuthStatusTxt.setText("未认证");
                        filterFamilyHouse(null);
                    }
                } catch (Exception e) {
                    Log.i(PersonFragment.class.getSimpleName(), e.toString());
                    familyAuthStatusTxt.setText("未认证");
                    filterFamilyHouse(null);
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                progressDialogUtil.dismiss();
                familyAuthStatusTxt.setText("未认证");
                filterFamilyHouse(null);
            }

            @Override
            public void responseError(Object... objects) {
                progressDialogUtil.dismiss();
                familyAuthStatusTxt.setText("未认证");
                filterFamilyHouse(null);
            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

    /**
     * Routes by house count, and callers pass either null or a non-empty list. With null, the
     * house list opens with an empty list. With 3 houses, the list opens with all 3. With exactly
     * 1 house, the detail screen opens directly for that house with an empty "houseId".
     */
    private void filterFamilyHouse(ArrayList<HouseModel> myFamilyArrays) {
        if (myFamilyArrays == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", new ArrayList<HouseModel>());
            Intent intent = new Intent(getContext(), MyFamilyHouseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (myFamilyArrays.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", myFamilyArrays);
            Intent intent = new Intent(getContext(), MyFamilyHouseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseModel", myFamilyArrays.get(0));
            bundle.putString("houseId", "");
            Intent intent = new Intent(getContext(), MyFamilyDetailForHouseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void intoComplain() {
        startActivity(new Intent(getContext(), ComplaintsRepairActivity.class));
    }

    /**
     * The four order entries open ShopOrderActivity and differ only in "orderType". "ALL" is used
     * here; the badge rows below use "Created", "WaitDeliver" and "Delivering".
     */
    private void intoOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "ALL");
        Intent intent = new Intent(getContext(), ShopOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "Created" orders are the ones counted by createdCount in queryOrderStatusNumber.
     */
    private void intoWaitPay() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "Created");
        Intent intent = new Intent(getContext(), ShopOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "WaitDeliver" orders are the ones counted by waitDeliverCount in queryOrderStatusNumber.
     */
    private void intoWaitDelivery() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "WaitDeliver");
        Intent intent = new Intent(getContext(), ShopOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "Delivering" orders are the ones counted by deliveringCount in queryOrderStatusNumber.
     */
    private void intoWaitGoods() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", "Delivering");
        Intent intent = new Intent(getContext(), ShopOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void intoAddress() {
        startActivity(new Intent(getContext(), AddressManagerActivity.class));
    }

    private void intoSafeSet() {
        startActivity(new Intent(getContext(), SafeSetActivity.class));
    }

    private void intoAbout() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    /**
     * Asks for confirmation before signing out. The dialog is closed on any button. Only a first
     * parameter of 1 goes on to signOut.
     */
    private void intoOut() {
        animationDialog = AnimationDialogFactory.creatSimpleSure(getContext(), "确定要退出登录吗？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... params) {
                animationDialog.dismiss();
                // The listener expects params[0] to hold an Integer, because the cast unboxes it.
                if ((int) params[0] == 1) {
                    signOut();
                }
            }
        });
        animationDialog.showDialog();
    }
    // 退出
    private void signOut() {

        // Both server-side logouts are fired without waiting for their results. Local state is
        // cleared straight after, whatever the server answers.
        HttpSqbjLoginOutRequest request=new HttpSqbjLoginOutRequest();
        request.submitRequest();
        HttpBriviLixUserLoginOutRequest.loginOut();
        // Clearing the cached balance means a later visit to the small-change screen cannot reuse
        // the previous account's amount.
        blanceAmt = null;
        // The host activity must be a LeHomeActivity, because it is cast to that type to switch
        // back to tab 0.
        UserInfoManager.clearPersonInfo(getContext());
        ((LeHomeActivity) getActivity()).onTabSelected(0);
        ((LeHomeActivity) getActivity()).setTabsDisplay(0);
        // Replacing the shared Store object means any later reader starts with an empty store
        // instead of the signed-out user's data.
        LehomeApplication.STORE_BEAN = new LehomeApplication.Store();
        resetUI();
    }

    /**
     * 重置UI
     */
    private void resetUI() {
        // The static instance may be null, so the reset is skipped in that case instead of
        // failing.
        if (LeHomeActivity.instance() != null) {
            LeHomeActivity.instance().resetPerson();
        }
    }


    /**
     * Reads data.msgCount from the unread-statistics response. For example, msgCount 3 shows the
     * badge and 0 hides it. A missing "data" or "msgCount" key, or a request error, also hides the
     * badge.
     */
    private void queryHavaNewMessage() {
        VolleyUtil.execute(getActivity(), 0,
                HttpUrl.unreadStat(),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONObject jobj = resonseObj.getJSONObject("data");
                            int messageNumber = jobj.getInt("msgCount");
                            if (messageNumber > 0) {
                                newMsgIconImg.setVisibility(View.VISIBLE);
                            } else {
                                newMsgIconImg.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            newMsgIconImg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        newMsgIconImg.setVisibility(View.GONE);
                    }
                }, 0, false);
    }
    /**
     * Queries the wallet balance and keeps three things in step: blanceAmt, the small-change label
     * and the copy held by UserInfoManager. Every outcome updates all three. A real amount
     * survives only with response code "00000" (case-insensitive) and a non-empty balance;
     * anything else gives null and "--".
     */
    private void queryBlanceHttpRequest(){
        HttpQueryBlanceRequest request=new HttpQueryBlanceRequest();
        request.setActivity(getActivity());
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryBlanceRequest>() {
            @Override
            public void responseSuccess(HttpQueryBlanceRequest request) {
                try {
                    HttpQueryBlanceResponseModel responseModel = request.getHttpResponseModel();
                    if(responseModel.getRspCd().equalsIgnoreCase("00000")){
                        if(StringUtil.isNotEmpty(responseModel.getBalance())){
                            blanceAmt = responseModel.getBalance();
                            smallChangeTxt.setText(blanceAmt);
                        }else {
                            blanceAmt = null;
                            smallChangeTxt.setText("--");
                        }
                    }else {
                        blanceAmt = null;
                        smallChangeTxt.setText("--");
                    }
                    UserInfoManager.updateBlance(blanceAmt);
                } catch (Exception e) {
                    blanceAmt = null;
                    smallChangeTxt.setText("--");
                    UserInfoManager.updateBlance(blanceAmt);
                    Log.i(PersonFragment.class.getSimpleName(),"blance exception "+e.toString());
                }
            }

            @Override
            public void responseFaile(Object... objects) {
                smallChangeTxt.setText("--");
                blanceAmt=null;
                UserInfoManager.updateBlance(blanceAmt);
            }

            @Override
            public void responseError(Object... objects) {
                smallChangeTxt.setText("--");
                blanceAmt=null;
                UserInfoManager.updateBlance(blanceAmt);
            }
        });
        request.submitRequest();
    }

    /**
     * All three counts are read before any badge is touched. A single missing key therefore throws
     * and hides all three badges instead of leaving them half-updated.
     */
    private void queryOrderStatusNumber() {
        VolleyUtil.execute(getContext(), 0, cn.ixnenia.Redesign.Http.Common.HttpUrl.getCountByProcessStatus(),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            JSONObject jobj = resonseObj.getJSONObject("data");
                            int createdCount = jobj.getInt("createdCount");
                            int waitDeliverCount = jobj.getInt("waitDeliverCount");
                            int deliveringCount = jobj.getInt("deliveringCount");
                            // The same rule applies to each count. For example, 0 hides the badge,
                            // 7 shows "7" and 150 shows "99".
                            if (createdCount > 0) {
                                waitPayNumberTxt.setVisibility(View.VISIBLE);
                                if(createdCount>99){
                                    waitPayNumberTxt.setText("99");
                                }else {
                                    waitPayNumberTxt.setText(""+createdCount);
                                }
                            } else {
                                waitPayNumberTxt.setVisibility(View.GONE);
                            }
                            if (waitDeliverCount > 0) {
                                waitDeliveryNumberTxt.setVisibility(View.VISIBLE);
                                if(waitDeliverCount>99){
                                    waitDeliveryNumberTxt.setText("99");
                                }else {
                                    waitDeliveryNumberTxt.setText(""+waitDeliverCount);
                                }
                            } else {
                                waitDeliveryNumberTxt.setVisibility(View.GONE);
                            }
                            if (deliveringCount > 0) {
                                waitGoodsNumberTxt.setVisibility(View.VISIBLE);
                                if(deliveringCount>99){
                                    waitGoodsNumberTxt.setText("99");
                                }else {
                                    waitGoodsNumberTxt.setText(""+deliveringCount);
                                }
                            } else {
                                waitGoodsNumberTxt.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            waitPayNumberTxt.setVisibility(View.GONE);
                            waitDeliveryNumberTxt.setVisibility(View.GONE);
                            waitGoodsNumberTxt.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        waitPayNumberTxt.setVisibility(View.GONE);
                        waitDeliveryNumberTxt.setVisibility(View.GONE);
                        waitGoodsNumberTxt.setVisibility(View.GONE);
                    }
                }, false);
    }

    /**
     * Fetches the ongoing shop-order count as a string under "data". For example, "120" sets both
     * badges to "99", "0" or a negative value hides them, and "7" shows them with "7". An empty
     * string hides them, and a request error leaves them unchanged.
     */
    private void getMyShopNumber(){
        VolleyUtil.execute(getActivity(), 0,
                HttpUrl.getOrderNumber("Ongoing",""),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            myShopNumber = resonseObj.getString("data");
                            if(!TextUtils.isEmpty(myShopNumber)){
                                if(Integer.parseInt(myShopNumber)>99){
                                    myshopSingleTxt.setText("99");
                                    myshopTxt.setText("99");
                                }else if(Integer.parseInt(myShopNumber)<=0){
                                    myshopSingleTxt.setVisibility(View.GONE);
                                    myshopTxt.setVisibility(View.GONE);
                                }else {
                                    myshopSingleTxt.setVisibility(View.VISIBLE);
                                    myshopTxt.setVisibility(View.VISIBLE);
                                    myshopSingleTxt.setText(myShopNumber);
                                    myshopTxt.setText(myShopNumber);
                                }
                            }else{
                                myshopSingleTxt.setVisibility(View.GONE);
                                myshopTxt.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                },1,false);
    }

    private void queryMyCardList() {
        SaveMyCardInfo info = SharedPreferencesUtil.getInstance(getContext()).getMyCardInfo();
        if (info != null &&
                !TextUtils.isEmpty(info.getPhone()) &&
                info.getPhone().equals(SharedPreferencesUtil.getInstance(getContext()).getphone_name()) &&
                info.getList() != null &&
                info.getList().size() > 0) {
        }
        // Requests the user's bank cards with funcRange "0". Only a response code of "00000"
        // updates the label. For example, 3 cards show "3张", and an empty or null list shows the
        // no-card text.
        HttpQueryMyCardReq request = new HttpQueryMyCardReq();
        QueryMyCardModel model = new QueryMyCardModel();
        model.setFuncRange("0");
        request.setActivity(getActivity());
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryMyCardReq>() {
            @Override
            public void responseSuccess(HttpQueryMyCardReq request) {
                HttpQueryMyCardResp resp = request.getHttpResponseModel();
                if (resp != null && "00000".equalsIgnoreCase(resp.getRspCd())) {
                    ArrayList<MyBankCardBean> list = resp.getResultList();
                    if (list != null && list.size() > 0) {
                        cardNum.setText(list.size() + "张");
                    } else {
                        cardNum.setText("未绑卡");
                    }
                }
            }

            @Override
            public void responseFaile(Object... objects) {

            }

            @Override
            public void responseError(Object... objects) {

            }
        });
        request.submitRequest();
    }

    //优惠券
    public void queryCoupons() {

        // The request carries the stored access token and no-cache headers. Together with the
        // cache expiry of 1 below, this keeps each refresh from being served an earlier cached
        // coupon list.
        RequestParams params = new RequestParams();
        String Token = SharedPreferencesUtil.getInstance(getContext()).getToken();
        params.addHeader("Access-Token", Token);
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");

        // MyHandler is built with Handler's no-argument constructor, so it binds to the looper of
        // the calling thread. queryCoupons must therefore run on a thread with a looper, normally
        // the main thread, for couponTxt to be updated there.
        final MyHandler myHandler = new MyHandler();
        HttpUtils_2 httpUtils = new HttpUtils_2(60 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(1);

        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, HttpUrl.youhuiquan(), params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                // On success the ResponseInfo travels in message.obj. On failure obj stays null
                // and only the exception code goes into what, which the handler treats as a failed
                // query.
                Message message = new Message();
                message.obj = objectResponseInfo;
                myHandler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                Message message = new Message();
                int code = e.getExceptionCode();
                message.what = code;
                myHandler.sendMessage(message);
            }
        });

    }

    /**
     * Turns the coupon response into the count shown on the coupon row. Only the size of the
     * parsed list is used. For example, a "data" array of 4 items shows "4" and an empty array
     * shows "0". A missing or non-array "data", or a failed request, shows "--".
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info != null) {
                try {
                    JSONObject jsonObject = new JSONObject(info.result.toString());
                    JSONArray cardsJsonArray = jsonObject.getJSONArray("data");
                    ArrayList<CouponsBean.Data.ListData> dataList = new ArrayList<>();
                    // Each array element is converted to a ListData bean through Gson. A malformed
                    // element therefore fails the whole count rather than being skipped.
                    for (int i = 0; i < cardsJsonArray.length(); i++) {
                        JSONObject objData = cardsJsonArray.getJSONObject(i);
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.generateNonExecutableJson().create();
                        CouponsBean.Data.ListData data = gson.fromJson(objData.toString(), new TypeToken<CouponsBean.Data.ListData>() {
                        }.getType());
                        dataList.add(data);
                    }
                    if (dataList != null && dataList.size() > 0) {
                        couponTxt.setText("" + dataList.size());
                    } else {
                        couponTxt.setText("0");
                    }

                } catch (JSONException e) {
                    couponTxt.setText("--");
                }
            } else {
                couponTxt.setText("--");
            }
        }
    }
}
