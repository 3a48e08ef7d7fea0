/*
 * Shows a fund account home page that swaps one container between two inflated views: the
 * opened-account view and the not-opened view. The opened view shows yesterday's profit, total
 * assets, the per-ten-thousand yield, cumulative profit, a yield graph and four collapsible info
 * panels. layout() inflates both views, wires one shared click listener and posts an account
 * query. The JSON reply reaches the main-thread Handler through sendHandlerMsg, and the response
 * code decides which view is shown. The parsed account, the login flag and the average seven-day
 * rate live in LehomeApplication.STORE_BEAN, and the click handlers read them. The transfer-in and
 * transfer-out buttons first call an authorization endpoint, and the Handler then fills TurnInBean
 * or TurnOutBean and opens the next screen.
 */
package cn.ixnenia.Redesign.Function.Financing.Fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Financing.activity.AgreementWebViewAcitivity;
import cn.ixnenia.Redesign.Function.Financing.activity.SafeCardActivity;
import cn.ixnenia.Redesign.Function.Financing.http.HttpRequest;
import cn.ixnenia.Redesign.Function.Financing.http.HttpResponseCallback;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.PurchaseauthReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.AnnualYieldBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseauthResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionAuthResp;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.GraphView;
import cn.ixnenia.Redesign.Function.Financing.util.JyqGragViewData;
import cn.ixnenia.Redesign.Function.Financing.util.JyqHomeOnClick;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.RiseNumberTextView;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixUserLoginRequest;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.fragment_jyq_layout)
public class JyqHomePageFragment extends BaseFragment {
    /**
     * Assigned by setAlreadyKt, setNotKt, onResume and refreshJyq, and passed unchanged to the
     * profit description and calculator screens.
     */
    private String flag;                             //标志  alreadyKh 基金已经开户 ;  notKh 未开户

    /**
     * Two-stage total refresh: this message starts a background thread that sleeps one second,
     * then posts REFRESHTATOL carrying the final total.
     */
    private static final int REFRESHTATOLRUN = 3;    //刷新基金持有余额动画
    /**
     * Second stage: the Handler writes msg.obj straight into total_sum on its own thread.
     */
    private static final int REFRESHTATOL = 4;
    private static final int ANIMRUN = 9;            //刷新基金持有余额动画

    //开户view
    private View home_kh;
    //不开户
    private View home_nkh_new;
    //吉有钱介绍标签
    private RelativeLayout introduction;
    private ImageView introImg;
    /**
     * Starts true because the introduction panel starts expanded while the other three start
     * collapsed; setAlreadyKt re-applies the arrow angle from this flag after every switch to the
     * opened view.
     */
    private boolean introFlag = true;
    private LinearLayout introduction_ll;

    //风险提示标签
    private RelativeLayout riskCue;
    private ImageView riskImg;
    private boolean rislCueFlag = false;
    private LinearLayout rislCue_ll;

    //申请转账到账时间标签
    private RelativeLayout timeRule;
    private ImageView timeRuleImg;
    private boolean timeRuleFlag = false;
    private LinearLayout timeRule_ll;

    //基金公司标签
    private RelativeLayout company;
    private ImageView companyImg;
    private boolean companyFlag = false;
    private LinearLayout company_ll;

    //昨日收益
    private RiseNumberTextView yestoday_sum;
    //总金额
    private RiseNumberTextView total_sum;
    //万份收益
    private RiseNumberTextView wan_profit;
    //累计收益
    private RiseNumberTextView cumulative;
    //收益计算器
    private Button calculation;
    //万份收益
    private RelativeLayout wan_rl;
    //点击跳转到转入转出界面 总资产
    private RelativeLayout totalPro_rl;
    //折线统计图
    @ID(R.id.jyq_graph)
    private LinearLayout graph;
    private GraphView graphView;

    //七日年化收益率描述
    private ImageButton profDesBtn;

    //转入转出按钮
    private Button turnIn, turnOut, kt_make;
    private Thread thread;

    /**
     * Created anew by each sendPurchaseauth call before its request is sent, so message 6 always
     * has a bean to fill with the card fields from the reply.
     */
    private TurnInBean turnInBean;
    private TurnOutBean turnOutBean;

    private boolean animFlag = true;
    //基金账户
    private HttpQueryFundInfoResp fundAct;

    //是否跳转到登录界面
    private boolean isGotoLogin = false;

    /**
     * Holds exactly one of home_kh or home_nkh_new at a time. Every switch calls removeAllViews
     * before addView because adding a view that already has a parent throws IllegalStateException.
     */
    @ID(R.id.fragment_jyq_layout)
    private LinearLayout layout;

