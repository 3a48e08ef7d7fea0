/*
 * Builds the content view of a coupon-choice dialog for a QR payment. The constructor sorts the
 * given discounts against the amount to pay. creatView then inflates a list bound to
 * DiscountAdapter, and both row taps and the plain-price text report back through the dialog's
 * DialogViewListener. Whether a Discount is usable comes from isCanUse(amount), and the sort, row
 * styling, check mark and click handling all call it with the same amount. The passed list is
 * sorted in place and kept by reference, so the caller's list order changes too.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Shop.Model.CouponType;
import cn.ixnenia.Redesign.View.CouponsView;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 二维码折扣Dialog  内容View
 */
public class QrDiscountDialogView extends DialogView {

    public QrDiscountDialogView(Context context, ArrayList<Discount> discounts,float amount) {
        super(context);
        // amount must be assigned before sortDiscounts runs, because the comparator reads this
        // field; swapping the two lines would sort against the float default of 0.
        this.amount = amount;
        sortDiscounts(discounts);
        this.discounts = discounts;
    }

    //数据
    private ArrayList<Discount> discounts;
    //是否使用原价
    private TextView noUseTxt;
    //适配器
    private DiscountAdapter discountAdapter;
    private ListView qrDiscountlv;


    private static final String TAG = "QrDiscountDialogView";
    //实付
    private float amount;

