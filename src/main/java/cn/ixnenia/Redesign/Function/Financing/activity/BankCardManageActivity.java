/*
 * Lists the user's bound bank cards and runs the unbind flow for a tapped card. Each network call
 * shows a progress dialog, dismisses it in both callbacks and posts the JSON reply to the Handler
 * under a message code: 0 card list, 2 unbind check, 3 redemption info, 4 SMS code, 11 network
 * error. Parsing and UI work therefore run in handleMessage. The unbind check either opens the
 * password screen for the tapped card, or first sends the user to set a pay password or to
 * transfer the fund balance out. The fields myCardBean and turnOutBean carry state from the
 * request that sets them to the screen started after the reply.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.adapter.MyCardListAdapter;
import cn.ixnenia.Redesign.Function.Financing.http.HttpRequest;
import cn.ixnenia.Redesign.Function.Financing.http.HttpResponseCallback;
import cn.ixnenia.Redesign.Function.Financing.model.bean.MyCardBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.request.FuncRangeReq;
import cn.ixnenia.Redesign.Function.Financing.model.request.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.request.SMSCodeRequest;
import cn.ixnenia.Redesign.Function.Financing.model.response.QuerycardResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionAuthResp;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.Financing.util.BottomThreeDialog;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.Financing.util.ProgressDialogUtil;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *管理银行卡,解除绑定，转出
 */

@LAYOUT(R.layout.activity_mybankcard)
public class BankCardManageActivity extends BaseActivity{
    /**
     * Passed to call from the Handler's code-0 branch, and it is the only callID that call acts
     * on.
     */
    private final static int QUERYCARDSUCCESS = 1;
    
    /**View*/
    @ID(R.id.addBankcard_list)
    private ListViewForScrollView listView;
    @ID(R.id.addBankcard_rl)
    private Button addCardBtn;

    /**
     * Data
     */
    private MyCardListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData, so adding to it and then
     * calling notifyDataSetChanged is what refreshes the rows.
     */
    private ArrayList<MyCardBean> list;
    /**
     * Set when a row is tapped, then put in the Intent for the unbind password screen, so it has
     * to be assigned before requestDelete's reply arrives.
     */
    private MyCardBean myCardBean;
    /**
     * Created by sendRedemptionAuth before its request goes out; the code-3 branch fills it from
     * the reply and passes it to the turn-out screen.
     */
    private TurnOutBean turnOutBean;
    
