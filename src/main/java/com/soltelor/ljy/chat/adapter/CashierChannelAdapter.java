/*
 * Builds the rows of a payment-channel picker from CashierChannelData items plus one placeholder
 * string that stands for paying with a new card. The constructor copies and filters the channels.
 * It then inserts the placeholder ahead of the first channel whose page tags are not marked
 * visible and hands the mixed list to setList. view picks one of three layouts per row through
 * getItemViewType and reports taps to the adapter listener: code 1 for the placeholder, and code 0
 * with the channel for a usable channel. selectedData is shared state that decides which usable
 * row shows the selected mark.
 */
package com.soltelor.ljy.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.cache.MemoryCache;
import com.soltelor.ljy.frame.util.StringUtil;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CashierChannelAdapter extends BaseAdapter<Object> {
    /**
     * Placeholder row label and also its marker: getItemViewType treats any String in the list as
     * this row.
     */
    private final String newCardPayStr = "使用新卡付款";

    /**
     * Values run from 0 to 2, so getViewTypeCount must return 3.
     */
    private static class ItemViewType {
        private static final int TYPE_NEW_CARD_PAY = 0;
        private static final int TYPE_INVALID_CARD = 1;
        private static final int TYPE_VALID_CARD = 2;
    }

    /**
     * Channel whose API code gets the selected mark. The setter changes only this field, so rows
     * show a new choice the next time they are bound.
     */
    private CashierChannelData selectedData;

    public CashierChannelData getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(CashierChannelData selectedData) {
        this.selectedData = selectedData;
    }

    private String orderAmt;
    private boolean isTopUp;

    /**
     * isTopUp is assigned before the list is built because filterWuxi reads it during
     * sortCashierChannelDatas.
     */
    public CashierChannelAdapter(boolean isTopUp, String orderAmt, ArrayList<CashierChannelData> cashierChannelDatas, CashierChannelData selectedData) {
        this.isTopUp = isTopUp;
        this.orderAmt = orderAmt;
        this.selectedData = selectedData;
        setList(sortCashierChannelDatas(cashierChannelDatas));
    }

    public ArrayList<Object> sortCashierChannelDatas(ArrayList<CashierChannelData> cashierChannelDatas) {
        // Working copy, so the removals below leave the caller's list unchanged.
        ArrayList<CashierChannelData> sortCashierChannelDatas = new ArrayList<CashierChannelData>(cashierChannelDatas);
        // Each filter removes at most one entry: the first whose API code matches its constant,
        // ignoring case.
        filterWuxi(sortCashierChannelDatas);
        filterApplePay(sortCashierChannelDatas);
        int count = sortCashierChannelDatas.size();
        int targetIndex = -1;
        // Only the first non-visible channel matters; all channels keep the order they arrived in.
        for (int i = 0; i < count; i++) {
            CashierChannelData data = sortCashierChannelDatas.get(i);
            if (!data.getPageTags().isVISIBILITY()) {
                targetIndex = i;
                break;
            }
        }
        ArrayList<Object> sortedList = new ArrayList<Object>();
        // Example: [A visible, B visible, C not visible, D] becomes [A, B, placeholder, C, D]. If
        // A itself is not visible, targetIndex is 0 and the placeholder comes first.
        if (targetIndex > -1) {
            sortedList.addAll(sortCashierChannelDatas.subList(0, targetIndex));
            sortedList.add(newCardPayStr);
            sortedList.addAll(sortCashierChannelDatas.subList(targetIndex, count));
        } else {
            sortedList.addAll(sortCashierChannelDatas);
            sortedList.add(newCardPayStr);
        }
        return sortedList;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Strings map to the placeholder layout; every other item is cast to CashierChannelData
        // and split by its visibility tag.
        Object item = getData(position);
        if (item instanceof String) {
            return ItemViewType.TYPE_NEW_CARD_PAY;
        }
        if (((CashierChannelData) item).getPageTags().isVISIBILITY()) return ItemViewType.TYPE_VALID_CARD;
        return ItemViewType.TYPE_INVALID_CARD;
    }

    private void filterApplePay(ArrayList<CashierChannelData> cashierChannelDatas) {
        // Removing inside the loop is sound only because the loop breaks right after, so indices
        // never shift under it.
        for (int i = 0; i < cashierChannelDatas.size(); i++) {
            CashierChannelData cashierChannelData = cashierChannelDatas.get(i);
            if (cashierChannelData.getApiCode().equalsIgnoreCase("APPLEPAY001")) {
                cashierChannelDatas.remove(cashierChannelData);
                break;
            }
        }
    }

    private void filterWuxi(ArrayList<CashierChannelData> cashierChannelDatas) {
        // Cached JSON of community groups. An empty value, or a top-up payment, drops the channel
        // tested below without looking at the community data.
        String response = SPCache.manager(getContext()).get("wuxi_data");
        if (StringUtil.isEmpty(response)||isTopUp) {
            for (int i = 0; i < cashierChannelDatas.size(); i++) {
                CashierChannelData cashierChannelData = cashierChannelDatas.get(i);
                if (cashierChannelData.getApiCode().equalsIgnoreCase("CITIC101")) {
                    cashierChannelDatas.remove(cashierChannelData);
                    break;
                }
            }
        } else {
            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
            try {
                // The anonymous TypeToken subclass captures the target type for Gson.
                CommunityData communityData = gson.fromJson(response, new TypeToken<CommunityData>() {
                }.getType());
                // Searches every community item in every data group for one whose id, turned to a
                // string, equals the cached AreaId value ignoring case. A match returns early and
                // keeps the channel.
                for (int i = 0; i < communityData.getData().size(); i++) {
                    CommunityData.Data data = communityData.getData().get(i);
                    for (int j = 0; j < data.getCommunityItemList().size(); j++) {
                        if(("" + data.getCommunityItemList().get(j).getCommunityId()).equalsIgnoreCase(SPCache.manager(getContext()).get("AreaId"))) {
                            return;
                        }
                    }
                }
                //当前小区不在列表中时移除 CITIC101 渠道
                for (int i = 0; i < cashierChannelDatas.size(); i++) {
                    CashierChannelData cashierChannelData = cashierChannelDatas.get(i);
                    if (cashierChannelData.getApiCode().equalsIgnoreCase("CITIC101")) {
                        cashierChannelDatas.remove(cashierChannelData);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        // Each branch reuses convertView and casts its tag to that branch's holder, so it relies
        // on convertView coming from a row of the same type.
        final int type = getItemViewType(position);
        View view = convertView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (type) {
            case ItemViewType.TYPE_NEW_CARD_PAY:
                TextView descTxt;
                if (view == null) {
                    view = inflater.inflate(R.layout.new_card_pay_item, parent, false);
                    descTxt = (TextView) view.findViewById(R.id.new_card_pay_tv);
                    // For this type the tag is the TextView itself rather than a holder object.
                    view.setTag(descTxt);
                } else {
                    descTxt = (TextView) view.getTag();
                }
                descTxt.setText(getData(position).toString());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener() != null)
                            getListener().onAdapterItemListener(1);
                    }
                });
                break;
            case ItemViewType.TYPE_VALID_CARD:
                Holder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.item_cashier_channel, parent, false);
                    holder = new Holder();
                    holder.chanelImg = (ImageView) view.findViewById(R.id.cashier_channel_img);
                    holder.nameTxt = (TextView) view.findViewById(R.id.cashier_channel_name_txt);
                    holder.amountTxt = (TextView) view.findViewById(R.id.cashier_channel_amount_txt);
                    holder.cells_selected_tag_iv = (ImageView) view.findViewById(R.id.cells_selected_tag_iv);
                    view.setTag(holder);
                } else {
                    holder = (Holder) view.getTag();
                }
                final CashierChannelData cashierChannelData = (CashierChannelData) getData(position);
                // Quick-pay channels load their picture from the channel's URL with Picasso; the
                // others use a bundled icon chosen by API code.
                if (cashierChannelData.isNeedQuickPay())
                    Picasso.with(getContext()).load(cashierChannelData.getPicUrl()).into(holder.chanelImg);
                else
                    holder.chanelImg.setImageResource(getIcon(cashierChannelData));
                String showName = cashierChannelData.getShowName();
                // Without a show name, the institution name is used as is. With one, quick-pay
                // channels get the card's short number appended through the bank_last_number
                // format string.
                if (TextUtils.isEmpty(showName)) {
                    showName = cashierChannelData.getInstName();
                } else {
                    if (cashierChannelData.isNeedQuickPay())
                        showName += getContext().getString(R.string.bank_last_number, cashierChannelData.getCardShortNo());
                }
                holder.nameTxt.setText(showName);
                // Only the balance channel shows the amount line, filled from the string
                // MemoryCache holds under the key blance.
                if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE")) {
                    holder.amountTxt.setVisibility(View.VISIBLE);
                    holder.amountTxt.setText(amountDesc(MemoryCache.manager().getString("blance")));
                } else {
                    holder.amountTxt.setVisibility(View.GONE);
                }
                // Selection is matched by API code with a case-sensitive equals, so two channels
                // sharing a code would both show the mark.
                if (cashierChannelData != null && selectedData != null && cashierChannelData.getApiCode().equals(selectedData.getApiCode())) {
                    holder.cells_selected_tag_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.cells_selected_tag_iv.setVisibility(View.GONE);
                }
                // The bound channel travels with the mark view as its tag.
                holder.cells_selected_tag_iv.setTag(cashierChannelData);
                // Reassigned on every bind, so the closure captures the channel at this position
                // and not the one a recycled view last showed.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getListener() != null) {
                            getListener().onAdapterItemListener(0, cashierChannelData);
                        }
                    }
                });
                break;
            // Non-visible rows get no click listener here.
            case ItemViewType.TYPE_INVALID_CARD:
                InvalidCardViewHolder invalidCardViewHolder;
                if (view == null) {
                    invalidCardViewHolder = new InvalidCardViewHolder();
                    view = inflater.inflate(R.layout.invalid_card_pay_item, parent, false);
                    invalidCardViewHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
                    invalidCardViewHolder.icon = (ImageView) view.findViewById(R.id.icon);
                    invalidCardViewHolder.tips = (TextView) view.findViewById(R.id.cashier_channel_tips);
                    view.setTag(invalidCardViewHolder);
                } else {
                    invalidCardViewHolder = (InvalidCardViewHolder) view.getTag();
                }
                CashierChannelData channelData = (CashierChannelData) getData(position);
                if (channelData.isNeedQuickPay())
                    Picasso.with(getContext()).load(channelData.getPicUrl()).into(invalidCardViewHolder.icon);
                else
                    invalidCardViewHolder.icon.setImageResource(getIcon(channelData));
                // The title uses the institution name only, never the show name.
                invalidCardViewHolder.title_tv.setText(channelData.getInstName());
                // Tip text, where the first match wins: an expired credit card tag gives 已过期, the
                // balance channel shows its amount, and anything else says the method does not
                // support the current transaction.
                if (channelData.getPageTags() != null && channelData.getPageTags().isCREDIT_CARD_EXP()) {
                    invalidCardViewHolder.tips.setText("已过期");
                } else if (channelData.getApiCode().equalsIgnoreCase("BALANCE")) {
                    invalidCardViewHolder.tips.setText(amountDesc(MemoryCache.manager().getString("blance")));
                } else {
                    invalidCardViewHolder.tips.setText("该付款方式不支持当前交易");
                }
                break;
        }
        return view;
    }

    private static class InvalidCardViewHolder {
        ImageView icon;
        TextView title_tv, tips;
    }

    /**
     * Both WEIXIN codes share one icon, and unknown codes fall back to the same icon as BALANCE.
     * The switch is case-sensitive, unlike the equalsIgnoreCase checks elsewhere.
     */
    private int getIcon(CashierChannelData data) {
        switch (data.getApiCode()) {
            case "WEIXIN001":
                return R.mipmap.bank_logo_wechat;
            case "WEIXIN002":
                return R.mipmap.bank_logo_wechat;
            case "UNIONPAY001":
                return R.mipmap.bank_logo_unionpay;
            case "BALANCE":
                return R.mipmap.bank_logo_lingqian;
            case "CITIC101":
                return R.mipmap.bank_logo_cncb;
            default:
                return R.mipmap.bank_logo_lingqian;
        }
    }

    /**
     * Example: "12.5" gives 可用额度12.5元, while null or empty gives the fixed 0.0 text.
     */
    private String amountDesc(String s) {
        if (StringUtil.isNotEmpty(s))
            return "可用额度" + s + "元";
        else
            return "可用额度0.0元";
    }

    /**
     * Row holder for usable channels. cells_selected_tag_iv is public, unlike the other fields.
     */
    public class Holder {
        ImageView chanelImg;
        TextView nameTxt;
        TextView amountTxt;
        public ImageView cells_selected_tag_iv;
    }
}