    /**
     *  1，可以用的在 不可以用的前面
     *  2，可以用的按面值 从大到小，不可用的按差了多少 从小到大
     *  3，面值或差额相同时，商家券在前
     * @param list
     */
    private void sortDiscounts(ArrayList<Discount> list){
        // Collections.sort is stable, so discounts the comparator rates equal, including pairs
        // whose parsing throws and returns 0, keep their incoming order.
        Collections.sort(list, new Comparator<Discount>() {
            @Override
            public int compare(Discount father, Discount other) {
                // Rule 1 takes priority over money. With amount 50, a coupon worth 30 with
                // threshold 100 still goes after a coupon worth 5 with threshold 40.
                if(father.isCanUse(amount) && !other.isCanUse(amount)){
                    return -1;
                }else if(!father.isCanUse(amount) && other.isCanUse(amount)){
                    return 1;
                }else if(father.isCanUse(amount) && other.isCanUse(amount)){//都可满减
                    try{
                        // money is parsed from its string form; a null or non-numeric value throws
                        // here and the catch treats the pair as equal. Example: money "20" against
                        // "10" returns -1, so the 20 coupon comes first.
                        float fatherMoney = Float.valueOf(father.getMoney());
                        float otherMoney = Float.valueOf(other.getMoney());
                        if(fatherMoney > otherMoney){
                            return -1;
                        }else if(fatherMoney < otherMoney){
                            return 1;
                        }else if(father.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())
                                && !other.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())){
                            // Reached only when money is equal. A coupon whose type matches
                            // merchantCoupons, ignoring case, goes first; a null type throws into
                            // the catch and the pair counts as equal.
                            return -1;
                        }else if(!father.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())
                                && other.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())){
                            return 1;
                        }else{
                            return 0;
                        }
                    }catch (Exception e){
                        Log.e(TAG, "compare: ",e );
                        return 0;
                    }
                }else if(!father.isCanUse(amount) && !other.isCanUse(amount)){//都不满减

                    try{
                        // Here the order flips: a larger decimalsubtip result from threshold and
                        // amount returns 1, so smaller results come first, and ties again put
                        // merchantCoupons first. The float amount goes in as text, e.g. 50f
                        // becomes "50.0".
                        float fatherMoney = Float.valueOf(MathUtil.decimalsubtip(father.getThreshold(),String.valueOf(amount)));
                        float otherMoney = Float.valueOf(MathUtil.decimalsubtip(other.getThreshold(),String.valueOf(amount)));
                        if(fatherMoney > otherMoney){
                            return 1;
                        }else if(fatherMoney < otherMoney){
                            return -1;
                        }else if(father.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())
                                && !other.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())){
                            return -1;
                        }else if(!father.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())
                                && other.getCouponsType().equalsIgnoreCase(CouponType.merchantCoupons.toString())){
                            return 1;
                        }else{
                            return 0;
                        }
                    }catch (Exception e){
                        Log.e(TAG, "compare: ",e );
                        return 0;
                    }

                }else{
                    return 0;
                }
            }
        });
    }

    @Override
    public View creatView() {
        // Inflated with a null parent, so the root's XML layout params are dropped; that is why
        // MATCH_PARENT width is set on the view explicitly before returning.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qr_discount_view,null);
        qrDiscountlv = (ListView) view.findViewById(R.id.qr_discount_lv);
        // The adapter gets the same amount as the sort, so the rows it dims are exactly the
        // coupons the sort placed after the usable ones.
        discountAdapter = new DiscountAdapter(amount);
        discountAdapter.setContext(getContext());
        discountAdapter.setList(discounts);
        discountAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... o1) {

                // Row events are forwarded unchanged; the adapter sends 0 followed by the tapped
                // Discount, and nothing is sent when no dialog listener is set.
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(o1);
                }

                return true;
            }
        });

        qrDiscountlv.setAdapter(discountAdapter);

        noUseTxt = (TextView) view.findViewById(R.id.qr_discount_no_use_txt);
        noUseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getDialogViewListener() != null){
                    // The plain-price text sends the single value 1, which a listener can tell
                    // apart from a row event's leading 0 and Discount.
                    getDialogViewListener().dialogViewOptEvent(1);
                }
            }
        });

        // dialog 宽度充满屏幕
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    /**
     * Renders one row per Discount and handles taps. amount is fixed at construction, so a changed
     * payable amount needs a new adapter.
     */
    private static class DiscountAdapter extends BaseAdapter<Discount>{

        public DiscountAdapter(float amount){
            this.amount = amount;
        }

        private float amount;


        @Override
        public View view(final int i, View view, ViewGroup viewGroup) {

            Holder holder = null;

            // New rows inflate item_qr_discount and keep their looked-up views in a Holder stored
            // as the tag; a recycled row reuses that Holder and skips findViewById.
            if(view == null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_qr_discount,null);
                holder = new Holder();
                holder.couponsView = (CouponsView) view.findViewById(R.id.qr_discount_card_cst_view);
                holder.typeTxt = (TextView) view.findViewById(R.id.qr_discount_type_txt);
                holder.supportTxt= (TextView) view.findViewById(R.id.qr_discount_support_txt);
                holder.timeTxt = (TextView) view.findViewById(R.id.qr_discount_time_txt);
                holder.diffTxt= (TextView) view.findViewById(R.id.qr_discount_diff_txt);
                holder.selectImg = (ImageView) view.findViewById(R.id.qr_discount_select_img);
                view.setTag(holder);
            }else{
                holder = (Holder) view.getTag();
            }

            final Discount discount = getData(i);
            // Every field of the coupon graphic is rewritten on each bind and then invalidated,
            // since a recycled CouponsView may still be drawing the previous coupon.
            holder.couponsView.setBg(0xFFEB5C5C);
            holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
            holder.couponsView.setAmountNumber("¥"+discount.getMoney());
            holder.couponsView.setLimitDesc("满"+discount.getThreshold()+"可用");
            holder.couponsView.invalidate();


            try{
                // valueOf needs the exact enum name, unlike the case-insensitive match in the
                // sort. An unknown or null type throws and hides the label, just as an empty
                // description does.
                String desc = CouponType.valueOf(discount.getCouponsType()).getDesc();
                if (StringUtil.isNotEmpty(desc)) {
                    holder.typeTxt.setVisibility(View.VISIBLE);
                    holder.typeTxt.setText(desc);
                }else{
                    holder.typeTxt.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.typeTxt.setVisibility(View.GONE);
            }
            holder.supportTxt.setText(discount.getName());
            // Start and end times both go through DateUtil with the pattern yyyy.MM.dd and are
            // joined by a hyphen.
            holder.timeTxt.setText(DateUtil.getInstance().formatDateLongToString(discount.getStartTime(),"yyyy.MM.dd") + "-" + DateUtil.getInstance().formatDateLongToString(discount.getEndTime(),"yyyy.MM.dd"));

            // Both branches set alpha and the shortfall label, so a recycled row never keeps the
            // dimmed state or text of the coupon it showed before.
            if(discount.isCanUse(amount)){
                view.setAlpha(1f);
                holder.diffTxt.setVisibility(View.GONE);
            }else{
                view.setAlpha(0.5f);
                holder.diffTxt.setVisibility(View.VISIBLE);
                holder.diffTxt.setText(discount.getDiffDesc(amount));
            }

            // The check mark needs both the select flag and usability, so a selected coupon whose
            // threshold is above amount shows unmarked.
            if(discount.isSelect() && discount.isCanUse(amount)){
                holder.selectImg.setVisibility(View.VISIBLE);
            }else{
                holder.selectImg.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so it captures this row's discount, not a
            // recycled one. Tapping a usable coupon clears every select flag before reporting it,
            // and the clicked coupon's own flag is left false here. Unusable coupons only show a
            // toast.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(discount.isCanUse(amount)){
                        clearCoupon();
                        if(getListener() != null){
                            getListener().onAdapterItemListener(0,discount);
                        }
                    }else{
                        ShowUtil.showShortToast(getContext(),"未达到满减金额");
                    }
                }
            });

            return view;
        }


        /**
         * 清除所有优惠券的选中状态
         */
        private void clearCoupon(){
            // Walks the adapter's list, which creatView filled from the dialog's discounts.
            for(int i = 0;i < getList().size();i ++){
                getList().get(i).setSelect(false);
            }
        }



        private static class Holder{
            CouponsView couponsView;
            TextView typeTxt;
            TextView supportTxt;
            TextView timeTxt;
            TextView diffTxt;
            ImageView selectImg;
        }
    }

    /**
     * Holds one coupon's fields. money and threshold stay strings and are parsed to float only
     * when compared or shown, so a malformed threshold makes the coupon unusable rather than
     * failing.
     */
    public static class Discount{

        private String universalCouponId;
        private String platformActivityId;
        private String name;
        private String availableCount;
        private String couponsId;
        private String couponsType;
        private String spId;
        private String money;
        private String id;
        private String descript;
        private String threshold;
        private String totalCount;
        private String userId;
        private long startTime;
        private long endTime;
        private long createTime;

        public String getCouponsType() {
            return couponsType;
        }

        public void setCouponsType(String couponsType) {
            this.couponsType = couponsType;
        }

        private static final String TAG = "Discount";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getSpId() {
            return spId;
        }

        public void setSpId(String spId) {
            this.spId = spId;
        }

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUniversalCouponId() {
            return universalCouponId;
        }

        public void setUniversalCouponId(String universalCouponId) {
            this.universalCouponId = universalCouponId;
        }

        public String getPlatformActivityId() {
            return platformActivityId;
        }

        public void setPlatformActivityId(String platformActivityId) {
            this.platformActivityId = platformActivityId;
        }

        public String getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(String availableCount) {
            this.availableCount = availableCount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Read by the adapter for the check mark; cleared on every row each time a usable coupon
         * is tapped.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 是否可用
         */
        public boolean isCanUse(float amount){

            // The amount must reach the threshold. With threshold "60", amounts 60 and 75.5 count
            // and 59.99 does not. A null or non-numeric threshold is caught and logged, and the
            // coupon counts as unusable.
            try{
                return amount >= Float.valueOf(getThreshold());
            }catch (Exception e){
                Log.e(TAG, "isCanUse: ",e );
                return false;
            }

        }

        /**
         * 不可用理由
         */
        public String getDiffDesc(float amount){

            try{
                // Parses the decimalsubtip result for threshold and amount and prints it with two
                // decimals between the prefix and suffix, so a result of "10.5" gives 差10.50元可用该券.
                // Any failure yields an empty string and the label shows blank.
                return "差" +String.format("%.2f",Float.valueOf(MathUtil.decimalsubtip(getThreshold(),String.valueOf(amount)))) + "元可用该券";
            }catch (Exception e){
                Log.e(TAG, "getDiffDesc: ",e );
                return "";
            }


        }
    }
}
