/*
 * Renders an order's tracking timeline, one row per trace entry, with a status title, an optional
 * formatted time and a remark. Tags in the remark are stripped and turned into spans: <L> text is
 * colored, <D> text becomes a link to the courier detail screen, and <P> text becomes a phone
 * number that asks for confirmation before dialing. The first row is styled by its status, with
 * its icon and top connector chosen per status, while later rows get a plain dot and a black
 * title. The bottom connector is hidden on the last row.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Delivery.UI.CourierDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderTraceModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderTraceStatus;
import cn.ixnenia.Redesign.Function.Discovery.UI.MyOrderActivity;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyOrderStatusAdapter extends BaseAdapter<OrderTraceModel> {

    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_myorder_status, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_myOrder_status_Icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_myOrder_status_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_myOrder_status_time);
            holder.info = (TextView) convertView.findViewById(R.id.item_myOrder_status_info);
            holder.line_top = convertView.findViewById(R.id.item_myOrder_status_line_top);
            holder.line_bottom = convertView.findViewById(R.id.item_myOrder_status_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderTraceModel data = getData(position);
        // A createTime of 0 is treated as having no time, and the time view is removed from layout
        // rather than left blank.
        if (0 != data.getCreateTime()) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.getInstance().formatDateLongToString(data.getCreateTime(), DateUtil.getInstance().commonFormat));
        } else {
            holder.time.setVisibility(View.GONE);
        }
        // The plain remark is set first; phoneClick then replaces it with the styled version, but
        // it returns early on an empty remark and leaves this plain text in place.
        String info_str = data.getRemark();
        holder.info.setText(info_str);
        holder.title.setText(data.getStatusDesc());
        phoneClick(data.getRemark(), holder.info);
        // Both connectors are reset to visible because a recycled row may still have one hidden
        // from an earlier position.
        holder.line_top.setVisibility(View.VISIBLE);
        holder.line_bottom.setVisibility(View.VISIBLE);
        if (position == getList().size() - 1) {
            holder.line_bottom.setVisibility(View.GONE);
        }
        // Only position 0 is styled by status. Arrived, OrderConfirm, PickedGoods and ToAccount
        // keep the top line. Refund, Complete, OrderClose and OrderCancel hide it. The in-progress
        // states swap in a time icon, and WaitToPay uses the order icon.
        if (position == 0) {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.new_btn_bg));
            holder.icon.setImageResource(R.drawable.shap_round_blue);
            switch (OrderTraceStatus.valueOf(data.getStatus())) {
                case OrderConfirm:
                case Arrived:
                case PickedGoods:
                case ToAccount:
                    holder.line_top.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.select_icon);
                    break;
                case AssistantDelivering:
                case PrepaireGoods:
                case ExpressDelivering:
                case Delivering:
                case RefundApply:
                case RefuseRefund:
                case Refunding:
                case Accounting:
                    holder.icon.setImageResource(R.drawable.cells_repair_time);
                    break;
                case Refund:
                case Complete:
                case OrderClose:
                    holder.line_top.setVisibility(View.GONE);
                    holder.icon.setImageResource(R.drawable.select_icon);
                    break;
                case WaitToPay:
                    holder.icon.setImageResource(R.drawable.order_icon);
                    break;
                case OrderCancel:
                    holder.icon.setImageResource(R.drawable.select_icon);
                    holder.line_top.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Non-first rows never change line_top here, so it stays visible from the reset above.
            holder.icon.setImageResource(R.drawable.shap_round_blue);
            holder.title.setTextColor(getContext().getResources().getColor(R.color.textmain_black));
        }
        return convertView;
    }

    /**
     * 为备注中的标记文字着色，并加入电话拨打功能
     */
    private void phoneClick(final String content, TextView textView) {
        // Strips the <L>, <D> and <P> tags from the remark and styles the text they enclosed,
        // found by position in the stripped string. For example, "Go to <L>Hall A</L>, call
        // <P>5550100</P>" becomes "Go to Hall A, call 5550100". Hall A is found at index 6 and
        // colored over 6 to 12, and 5550100 is made tappable.
        if (TextUtils.isEmpty(content))
            return;
        // Each specialTxt call returns the last match's inner text, or "" when the tag is absent.
        String lounge_str = specialTxt(content, "<L>(.*?)</L>");
        String dep_str = specialTxt(content, "<D>(.*?)</D>");
        final String phoneStr = specialTxt(content, "<P>(.*?)</P>"); //电话号码
        final String info_str = content.replaceAll("<L>", "").replaceAll("</L>", "")
                .replaceAll("<P>", "").replaceAll("</P>", "").replaceAll("<D>", "").replaceAll("</D>", "");
        // Positions are searched in the tag-free text because that is what the SpannableString
        // holds. An absent <L> gives "", which indexOf finds at 0, so its color span covers zero
        // characters.
        int index_lou = info_str.indexOf(lounge_str);
        int index_dep = info_str.indexOf(dep_str);

        SpannableString spannableString = new SpannableString(info_str);
        if (-1 != index_lou) {
            if (index_lou + lounge_str.length() <= content.length()) {
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.main_black)), index_lou, index_lou + lounge_str.length(), Spanned
                        .SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // The <D> span needs non-empty text. A zero-length clickable span would have nothing to
        // tap.
        if (-1 != index_dep && !TextUtils.isEmpty(dep_str)) {
            if (index_dep + dep_str.length() <= content.length()) {
                ClickableSpan depSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The click reads the order id from the static response on MyOrderActivity
                        // at click time, and an id of 0 means no detail to open.
                        if (0 != MyOrderActivity.httpQueryOrderDetailResp.getId()) {
                            gotoCourierDetailActivity(String.valueOf(MyOrderActivity.httpQueryOrderDetailResp.getId()));
                        }
                    }
                };
                spannableString.setSpan(depSpan, index_dep, index_dep + dep_str.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor
                        (R.color.main_black)), index_dep, index_dep + dep_str.length(), Spanned
                        .SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // The phone span is added only when a <P> number exists. Its start is the number's first
        // occurrence in the stripped text, and its end must stay within that text.
        if (!TextUtils.isEmpty(phoneStr)) {
            int beginIndex = info_str.indexOf(phoneStr);
            int endIndex = beginIndex + phoneStr.length();
            ClickableSpan mClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCallTeleDialog(phoneStr);
                }
            };
            if (endIndex <= info_str.length()) {
                spannableString.setSpan(mClickableSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor
                        (R.color.agree_color)), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
        // courier and phone links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 拨打电话的DIalog
     */
    private AnimationDialog animationDialog;

    /**
     * Shows a confirm dialog, stored in the field so its own callback can dismiss it. Confirmation
     * dials the number with ACTION_CALL only if CALL_PHONE is already granted; otherwise a toast
     * asks the user to grant it in settings.
     */
    private void showCallTeleDialog(final String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        animationDialog = AnimationDialogFactory.creatSimpleSure(getContext(), "确定要拨打电话？", "取消", "呼叫", new
                AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        animationDialog.dismiss();
                        // Only a first callback argument of 1 leads to dialing. Any other value
                        // only closes the dialog.
                        if (((int) obj[0]) == 1) {
                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager
                                    .PERMISSION_GRANTED) {
                                NoteUtil.showSpecToast(getContext(), "你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            getContext().startActivity(i);
                        }
                    }
                });
        animationDialog.showDialog();
    }

    /**
     * 匹配字符串
     */
    private String specialTxt(String content, String tag) {
        // The pattern is compiled on every call. Because every match overwrites str,
        // "<P>1</P><P>2</P>" yields "2", and the lazy .*? stops each match at the nearest closing
        // tag.
        Pattern p = Pattern.compile(tag);
        Matcher m = p.matcher(content);
        String str = "";
        while (m.find()) {
            str = m.group(1);
        }
        return str;
    }

    /**
     * 跳转配送员详情页
     */
    private void gotoCourierDetailActivity(String courierNumber) {
        // The id is sent to CourierDetailActivity under the "courierNumber" extra.
        Intent intent = new Intent(getContext(), CourierDetailActivity.class);
        intent.putExtra("courierNumber", courierNumber);
        getContext().startActivity(intent);
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView info;
        private View line_top;
        private View line_bottom;
    }
}