    private Button jiyq_ktBtn;
    private TextView detail;

    private Animation transparentAnima;
    private Animation opaqueAnima;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * network replies posted here by sendHandlerMsg update views on that thread. Message codes: 5
     * account query, 6 transfer-in check, 7 transfer-out check, 3 and 4 delayed total, 11 request
     * failure, for which nothing is done here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                if(msg.what == ANIMRUN){
                    // 不做处理
                }else if (msg.what == 5) {//查询基金账户数据
                    // Reply from sendQueryFundAcInf. getString throws JSONException when rspCd or
                    // rspInf is missing; the catch only prints it, so the page keeps whatever view
                    // it had.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        try {
                            String resultCode = jsonObject.getString("rspCd");
                            String rspInf = jsonObject.getString("rspInf");
                            // Opened account: mark the user as logged in, parse the full reply,
                            // cache it both in the field and in STORE_BEAN, then build the opened
                            // view. STORE_BEAN.fundAct must be set before setAlreadyKt because
                            // setKhData reads the totals from STORE_BEAN rather than from its
                            // argument.
                            if ("00000".equals(resultCode)) {
                                isGotoLogin = false;
                                LehomeApplication.STORE_BEAN.ISLOGIN = true;
                                /*
                         * 有基金账户
                         */
                                Gson gson = new Gson();
                                TypeToken<HttpQueryFundInfoResp> token = new TypeToken<HttpQueryFundInfoResp>() {
                                };
                                fundAct = gsonData(jsonObject);
                                LehomeApplication.STORE_BEAN.fundAct = fundAct;
                                setAlreadyKt(fundAct);
                            } else if ("J1103".equals(resultCode)) {//已登录基金账户无数据
                                isGotoLogin = false;
                                LehomeApplication.STORE_BEAN.ISLOGIN = true;
                                Gson gson = new Gson();
                                TypeToken<HttpQueryFundInfoResp> token = new TypeToken<HttpQueryFundInfoResp>() {
                                };
                                fundAct = gson.fromJson(jsonObject.toString(), token.getType());
                                LehomeApplication.STORE_BEAN.fundAct = fundAct;
                                setNotKt(fundAct);
                            } else if ("J0500".equals(resultCode)) {
                                // Not-opened reply while already marked logged in: it triggers
                                // login again and leaves the view and the cached account
                                // untouched.
                                if (LehomeApplication.STORE_BEAN.ISLOGIN) {
                                    /*
                             * 已登录基金账户未开户
                             */
                                    HttpBriviLixUserLoginRequest.login(getActivity(), true);
                                    isGotoLogin = false;
                                } else {
                                    /*
                                 * 未登录基金账户未开户
                                 */
                                    isGotoLogin = true;
                                    // isGotoLogin now routes the open-account button to
                                    // LoginActivity instead of the information-completion screen.
                                    Gson gson = new Gson();
                                    TypeToken<HttpQueryFundInfoResp> token = new TypeToken<HttpQueryFundInfoResp>() {
                                    };
                                    fundAct = gson.fromJson(jsonObject.toString(), token.getType());
                                    LehomeApplication.STORE_BEAN.fundAct = fundAct;
                                    setNotKt(fundAct);
                                }

                            } else {
                                // Any other response code only shows the server's rspInf text as a
                                // toast and keeps the current view.
                                Toast.makeText(getActivity(), rspInf, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.what == 6) {//转入是否允许
                    // Reply from sendPurchaseauth. J0501 asks the user to set a payment password,
                    // J0002 opens the add-bank-card screen, and any other non-success code shows
                    // rspInf.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        try {
                            String resultCode = jsonObject.getString("rspCd");
                            String rspInf = jsonObject.getString("rspInf");
                            // Success: the card description, bank code, colour and image from the
                            // reply are copied onto turnInBean, which sendPurchaseauth created,
                            // and the bean is handed to the transfer-in screen.
                            if ("00000".equals(resultCode)) {
                        /*
                         * 允许加钱
                         */
                                Gson gson = new Gson();
                                TypeToken<PurchaseauthResp> token = new TypeToken<PurchaseauthResp>() {
                                };
                                PurchaseauthResp paResponse = gson.fromJson(jsonObject.toString(), token.getType());
                                turnInBean.setCardDesc(paResponse.getCardDesc());
                                turnInBean.setBankCode(paResponse.getBankCode());
                                turnInBean.setBankColor(paResponse.getBankColor());
                                turnInBean.setBankImage(paResponse.getBankImage());
                                JyqHomeOnClick.gotoTurnInActivity(getActivity(), turnInBean);

                            } else if ("J0501".equals(resultCode)) {//未设置支付密码，请设置支付密码再转入
                                showPwdTipsDialog();
                            } else if ("J0002".equals(resultCode)) {
                                // Uses the user name from the last parsed account reply held in
                                // fundAct.
                                JyqHomeOnClick.gotoJyqAddBankCardActivity(getActivity(), fundAct.getUsrName(), "addCard");
                            } else {
                                Toast.makeText(getActivity(), rspInf, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (msg.what == 7) {//转出是否允许
                    // Reply from sendRedemptionAuth. Only success continues; every other code
                    // shows rspInf as a toast.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        try {
                            String resultCode = jsonObject.getString("rspCd");
                            String rspInf = jsonObject.getString("rspInf");
                            // Copies the allowed type, today's normal and fast amounts, and the
                            // card display fields onto turnOutBean before opening the transfer-out
                            // screen.
                            if ("00000".equals(resultCode)) {
                        /*
                         * 允许转出
                         */
                                Gson gson = new Gson();
                                TypeToken<RedemptionAuthResp> token = new TypeToken<RedemptionAuthResp>() {
                                };
                                RedemptionAuthResp redemptionAuth = gson.fromJson(jsonObject.toString(), token.getType());

                                turnOutBean.setAllowType(redemptionAuth.getAllowType());
                                turnOutBean.setBankCode(redemptionAuth.getBankCode());
                                turnOutBean.setCardDesc(redemptionAuth.getCardDesc());
                                turnOutBean.setTodayAmt(redemptionAuth.getTodayAmt());
                                turnOutBean.setTodayFastAmt(redemptionAuth.getTodayFastAmt());
                                turnOutBean.setBankImage(redemptionAuth.getBankImage());
                                turnOutBean.setBankColor(redemptionAuth.getBankColor());
                                JyqHomeOnClick.gotoTurnOutActivity(getActivity(), turnOutBean);
                            } else {
                                Toast.makeText(getActivity(), rspInf, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.what == 8) {
                    // 七日年化
                } else if (msg.what == REFRESHTATOLRUN) {//基金持有余额
                    // The sleep runs on a new thread so the main thread is not blocked. Example:
                    // custTotalAmt "123456" and lastFee "123" give "1233.33" from setKhData, then
                    // "1234.56" one second later.
                    final String total = (String) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                sendHandlerMsg(REFRESHTATOL, total);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();

                } else if (msg.what == REFRESHTATOL) {
                    // Final total, already divided by 100 to two places in setKhData.
                    String total = (String) msg.obj;
                    total_sum.setText(total);
                } else if (msg.what == 11) {
              /*
               * 无网络或者系统错误
               */
                }
        }
    };
    //吉有钱主页相关单击事件集合
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the clickable views of both inflated layouts and dispatches on
            // view id. Ids that match no case fall to default and do nothing.
            switch (v.getId()) {
                // The not-opened view's yield entry and the opened view's yield row both open the
                // return-rate screen in "wan" mode.
                case R.id.jiyq_nkt_wan:
                case R.id.wan_rl : {// 万份收益
                    JyqHomeOnClick.gotoReturnRateActivity(getActivity(), "wan");
                    break;
                }
                case R.id.jiyq_nkt_new_makeMoney: {
                    // Login is needed when the last query said not-opened while logged out, or
                    // when no token is stored. Otherwise, with a parsed account, it opens
                    // information completion with the user name and "kh"; without one it re-runs
                    // login.
                    if (isGotoLogin||TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken())) {
                        Intent it = new Intent(getActivity(), LoginActivity.class);
                        startActivity(it);
                    } else {// 已登录基金账户，未开通基金账户
                        if (fundAct != null) {//开户
                            JyqHomeOnClick.gotoPrefectInformationActivity(getActivity(), fundAct.getUsrName(), "kh");
                        }  else{
                            HttpBriviLixUserLoginRequest.login(getActivity(), true);
                        }
                    }
                    break;
                }
                case R.id.jyq_nkt_new_detail_tv:
                    gotoJyqDetail();
                    break;
                // The four panel cases share one pattern: the flag records whether the content is
                // visible, a click flips it and snaps the arrow to 180 when expanded or 0 when
                // collapsed.
                case R.id.fund_company: {
                    if (companyFlag) {
                        company_ll.setVisibility(View.GONE);
                        companyFlag = false;
                        rotateMark(0, companyImg);
                    } else {
                        company_ll.setVisibility(View.VISIBLE);
                        companyFlag = true;
                        rotateMark(180, companyImg);
                    }
                    break;
                }
                case R.id.fund_introduction: {
                    if (introFlag) {
                        introduction_ll.setVisibility(View.GONE);
                        introFlag = false;
                        rotateMark(0, introImg);
                    } else {
                        introduction_ll.setVisibility(View.VISIBLE);
                        introFlag = true;
                        rotateMark(180, introImg);
                    }
                    break;
                }
                case R.id.fund_riskCue: {
                    if (rislCueFlag) {
                        rislCue_ll.setVisibility(View.GONE);
                        rislCueFlag = false;
                        rotateMark(0, riskImg);
                    } else {
                        rislCue_ll.setVisibility(View.VISIBLE);
                        rislCueFlag = true;
                        rotateMark(180, riskImg);
                    }
                    break;
                }
                case R.id.fund_timeRule: {
                    if (timeRuleFlag) {
                        timeRule_ll.setVisibility(View.GONE);
                        timeRuleFlag = false;
                        rotateMark(0, timeRuleImg);
                    } else {
                        timeRule_ll.setVisibility(View.VISIBLE);
                        timeRuleFlag = true;
                        rotateMark(180, timeRuleImg);
                    }
                    break;
                }
                case R.id.jiyq_profDesc: {
                    /**
                     * 七日年化收益描述
                     */
                    if (LehomeApplication.STORE_BEAN.ISLOGIN) {// 已登录
                        // averageFeeRat is set only by setNkhData, so when no not-opened reply
                        // carried a profit list the click does nothing even while logged in.
                        if (LehomeApplication.STORE_BEAN != null
                                && LehomeApplication.STORE_BEAN.averageFeeRat != null)
                            JyqHomeOnClick.gotoProfitDescriptionActivity(getActivity(), flag,
                                    LehomeApplication.STORE_BEAN.averageFeeRat);
                    } else {
                        HttpBriviLixUserLoginRequest.login(getActivity(), true);
                    }
                    break;
                }
                // Yesterday's profit and cumulative profit open the same detail screen; the total
                // amount opens it in "turnAll" mode.
                case R.id.jiyq_yestoday_sum:
                case R.id.jyq_cumulative:{ // 昨日收益
                    JyqHomeOnClick.gotoProfitDetailActivity(getActivity(), "profitDetail");
                    break;
                }
                case R.id.jiyq_total_sum: {
                    // 总资产
                    JyqHomeOnClick.gotoProfitDetailActivity(getActivity(), "turnAll");
                    break;
                }
                // Same guard as the profit description: logged in and averageFeeRat cached, or
                // else login is triggered.
                case R.id.jiyq_calculation: {
                    if (LehomeApplication.STORE_BEAN.ISLOGIN) {// 已登录
                        if (LehomeApplication.STORE_BEAN != null
                                && LehomeApplication.STORE_BEAN.averageFeeRat != null) {
                            JyqHomeOnClick.gotoProfitCalculActivity(getActivity(), flag,
                                    LehomeApplication.STORE_BEAN.averageFeeRat);
                        }
                    } else {// 未登录
                        HttpBriviLixUserLoginRequest.login(getActivity(), true);
                    }


                    break;
                }
                case R.id.totalPro_rl: {// 总资产
                    if (LehomeApplication.STORE_BEAN.ISLOGIN) {// 已登录
                        JyqHomeOnClick.gotoProfitDetailActivity(getActivity(), "profitDetail");
                    } else {// 未登录
                        HttpBriviLixUserLoginRequest.login(getActivity(), true);
                    }

                    break;
                }
                // This button replaces the transfer buttons when the total is 0.00 and starts the
                // same transfer-in authorization.
                case R.id.jiyq_kt_make: {
                    if (LehomeApplication.STORE_BEAN.ISLOGIN) {
                        sendPurchaseauth();
                    } else {
                        HttpBriviLixUserLoginRequest.login(getActivity(), true);
                    }
                    break;
                }
                case R.id.jiyq_turnIn: {
                    /**
                     * 转入按钮回调
                     */
                    if (LehomeApplication.STORE_BEAN.ISLOGIN) {
                        sendPurchaseauth();
                    } else {
                        HttpBriviLixUserLoginRequest.login(getActivity(), true);
                    }
                    break;
                }
                case R.id.jiyq_turnOut: {
                    /**
                     * 转出按钮回调
                     */
                    String totalAmt = total_sum.getText().toString();
                    if (!MethodUtils.getInstance().judgeStrIsEmpty(totalAmt)) {
                        if (Double.parseDouble(totalAmt) > 0) {
                            sendRedemptionAuth();
                        } else {
                            Toast.makeText(getActivity(), "您的总资产为0.00元，无需转出", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // The graph container opens the return-rate screen in "week" mode.
                case R.id.jyq_graph: {
                    /**
                     * 统计折线图
                     */
                    JyqHomeOnClick.gotoReturnRateActivity(getActivity(), "week");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the title bar, hidden until setAlreadyKt shows it, with a right-hand "安全卡" action
     * that opens SafeCardActivity. It inflates both page variants once, wires clicks, loads two
     * alpha animations, sends the first account query and registers for external refresh requests.
     */
    @Override
    public View layout(LayoutInflater inflater) {
        getTitleManager().getTitleLayout().setVisibility(View.GONE);//默认不显示
        getTitleManager().setTitle("吉有钱");
        getTitleManager().getRightText().setText("安全卡");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), SafeCardActivity.class);
                startActivity(it);
            }
        });

        // Inflated without a parent so the view stays detached and can be moved in and out of the
        // container on each switch.
        home_kh = LayoutInflater.from(getActivity()).inflate(R.layout.activity_jyq_home, null);
        introduction = (RelativeLayout) home_kh.findViewById(R.id.fund_introduction);
        introduction_ll = (LinearLayout) home_kh.findViewById(R.id.introduction_content_ll);
        introImg = (ImageView) home_kh.findViewById(R.id.introImg);
        riskCue = (RelativeLayout) home_kh.findViewById(R.id.fund_riskCue);
        riskImg = (ImageView) home_kh.findViewById(R.id.riskImg);
        rislCue_ll = (LinearLayout) home_kh.findViewById(R.id.rislCue_content_ll);
        timeRule = (RelativeLayout) home_kh.findViewById(R.id.fund_timeRule);
        timeRuleImg = (ImageView) home_kh.findViewById(R.id.timeRuleImg);
        timeRule_ll = (LinearLayout) home_kh.findViewById(R.id.timeRule_content_ll);
        company = (RelativeLayout) home_kh.findViewById(R.id.fund_company);
        companyImg = (ImageView) home_kh.findViewById(R.id.companyImg);
        company_ll = (LinearLayout) home_kh.findViewById(R.id.company_content_ll);
        yestoday_sum = (RiseNumberTextView) home_kh.findViewById(R.id.jiyq_yestoday_sum);// 昨日收益
        total_sum = (RiseNumberTextView) home_kh.findViewById(R.id.jiyq_total_sum);// 总资产
        wan_profit = (RiseNumberTextView) home_kh.findViewById(R.id.jyqhome_wan_profit);// 万份收益
        cumulative = (RiseNumberTextView) home_kh.findViewById(R.id.jyq_cumulative);// 累计收益
        calculation = (Button) home_kh.findViewById(R.id.jiyq_calculation);// 收益计算器
        wan_rl = (RelativeLayout) home_kh.findViewById(R.id.wan_rl);//** 万份收益
        totalPro_rl = (RelativeLayout) home_kh.findViewById(R.id.totalPro_rl);
        graph = (LinearLayout) home_kh.findViewById(R.id.jyq_graph);
        profDesBtn = (ImageButton) home_kh.findViewById(R.id.jiyq_profDesc);
        turnIn = (Button) home_kh.findViewById(R.id.jiyq_turnIn);
        turnOut = (Button) home_kh.findViewById(R.id.jiyq_turnOut);
        kt_make = (Button) home_kh.findViewById(R.id.jiyq_kt_make);

        // Not-opened variant; its open-account button and detail link are wired in event()
        // together with the opened-view controls.
        home_nkh_new = LayoutInflater.from(getActivity()).inflate(R.layout.activity_jyq_nkt_new, null);
        jiyq_ktBtn = (Button) home_nkh_new.findViewById(R.id.jiyq_nkt_new_makeMoney);
        detail = (TextView) home_nkh_new.findViewById(R.id.jyq_nkt_new_detail_tv);

        event();

        transparentAnima = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_totransparent);
        opaqueAnima = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_toopaque);

        // The reply arrives later through message 5; until then onResume shows the cached account
        // or the not-opened view.
        sendQueryFundAcInf();
        // Any sender of "jyqHomepageRefesh" triggers a new account query; onDestroy removes this
        // registration.
        MessageManager.manager().registMessage("jyqHomepageRefesh", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                sendQueryFundAcInf();
            }
        }));
      return super.layout(inflater);
    }

