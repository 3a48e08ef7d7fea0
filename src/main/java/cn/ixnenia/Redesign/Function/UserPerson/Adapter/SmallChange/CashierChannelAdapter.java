/*
 * Builds the list of payment channels shown at the cashier and renders each entry in one of three
 * row layouts. The constructor copies the given channels, drops some by apiCode and by the top-up
 * and blended-pay flags, and stores the result as the adapter's list. It also asks UserInfoManager
 * to refresh the balance and redraws when called back. getItemViewType picks a layout from the
 * entry's class and its PageTags visibility, and view fills that layout in. selectedData decides
 * which rows show the selected tag; replacing it from outside only shows after the list is
 * redrawn.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CashierChannelAdapter extends BaseAdapter<Object> {
    /**
     * Read only while the list is built: when true, filterWuxi drops CITIC101 no matter which
     * community is saved.
     */
    private boolean isTopUp;
    private String orderAmt;
    /**
     * When true, the first channel whose apiCode or cashierChannelType is BALANCE is left out of
     * the list.
     */
    private boolean isBlendPay;
    private final String newCardPayStr = "使用新卡付款";
    private CashierChannelData selectedData; //选中的缴费渠道

    public CashierChannelData getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(CashierChannelData selectedData) {
        this.selectedData = selectedData;
    }

    public CashierChannelAdapter(boolean isTopUp, String orderAmt, ArrayList<CashierChannelData> list, CashierChannelData selectedData, boolean isBlendPay) {
        this.isTopUp = isTopUp;
        this.isBlendPay = isBlendPay;
        this.orderAmt = orderAmt;
        this.selectedData = selectedData;
        // sortCashierChannelDatas works on its own ArrayList copy, so the caller's list keeps
        // every channel and only the filtered copy becomes the adapter's data.
        setList(sortCashierChannelDatas(list));
        // Balance rows show UserInfoManager.getBlance(), so when the balance request calls back,
        // the whole list is redrawn to pick up the new amount.
        UserInfoManager.updateBlanceHttpRequest(new UserInfoManager.UpdataBlanceImp() {

            @Override
            public void updataBlance() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 过滤收银台渠道，生成展示列表
     */
    private ArrayList<Object> sortCashierChannelDatas(ArrayList<CashierChannelData> list) {
        ArrayList<CashierChannelData> datas = new ArrayList<>(list);

        filterWuxi(datas);
        //控制苹果支付
        filterApplePay(datas);
        if (isBlendPay) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getApiCode().equalsIgnoreCase("BALANCE") || datas.get(i).getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                    datas.remove(i);
                    break;
                }
            }
        }
        int notValidPos = -1;
        int datasSize = datas.size();
        // notValidPos is the index of the first channel whose PageTags mark it not visible, or -1
        // if every channel is visible.
        for (int i = 0; i < datasSize; i++) {
            if (!datas.get(i).getPageTags().isVISIBILITY()) {
                notValidPos = i;
                break;
            }
        }


        // Both branches copy datas in its existing order into a new Object list, which
        // getItemViewType and view later cast back entry by entry.
        ArrayList<Object> showDatas = new ArrayList<>();
        if (notValidPos > -1) {
            showDatas.addAll(datas.subList(0, notValidPos));

            showDatas.addAll(datas.subList(notValidPos, datasSize));
        } else {
            showDatas.addAll(datas);
        }

        return showDatas;
    }

    /**
     * Layout type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1, because ListView uses them to index its recycled views.
     */
    private static class ItemViewType {
        private static final int TYPE_NEW_CARD_PAY = 0, TYPE_INVALID_CARD = 1, TYPE_VALID_CARD = 2;
    }


    @Override
    public int getItemViewType(int position) {
        // A String entry selects the new-card row. Any other entry is cast to CashierChannelData,
        // and its PageTags visibility picks the selectable layout or the greyed-out one.
        Object data = getData(position);
        if (data instanceof String) {
            return ItemViewType.TYPE_NEW_CARD_PAY;
        } else if (((CashierChannelData) data).getPageTags().isVISIBILITY()) {
            return ItemViewType.TYPE_VALID_CARD;
        }
        return ItemViewType.TYPE_INVALID_CARD;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three ItemViewType ids, so each layout is recycled only into rows of the
        // same kind.
        return 3;
    }

    /*
    * 控制苹果支付
    * */
    private void filterApplePay(ArrayList<CashierChannelData> datas) {
        // Removes the first APPLEPAY001 channel, compared ignoring case, and stops; every other
        // channel passes through.
        for (int i = 0; i < datas.size(); i++) {
            CashierChannelData data = datas.get(i);
            if (data.getApiCode().equalsIgnoreCase("APPLEPAY001")) {
                datas.remove(data);
                break;
            }
        }
    }

    /*
    * 仅当非充值且当前社区在 wuxi_data 列表中时保留中信渠道
    * */
    private void filterWuxi(ArrayList<CashierChannelData> datas) {
        // The area match compares both ids as strings ignoring case, e.g. a communityId of 1001
        // and an area id of 1001 keep the channel. If the JSON fails to parse or one of its lists
        // is null, the exception is only printed and CITIC101 stays in the list.
        String data = SharedPreferencesUtil.getInstance(getContext()).getValue("wuxi_data");
        if (!StringUtil.isEmpty(data) && !isTopUp) {
            try {
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                CommunityData cb = gson.fromJson(data, new TypeToken<CommunityData>() {
                }.getType());
                List<CommunityData.Data> datas1 = cb.getData();
                boolean hasJiacHeng = false;
                for (int j = 0; j < datas1.size(); j++) {
                    CommunityData.Data data1 = datas1.get(j);
                    for (int k = 0; k < data1.getCommunityItemList().size(); k++) {
                        if ((data1.getCommunityItemList().get(k).getCommunityId() + "").equalsIgnoreCase(SharedPreferencesUtil.getInstance(getContext()).getAreaId() + "")) {
                            hasJiacHeng = true;
                        }
                    }
                }
                if (!hasJiacHeng) {
                    for (int i = 0; i < datas.size(); i++) {
                        CashierChannelData data1 = datas.get(i);
                        if (data1.getApiCode().equalsIgnoreCase("CITIC101")) {
                            datas.remove(data1);
                            break;
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no saved community list, or for a top-up, the first CITIC101 channel is removed
            // whenever it is present.
            for (int i = 0; i < datas.size(); i++) {
                CashierChannelData data1 = datas.get(i);
                if (data1.getApiCode().equalsIgnoreCase("CITIC101")) {
                    datas.remove(data1);
                    break;
                }
            }
        }
    }

    @Override
    public View view(int position, View view, ViewGroup parent) {
        // Each case inflates its own layout and stores its own kind of tag, so a recycled view is
        // only cast back to the holder it was built with, as the three view types keep the layouts
        // apart.
        int itemViewType = getItemViewType(position);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        switch (itemViewType) {
            case ItemViewType.TYPE_NEW_CARD_PAY:
                TextView tv;
                if (null == view) {
                    view = mLayoutInflater.inflate(R.layout.new_card_pay_item, parent, false);
                    tv = (TextView) view.findViewById(R.id.new_card_pay_tv);
                    view.setTag(tv);
                } else {
                    tv = (TextView) view.getTag();
                }
                String str = getData(position).toString();
                tv.setText(str);
                break;
            case ItemViewType.TYPE_INVALID_CARD:
                InvalidCardViewHolder holder;
                if (null == view) {
                    holder = new InvalidCardViewHolder();
                    view = mLayoutInflater.inflate(R.layout.invalid_card_pay_item, parent, false);
                    holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.tips = (TextView) view.findViewById(R.id.cashier_channel_tips);
                    view.setTag(holder);
                } else {
                    holder = (InvalidCardViewHolder) view.getTag();
                }
                CashierChannelData data = (CashierChannelData) getData(position);
                // Quick-pay cards load their picture from picUrl through Glide; other channels use
                // a bundled drawable chosen by getIcon.
                if (data.isNeedQuickPay()) {
                    Glide.with(getContext()).load(data.getPicUrl()).into(holder.icon);
                } else {
                    holder.icon.setImageResource(getIcon(data));
                }
                if (data.getPageTags() != null) {

                    if (data.getPageTags().isCREDIT_CARD_EXP()) {
                        holder.tips.setText("已过期");
                    }
                }
                holder.title_tv.setText(data.getInstName());
                // An expired card keeps the expiry tip. Otherwise BALANCE shows the
                // available balance and all others show the not-supported message.
                if (data.getPageTags() != null && data.getPageTags().isCREDIT_CARD_EXP())
                    holder.tips.setText("已过期");
                else if (data.getApiCode().equalsIgnoreCase("BALANCE"))
                    holder.tips.setText(amountDesc(UserInfoManager.getBlance()));
                else
                    holder.tips.setText("该付款方式不支持当前交易");

                break;
            case ItemViewType.TYPE_VALID_CARD:
                Holder holder1;
                if (null == view) {
                    view = mLayoutInflater.inflate(R.layout.item_cashier_channel, parent, false);
                    holder1 = new Holder();
                    holder1.chanelImg = (ImageView) view.findViewById(R.id.cashier_channel_img);
                    holder1.nameTxt = (TextView) view.findViewById(R.id.cashier_channel_name_txt);
                    holder1.amountTxt = (TextView) view.findViewById(R.id.cashier_channel_amount_txt);
                    holder1.cells_selected_tag_iv = (ImageView) view.findViewById(R.id.cells_selected_tag_iv);
                    view.setTag(holder1);
                } else {
                    holder1 = (Holder) view.getTag();
                }

                CashierChannelData cashierChannelData = (CashierChannelData) getData(position);
                if (cashierChannelData.isNeedQuickPay()) {
                    Glide.with(parent.getContext()).load(cashierChannelData.getPicUrl()).into(holder1.chanelImg);
                } else {
                    holder1.chanelImg.setImageResource(getIcon(cashierChannelData));
                }
                String showName = cashierChannelData.getShowName();
                // The name falls back to instName when showName is empty; a quick-pay card with a
                // showName gets R.string.bank_last_number, formatted with getCardShortNo,
                // appended.
                if (TextUtils.isEmpty(showName)) {
                    showName = cashierChannelData.getInstName();
                } else if (cashierChannelData.isNeedQuickPay()) {
                    showName += getContext().getString(R.string.bank_last_number, cashierChannelData.getCardShortNo());
                }

                holder1.nameTxt.setText(showName);

                // Only the BALANCE channel shows its amount line, filled with the current balance
                // through amountDesc; other rows hide it so a recycled row does not keep an old
                // amount.
                if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE")) {
                    holder1.amountTxt.setVisibility(View.VISIBLE);
                    holder1.amountTxt.setText(amountDesc(UserInfoManager.getBlance()));
                } else {
                    holder1.amountTxt.setVisibility(View.GONE);
                }


                // The tick shows on every row whose apiCode equals the selected channel's,
                // compared exactly including case; with no selection, no row shows it.
                if (cashierChannelData != null && selectedData != null && cashierChannelData.getApiCode().equals(selectedData.getApiCode())) {
                    holder1.cells_selected_tag_iv.setVisibility(View.VISIBLE);
                } else {
                    holder1.cells_selected_tag_iv.setVisibility(View.GONE);
                }
                // The channel is kept on the tick view's tag, where code holding this public
                // Holder can read it back.
                holder1.cells_selected_tag_iv.setTag(cashierChannelData);
                break;
        }
        return view;
    }

    /**
     * Holder for the greyed-out layout, which has a tips line in place of an amount and no
     * selection tick.
     */
    private static class InvalidCardViewHolder {
        TextView tips, title_tv;
        ImageView icon;
    }


    public class Holder {
        ImageView chanelImg;
        TextView nameTxt, amountTxt;
        public ImageView cells_selected_tag_iv;
    }

    /**
     * Maps apiCode to a local logo in two steps, first code to a type number and then type to
     * drawable. Codes not listed fall to type -1, which shares the balance logo, and both WEIXIN
     * codes share one drawable.
     */
    private int getIcon(CashierChannelData cashierChannelData) {
        String apiCode = cashierChannelData.getApiCode();
        int type = -1; // -1->unknown
        switch (apiCode) {
            case "UNIONPAY001":
                type = 0;
                break;

            case "BALANCE":
                type = 1;
                break;

            case "WEIXIN001":
                type = 2;
                break;

            case "WEIXIN002":
                type = 3;
                break;
            case "CITIC101":
                type = 4;
                break;
        }

        int iccode;
        switch (type) {
            case 0: // 银联支付
                iccode = R.drawable.bank_logo_unionpay;
                break;

            case 1: // 零钱余额
                iccode = R.drawable.bank_logo_lingqian;
                break;

            case 2:
            case 3: // 微信支付
                iccode = R.drawable.bank_logo_wechat;
                break;
            case 4:  //中信
                iccode = R.drawable.bank_logo_cncb;
                break;
            default:
                iccode = R.drawable.bank_logo_lingqian;
                break;
        }
        return iccode;
    }


    /*
    * 余额显示
    * */
    private String amountDesc(String blance) {
        // The balance is shown as given, without rounding, e.g. "12.5" gives 可用额度12.5元; an empty
        // value falls back to the 0.0 text.
        String content = "可用额度0.0元";

        if (StringUtil.isNotEmpty(blance))
            content = "可用额度" + blance + "元";
        return content;
    }
}