    @Override
    public void event() {
        addCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "add" entry points, this button and the title's right button, only show a
                // toast.
                showShortToast("功能暂未开放");
            }
        });

        getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("功能暂未开放");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which matches the rows because the adapter
                // shares that list.
                myCardBean = list.get(position);
                showDeleteRequest();
            }
        });
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的银行卡");
        getTitleManager().getRightBtn().setText("添加");
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
         // The list must exist before the adapter is built and before queryBankCard, whose reply
         // appends to it.
         list = new ArrayList<MyCardBean>();
        adapter = new MyCardListAdapter(this, list);
        listView.setAdapter(adapter);
        queryBankCard();
    }

    public void call(int callID, Object[] args) {
        // args[0] is the whole response JSONObject, turned back into text so Gson can map it onto
        // QuerycardResp.
        if (callID == QUERYCARDSUCCESS) {
            JSONObject jsonResp = (JSONObject) args[0];
            Gson gson = new Gson();
            TypeToken<QuerycardResp> type = new TypeToken<QuerycardResp>() {
            };
            // This local shadows the myCardBean field, which keeps the last tapped card.
            QuerycardResp myCardBean = gson.fromJson(jsonResp.toString(), type.getType());
            // The parsed response is also kept application-wide in STORE_BEAN, and REFRESHCARD is
            // cleared once it is stored.
            LehomeApplication.STORE_BEAN.myCardBean = myCardBean;
            LehomeApplication.STORE_BEAN.REFRESHCARD = false;
            ArrayList<MyCardBean> mList = myCardBean.getCardInfo();
            // A null cardInfo hides the list, while an empty one leaves it visible with no rows.
            // Cards are appended rather than replacing the list, so each call adds to whatever the
            // list already holds.
            if (mList != null) {
                list.addAll(mList);
                listView.setVisibility(View.VISIBLE);
            } else
                listView.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built as a field with no Looper argument, so it binds to the thread that constructs the
     * activity. Every branch expects msg.obj to be a JSONObject, except code 11, whose obj is
     * null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject jsonResp = (JSONObject) msg.obj;
                try {
                    // getString throws JSONException when rspCd or rspInf is missing, and the
                    // catch only prints the trace, so the user sees no message in that case.
                    String resultCode = jsonResp.getString("rspCd");
                    String rspInf = jsonResp.getString("rspInf");
                    // Only rspCd "00000" takes the success path; any other code shows rspInf as a
                    // toast.
                    if ("00000".equals(resultCode)) {
                        call(QUERYCARDSUCCESS, new Object[]{jsonResp});
                    } else {
                        showShortToast(rspInf);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 2) {
                JSONObject jsonResp = (JSONObject) msg.obj;
                try {
                    String resultCode = jsonResp.getString("rspCd");
                    String rspInf = jsonResp.getString("rspInf");
                    if ("00000".equals(resultCode)) {
                        // Success means the card can be unbound, so the password screen opens with
                        // myCardBean.
                        gotoPwdActivity();


                    } else if ("J0501".equals(resultCode)) {
                        //2.未设置支付密码
                        showPwdTipsDialog();

                    } else if ("J1013".equals(resultCode)) {
                        //3.基金账户余额不为0，无法解除绑定
                        showTurnOutTipsDialog();

                    } else
                        showShortToast(rspInf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                JSONObject jsonResp = (JSONObject) msg.obj;
                try {
                    String resultCode = jsonResp.getString("rspCd");
                    String rspInf = jsonResp.getString("rspInf");
                    if ("00000".equals(resultCode)) {
                        //查询快速赎回信息返回的数据
                        Gson gson = new Gson();
                        TypeToken<RedemptionAuthResp> token = new TypeToken<RedemptionAuthResp>() {
                        };
                        RedemptionAuthResp redemptionAuth = gson.fromJson(jsonResp.toString(), token.getType());

                        // turnOutBean was created by sendRedemptionAuth, the only request whose
                        // reply comes back under code 3.
                        turnOutBean.setAllowType(redemptionAuth.getAllowType());
                        turnOutBean.setBankCode(redemptionAuth.getBankCode());
                        turnOutBean.setCardDesc(redemptionAuth.getCardDesc());
                        turnOutBean.setTodayAmt(redemptionAuth.getTodayAmt());
                        turnOutBean.setTodayFastAmt(redemptionAuth.getTodayFastAmt());
                        gotoTurnOutActivity();
                    } else
                        showShortToast(rspInf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 4) {
                JSONObject jsonResp = (JSONObject) msg.obj;
                try {
                    String resultCode = jsonResp.getString("rspCd");
                    String rspInf = jsonResp.getString("rspInf");
                    if ("00000".equals(resultCode)) {
                        gotoChangePayPwdActivity();
                    } else
                        showShortToast(rspInf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 11) {
                // Code 11 is posted by the onException of every request, so all failures share
                // this one toast.
                showShortToast("网络异常");
            }

        }
    };

    private void queryBankCard() {
        ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "");
        progressDialog.show();
        FuncRangeReq func = new FuncRangeReq();
        func.setFuncRange("0");
        String url = UrlManager.QUERYCARD;
        HttpRequest.asynRequestJson(url, func, this, HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                // The dialog is dismissed before posting, so the Handler's toast or new screen
                // appears without it.
                progressDialog.dismiss();
                sendHandlerMsg(0, jsonObject);
            }

            @Override
            public void onException(Throwable throwable) {
                sendHandlerMsg(11, null);
                progressDialog.dismiss();
            }
        });
    }

    private void showDeleteRequest() {
        // The sheet's first option triggers requestDelete, and the other option slot is passed
        // empty with no listener.
        BottomThreeDialog dialog = new BottomThreeDialog(this, "解除绑定", getResources().getColor(R.color.jyq_blue)
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDelete();
            }
        }, "", 0, null);
        dialog.show();

    }

    private void requestDelete() {
        String url = UrlManager.DELETECARDVAILDATE;
        ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "");
        progressDialog.show();
        // No request body is sent, and the server's reply decides which of the three outcomes in
        // the code-2 branch follows.
        HttpRequest.asynRequestJson(url, null, this, HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                sendHandlerMsg(2, jsonObject);
            }

            @Override
            public void onException(Throwable throwable) {
                progressDialog.dismiss();
                sendHandlerMsg(11, null);
            }
        });
    }

    /**
     * Wraps each callback result in a new Message so that every reply, success or failure, is
     * handled in handleMessage in the order it was posted.
     */
    private void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void sendRedemptionAuth() {
        // A fresh TurnOutBean is made for each attempt. The fund corp id and fund number set here
        // are sent in the request and go on to the turn-out screen together with the reply's
        // fields.
        turnOutBean = new TurnOutBean();
        turnOutBean.setFundCorpId("10000");
        turnOutBean.setFundNo("1000");

        QueryFundAcInfReq fundAcInfo = new QueryFundAcInfReq();
        fundAcInfo.setFundCorpId(turnOutBean.getFundCorpId());
        fundAcInfo.setFundNo(turnOutBean.getFundNo());
        String url = UrlManager.REDEMPTIONAUTH;
        ProgressDialogUtil progressDialog = new ProgressDialogUtil(this, "");
        progressDialog.show();
        HttpRequest.asynRequestJson(url, fundAcInfo, this, HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                sendHandlerMsg(3, jsonObject);
            }

            @Override
            public void onException(Throwable throwable) {
                sendHandlerMsg(11, null);
                progressDialog.dismiss();

            }
        });
    }

    private void showPwdTipsDialog() {
        // Shown for code J0501, and its button starts the SMS code request whose code-4 reply
        // opens the pay password change screen.
        BottomMsgDialog dialog = new BottomMsgDialog(this, R.drawable.pop_ico_info_1, "基金账户未设置支付密码，无法解除绑定", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调起修改交易密码
                getSMSCode();
            }
        }, "去设置", true);
        dialog.show();
    }
    private void getSMSCode() {
        // The SMS goes to the phone number stored in SharedPreferences, and the request carries
        // businessType "4".
        String mobilePhone = SharedPreferencesUtil.getInstance(this).getPhone();
        SafeProgressDialog progressDialog = new SafeProgressDialog(this);
        progressDialog.show();
        SMSCodeRequest sms = new SMSCodeRequest();
        sms.setMobileNum(mobilePhone);
        sms.setBusinessType("4");
        String url = UrlManager.GETCODE;
        HttpRequest.asynRequestJson(url, sms, this, HttpRequest.HttpReqMethod.POST, new HttpResponseCallback() {
            @Override
            public void onHttpResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                sendHandlerMsg(4, jsonObject);
            }

            @Override
            public void onException(Throwable throwable) {
                sendHandlerMsg(11, null);
                progressDialog.dismiss();
            }
        });
    }
    private void showTurnOutTipsDialog() {
        // Shown for code J1013, and its "转出" button starts sendRedemptionAuth, which leads to the
        // turn-out screen instead of retrying the unbind.
        BottomMsgDialog dialog = new BottomMsgDialog(this, R.drawable.pop_ico_info_1, "基金账户余额不为0，无法解除绑定", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedemptionAuth();
            }
        }, "转出", true);
        dialog.show();
    }

    private void gotoChangePayPwdActivity() {
        SharedPreferencesUtil.getInstance(this).getPhone();
        Intent it = new Intent(this, ChangePayPwdSMSActivity.class);
        startActivity(it);
    }

    private void gotoAddBankCardActivity() {
        Intent it = new Intent(this, JyqAddBankCardActivity.class);
        startActivity(it);
    }

    private void gotoPwdActivity() {
        Intent it = new Intent(this, DeleteCardPwdActivity.class);
        // MyCardBean has to be Serializable or Parcelable, because putExtra only accepts one of
        // those for an object.
        it.putExtra("myCardBean", myCardBean);
        startActivity(it);
    }

    private void gotoTurnOutActivity() {
        Intent it = new Intent(this, JyqTurnOutActivity.class);
        // Carries the fund ids set in sendRedemptionAuth along with the allow type, bank code,
        // card description and daily amounts copied from the redemption reply.
        it.putExtra("turnOutBean", turnOutBean);
        startActivity(it);
    }
}