    /**
     * Registers the shared onClick listener on every interactive view of both variants; a view
     * added to a layout also needs a line here, or its case in onClick never fires.
     */
    private void event() {
        graph.setOnClickListener(onClick);// 折线统计图
        introduction.setOnClickListener(onClick);
        riskCue.setOnClickListener(onClick);
        timeRule.setOnClickListener(onClick);
        company.setOnClickListener(onClick);
        yestoday_sum.setOnClickListener(onClick);
        cumulative.setOnClickListener(onClick);
        total_sum.setOnClickListener(onClick);
        calculation.setOnClickListener(onClick);
        wan_rl.setOnClickListener(onClick);
        totalPro_rl.setOnClickListener(onClick);
        turnIn.setOnClickListener(onClick);
        turnOut.setOnClickListener(onClick);
        profDesBtn.setOnClickListener(onClick);
        kt_make.setOnClickListener(onClick);
        jiyq_ktBtn.setOnClickListener(onClick);
        detail.setOnClickListener(onClick);
    }

    /**
     * On every resume, it rebuilds the opened view from the cached STORE_BEAN account when a token
     * exists and the cache has a user name; otherwise it shows the not-opened view without
     * querying. Rebuilding reruns setKhData, so the profit animation and the one-second total
     * refresh replay on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken()) && LehomeApplication.STORE_BEAN.fundAct != null && !TextUtils.isEmpty(LehomeApplication.STORE_BEAN.fundAct.getUsrName())) {
            setAlreadyKt(LehomeApplication.STORE_BEAN.fundAct);
        } else {
            layout.removeAllViews();
            getTitleManager().getTitleLayout().setVisibility(View.GONE);
            layout.addView(home_nkh_new);
            flag = "notKh";
        }

    }
    //已登录则重新查询，否则恢复到未登录状态。
    public void refreshJyq(){
        // With a stored token, it asks the server again and lets message 5 choose the view;
        // without one, it switches to the not-opened view immediately with no request.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken())) {
            sendQueryFundAcInf();
        } else {
            layout.removeAllViews();
            getTitleManager().getTitleLayout().setVisibility(View.GONE);
            layout.addView(home_nkh_new);
            flag = "notKh";
        }
    }
    /**
     * Clears the refresh registration so later refresh messages no longer start queries from a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageManager.manager().clearMessage("jyqHomepageRefesh");
    }

    /**
     * 设置开户的页面内容
     *
     */
    private void setAlreadyKt(HttpQueryFundInfoResp fundAct) {
        // Data and graph are filled before the view swap so the view is complete when attached.
        // The final rotation restores the introduction arrow, whose state persists in introFlag
        // across switches.
        getTitleManager().getTitleLayout().setVisibility(View.VISIBLE);
        setKhData(fundAct);
        setGraph(fundAct);
        flag = "alreadyKh";
        layout.removeAllViews();
        layout.addView(home_kh);
        rotateMark(introFlag ? 180 : 0, introImg);
    }

