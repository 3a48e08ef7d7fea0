/*
 * Shows a placeholder state: an icon, a title, an optional description and an optional action
 * button, inflated from view_hint into this LinearLayout. Each constructor inflates the layout,
 * finds the four child views and then runs init. init picks the icon, the texts and which rows are
 * visible from hintTypeEnum. Constructors that take a type, callback or text assign those fields
 * before init so it applies them; views created from XML or with only a string keep the default
 * empty-data type. Action buttons call the OptImp callback, looked up at click time.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.StringUtil;

/**
 * Hint View的实现
 * <p/>
 */
public class HintView extends LinearLayout {

    /**
     * Read only by init; a null value makes the switch there throw NullPointerException.
     */
    private HintTypeEnum hintTypeEnum = HintTypeEnum.HINT_TYPE_NOMAL_EMPTY;
    private ImageView showImg;//要显示的图
    private TextView titleTxt;//title

    private TextView descTxt;//描述

    private TextView optTxt;//操作条

    /**
     * May be null, in which case action clicks do nothing; it can be set after construction
     * because clicks fetch it through getOptImp.
     */
    private OptImp optImp;//操作回调

    /**
     * Used only by the default empty-data type, to build its title.
     */
    private String hintStr;//hint的文字

    public HintView(Context context) {
        super(context);
        // findView must follow inflation and init must follow findView, since init dereferences
        // the found views.
        inflate(getContext(), R.layout.view_hint, this);
        findView();
        init();
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_hint, this);
        findView();
        init();

    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_hint, this);
        findView();
        init();

    }

    public HintView(Context context, HintTypeEnum hintTypeEnumParm) {
        // Leaves the callback null, so a type with an action button shows it, but clicks do
        // nothing until setOptImp is called.
        this(context, hintTypeEnumParm, null);
    }

    public HintView(Context context, HintTypeEnum hintTypeEnumParm, OptImp optImpParm) {
        super(context);
        inflate(getContext(), R.layout.view_hint, this);
        findView();
        // Both fields are assigned before init, so the chosen type and callback are the ones
        // applied.
        hintTypeEnum = hintTypeEnumParm;
        optImp = optImpParm;
        init();
    }

    public HintView(Context context, String hintStrParm) {
        super(context);
        inflate(getContext(), R.layout.view_hint, this);
        findView();
        // The type stays at the default empty-data value, so this text becomes the title suffix.
        hintStr = hintStrParm;
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }


    /**
     * 查找子视图
     */
    private void findView() {
        showImg = (ImageView) findViewById(R.id.hint_show_img);
        titleTxt = (TextView) findViewById(R.id.hint_title_txt);
        descTxt = (TextView) findViewById(R.id.hint_desc_txt);
        optTxt = (TextView) findViewById(R.id.hint_opt_txt);
    }

    //设置hint view 的一些内容
    private void init() {
        switch (hintTypeEnum) {

            case HINT_TYPE_NOMAL_EMPTY://通用的空视图
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_10);
                // With hintStr 订单 the title reads 暂无订单; when StringUtil.isNotEmpty rejects
                // hintStr, it falls back to 暂无数据.
                if (StringUtil.isNotEmpty(hintStr)) {
                    titleTxt.setText("暂无" + hintStr);
                } else {
                    titleTxt.setText("暂无数据");
                }
                break;

            case HINT_TYPE_NOT_NET://网络无法连接
                havaOpt();
                showImg.setImageResource(R.drawable.empty_icon_4);
                titleTxt.setText("网络无法连接");
                descTxt.setText("请检查你的手机是否联网");
                optTxt.setText("重试");
                optTxt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The callback is looked up here at click time, not captured when init
                        // runs.
                        if (getOptImp() != null) {
                            getOptImp().opt();
                        }

                    }
                });

                break;

            case HINT_TYPE_REQUEST_TIME_OUT://网络请求超时
                havaOpt();
                showImg.setImageResource(R.drawable.empty_icon_5);
                titleTxt.setText("网络请求超时");
                // havaOpt made the description visible; this type hides it again, leaving only the
                // title and the button.
                descTxt.setVisibility(View.GONE);
                optTxt.setText("重试");
                optTxt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (getOptImp() != null) {
                            getOptImp().opt();
                        }

                    }
                });

                break;
            case HINT_TYPE_CONTACTS_AUTHORITY://通讯录未授权
                havaOpt();
                showImg.setImageResource(R.drawable.empty_icon_6);
                titleTxt.setText("未授权通讯录");
                descTxt.setText("无法加载通讯录，请先授权通讯录");
                optTxt.setText("授权通讯录");
                optTxt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (getOptImp() != null) {
                            getOptImp().opt();
                        }
                    }
                });

                break;
            case HINT_TYPE_COUPON_EMPTY://暂无优惠券
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_8);
                titleTxt.setText("暂无优惠券");
                break;
            case HINT_TYPE_SEACHER_EMPTY://搜索无结果
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_7);
                titleTxt.setText("暂无搜索结果");
                break;
            case HINT_TYPE_BILL_EMPTY://无账单
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_10);
                titleTxt.setText("暂无账单");
                break;
            case HINT_TYPE_SHOP_CART_EMPTY://购物车空
                havaOpt();
                showImg.setImageResource(R.drawable.empty_icon_13);
                titleTxt.setText("购物车还在饿肚子呢");
                // As with the timeout case, only the title and the button stay visible.
                descTxt.setVisibility(View.GONE);
                optTxt.setText("去选购");
                optTxt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (getOptImp() != null) {
                            getOptImp().opt();
                        }

                    }
                });

                break;
            case HINT_TYPE_ADDRESS_EMPTY://收货地址空
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_9);
                titleTxt.setText("暂无收货地址");
                break;
            case HINT_TYPE_SALE_HOUSE_EMPTY://租赁信息为空
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_12);
                titleTxt.setText("暂无租赁信息");
                break;
            case HINT_TYPE_DOOR_UN_CONNECT://门禁未打通
                // Title and description without a button, so no click handler is set.
                havaDesc();
                showImg.setImageResource(R.drawable.empty_icon_11);
                titleTxt.setText("暂无可用门禁");
                descTxt.setText("请联系物业开通");
                break;
            case HINT_TYPE_PROPERTY_INFO_EMPTY://物业公司相关信息为空
                onlyTitle();
                showImg.setImageResource(R.drawable.empty_icon_10);
                titleTxt.setText("物业公司暂未提供相关信息");
                break;


            // Reached only by a constant without a case; the views then keep their inflated state.
            default:
                break;
        }
    }

    //设置只显示title
    private void onlyTitle() {
        // Each visibility helper sets all three text views, so the result does not depend on what
        // the layout or an earlier call left visible.
        titleTxt.setVisibility(View.VISIBLE);
        descTxt.setVisibility(View.GONE);
        optTxt.setVisibility(View.GONE);
    }

    //设置有desc
    private void havaDesc() {
        titleTxt.setVisibility(View.VISIBLE);
        descTxt.setVisibility(View.VISIBLE);
        optTxt.setVisibility(View.GONE);
    }

    //设置有操作项
    private void havaOpt() {
        titleTxt.setVisibility(View.VISIBLE);
        descTxt.setVisibility(View.VISIBLE);
        optTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 当前的hint类型
     *
     * <p/>
     */
    public enum HintTypeEnum {

        HINT_TYPE_NOMAL_EMPTY,//普通的空视图
        HINT_TYPE_NOT_NET,//网络无法连接
        HINT_TYPE_REQUEST_TIME_OUT,//网络请求超时
        HINT_TYPE_CONTACTS_AUTHORITY,//通讯录未授权
        HINT_TYPE_COUPON_EMPTY,//暂无优惠券
        HINT_TYPE_SEACHER_EMPTY,//搜索无结果
        HINT_TYPE_BILL_EMPTY,//无账单
        HINT_TYPE_SHOP_CART_EMPTY,//购物车为空
        HINT_TYPE_ADDRESS_EMPTY,//收货地址为空
        HINT_TYPE_SALE_HOUSE_EMPTY,//租赁信息
        HINT_TYPE_DOOR_UN_CONNECT,//门禁未打通
        HINT_TYPE_PROPERTY_INFO_EMPTY,//物业公司相关信息为空

    }

    /**
     * hint操作的回调
     *
     * <p/>
     */
    public interface OptImp {

        void opt();
    }

    public HintTypeEnum getHintTypeEnum() {
        return hintTypeEnum;
    }

    public void setHintTypeEnum(HintTypeEnum hintTypeEnumParm) {
        // Only stores the type; the views are not updated for it, because init is not called
        // again.
        this.hintTypeEnum = hintTypeEnumParm;
    }

    public OptImp getOptImp() {
        return optImp;
    }

    public void setOptImp(OptImp optImpParm) {
        this.optImp = optImpParm;
    }


}