    /**
     * Recomputes the cached average seven-day rate before showing the not-opened view, so the rate
     * is ready for the calculator and description screens.
     */
    private void setNotKt(HttpQueryFundInfoResp fundAct) {
        getTitleManager().getTitleLayout().setVisibility(View.GONE);
        setNkhData(fundAct);
        layout.removeAllViews();
        layout.addView(home_nkh_new);
        flag = "notKh";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 发送MSG
     *
     * @param what
     * @param obj
     */
    private void sendHandlerMsg(int what, Object obj) {
        // Safe to call from any thread: the message is queued on the Handler's looper, and
        // handleMessage runs there in posting order.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 弹出未设置密码的提示
     */
    private void showPwdTipsDialog() {
        /**
         * 未设置支付密码提示
         */
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.drawable.pop_ico_info_1, "基金账户未设置支付密码，无法转入", "",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JyqHomeOnClick.gotoChangePayPwdActivity(getActivity());
                    }
                }, "设置支付密码", true);
        dialog.show();
    }

    /**
     * 解析出基金账户后的数据
     *
     * @param jsonObject
     * @return
     */
    private HttpQueryFundInfoResp gsonData(JSONObject jsonObject) {
        // Maps the whole reply onto HttpQueryFundInfoResp with Gson's default field-name matching;
        // keys absent from the JSON leave the matching fields null.
        Gson gson = new Gson();
        TypeToken<HttpQueryFundInfoResp> token = new TypeToken<HttpQueryFundInfoResp>() {
        };
        HttpQueryFundInfoResp fundAct = gson.fromJson(jsonObject.toString(), token.getType());
        return fundAct;
    }

    /**
     * 设置基金已开户时的数据（昨日收益、万份收益、累计收益、总资产）
     *
     * @param fundAct
     */
    private void setKhData(HttpQueryFundInfoResp fundAct) {
        /** 昨日收益 */
        if (!MethodUtils.getInstance().judgeStrIsEmpty(fundAct.getLastFee())) {
            // Amounts arrive as strings in hundredths and are divided by 100 to two places.
            // Example: lastFee "5" gives 0.05, animated over 1000 ms in "##0.00" format; a value
            // of zero shows the "暂无收益" text instead.
            float yestodayPro = (float) PreciseCompute.div(Double.parseDouble(fundAct.getLastFee()), 100, 2);
            if (yestodayPro == 0) {
                yestoday_sum.setText("暂无收益");
            } else {
                yestoday_sum.withNumber(yestodayPro);
                yestoday_sum.setFormat(new DecimalFormat("##0.00"));
                yestoday_sum.setDuration(1000);
                yestoday_sum.start();
            }

        }
        /**
         * 总资产金额
         */
        if (!MethodUtils.getInstance().judgeStrIsEmpty(fundAct.getCustTotalAmt())
                && !MethodUtils.getInstance().judgeStrIsEmpty(fundAct.getLastFee())) {
            String yestodayPro = PreciseCompute.div(LehomeApplication.STORE_BEAN.fundAct.getLastFee(), "100", 2);
            String total = PreciseCompute.div(LehomeApplication.STORE_BEAN.fundAct.getCustTotalAmt(), "100", 2);
            // A non-zero total shows the transfer-in and transfer-out buttons; exactly "0.00"
            // shows only the single open-and-deposit button.
            if (!"0.00".equals(total)) {
                kt_make.setVisibility(View.GONE);
                turnIn.setVisibility(View.VISIBLE);
                turnOut.setVisibility(View.VISIBLE);
            } else {
                kt_make.setVisibility(View.VISIBLE);
                turnIn.setVisibility(View.GONE);
                turnOut.setVisibility(View.GONE);
            }

            // Shows the total minus yesterday's profit first; the REFRESHTATOLRUN message replaces
            // it with the real total after one second.
            String bef = PreciseCompute.sub(total, yestodayPro);
            total_sum.setText(bef);
            String totalAmt = PreciseCompute.div(LehomeApplication.STORE_BEAN.fundAct.getCustTotalAmt(), "100", 2);
            // 执行持有余额动画
            sendHandlerMsg(REFRESHTATOLRUN, totalAmt);
        }

        /**
         * 万份收益
         */
        if (!MethodUtils.getInstance().judgeStrIsEmpty(fundAct.getFeeRat())) {
            // The per-ten-thousand yield is shown as received, without scaling.
            wan_profit.setText(fundAct.getFeeRat());
        }

        /**
         * 累计收益金额
         */
        if (!MethodUtils.getInstance().judgeStrIsEmpty(fundAct.getCustEarnTotalAmt())) {
            // Converted through a double, so custEarnTotalAmt "1250" shows as "12.5" while zero is
            // written as "0.00".
            double totalPro = PreciseCompute.div(Double.parseDouble(fundAct.getCustEarnTotalAmt()), 100, 2);
            if (totalPro == 0) {
                cumulative.setText("0.00");
            } else {
                cumulative.setText(String.valueOf(totalPro));
            }

        }
    }

    /**
     * 设置七日年化收益（保留5位有效小数）
     *
     * @param fundAct
     */
    private void setNkhData(HttpQueryFundInfoResp fundAct) {
        // Sums every non-empty sevenDayFeeRat and divides by 7 to five places, whatever the list
        // length. Example: seven entries of 2.5 sum to 17.5 and give 2.50000. The last entry's
        // rate is cached as currentFeeRat only when it is non-empty. A null account or an empty
        // list leaves both cached values unchanged.
        String feeRat = "0";
        if (null != fundAct && fundAct.getProfitList().size() > 0) {
            for (int i = 0; i < fundAct.getProfitList().size(); i++) {
                String sevenDayFeeRat = ((AnnualYieldBean) fundAct.getProfitList().get(i)).getSevenDayFeeRat();
                if (!MethodUtils.getInstance().judgeStrIsEmpty(sevenDayFeeRat)) {
                    feeRat = PreciseCompute.add(feeRat, sevenDayFeeRat);
                    if (i == fundAct.getProfitList().size() - 1) {
                        double currentFeeRat = Double.parseDouble(sevenDayFeeRat);
                        LehomeApplication.STORE_BEAN.currentFeeRat = currentFeeRat;
                    }

                }
            }
            LehomeApplication.STORE_BEAN.averageFeeRat = (PreciseCompute.div(feeRat, "7", 5));
        }
    }

    /**
     * 统计图表数据
     *
     * @param fundAct
     */
    private void setGraph(HttpQueryFundInfoResp fundAct) {

        // The graph spans the full screen width and 180 dp of height converted to pixels, centred
        // in its parent.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int scrWidth = dm.widthPixels;
        int scrHeight = MethodUtils.getInstance().dip2px(getActivity(), 180);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrWidth, scrHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        graphView = JyqGragViewData.getLineData(fundAct, getActivity(), 4);

        // Clears the previous graph so repeated account replies replace the chart instead of
        // stacking new ones below it.
        graph.removeAllViews();

        graph.addView(graphView, layoutParams);

    }

    /**
     * 查询基金开户信息接口
     */
    public void sendQueryFundAcInf() {
        // Public so that refreshJyq and the registered refresh message can trigger it. The fund
        // company and fund ids are fixed literals shared with the transfer requests.
        QueryFundAcInfReq fundAcInfo = new QueryFundAcInfReq();
        fundAcInfo.setFundCorpId("10000");
        fundAcInfo.setFundNo("1000");
        String url = UrlManager.QUERYFUNDACINFO;
        HttpRequest.asynRequestJson(url, fundAcInfo, getActivity(), HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(org.json.JSONObject jsonObject) {
                // Null replies and exceptions are dropped, so a failed query leaves the page as it
                // was.
                if (jsonObject != null) {
                    sendHandlerMsg(5, jsonObject);
                }
            }

            @Override
            public void onException(Throwable _throwable) {
            }
        });
    }

    /**
     * 转入申请允许接口
     */
    private void sendPurchaseauth() {
        // The progress dialog is dismissed in both callbacks before the result is posted, so it
        // never outlives the request.
        final SafeProgressDialog progressDialog = new SafeProgressDialog(getActivity(), "");
        progressDialog.show();
        turnInBean = new TurnInBean();
        turnInBean.setFundCorpId("10000");
        PurchaseauthReq paRequest = new PurchaseauthReq();
        paRequest.setFundCorpId(turnInBean.getFundCorpId());
        String url = UrlManager.PURCHASEAUTH;
        HttpRequest.asynRequestJson(url, paRequest, getActivity(), HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                sendHandlerMsg(6, jsonObject);

            }

            @Override
            public void onException(Throwable _throwable) {
                progressDialog.dismiss();
                // Failure posts message 11, which the Handler receives without any visible action.
                sendHandlerMsg(11, null);
            }
        });
    }

    /**
     * 转出请求接口
     */
    private void sendRedemptionAuth() {
        // The bean's ids are copied into the request body, which reuses QueryFundAcInfReq; message
        // 7 later adds the authorization results to the same bean.
        turnOutBean = new TurnOutBean();
        turnOutBean.setFundCorpId("10000");
        turnOutBean.setFundNo("1000");
        final SafeProgressDialog progressDialog = new SafeProgressDialog(getActivity(), "");
        progressDialog.show();
        QueryFundAcInfReq fundAcInfo = new QueryFundAcInfReq();
        fundAcInfo.setFundCorpId(turnOutBean.getFundCorpId());
        fundAcInfo.setFundNo(turnOutBean.getFundNo());
        String url = UrlManager.REDEMPTIONAUTH;
        HttpRequest.asynRequestJson(url, fundAcInfo, getActivity(), HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                sendHandlerMsg(7, jsonObject);
            }

            @Override
            public void onException(Throwable _throwable) {
                progressDialog.dismiss();
                sendHandlerMsg(11, null);
            }
        });
    }

    /**
     * 旋转
     *
     * @param rotate
     * @param imageView
     */
    private void rotateMark(int rotate, ImageView imageView) {

        // Each call starts from 0 and pivots on the image centre, so the angle is absolute: 180
        // means expanded and 0 collapsed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, rotate, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Zero duration with fill-after makes the rotation an instant snap that keeps the final
        // angle after the animation ends.
        rotateAnimation.setDuration(0); // 设置动画时长
        // 保持动画完成后的状态
        rotateAnimation.setFillAfter(true); // true表示保持动画结束时的最后一帧
        imageView.startAnimation(rotateAnimation);
    }

    //进入吉有钱介绍界面
    private void gotoJyqDetail() {
        String url = "http://static.m.fund-portal.example/luckyRich/luckyRichDetails.html ";
        // Opens the web view screen, passing the page address and its title as intent extras.
        Intent intent = new Intent(getActivity(), AgreementWebViewAcitivity.class);
        //开启新的Activity时传递的数据
        intent.putExtra("url", url);
        intent.putExtra("title", "吉有钱介绍");
        startActivity(intent);
    }
}
