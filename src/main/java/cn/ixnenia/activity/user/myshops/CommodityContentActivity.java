/*
 * Shows one shop item's details and lets the user flip its sales status, edit it, delete it, or
 * open a QR code for it. onCreate binds the views, starts a GET for the item whose id arrives in
 * the intent extra, and asks the server whether item QR codes are enabled. The item response lands
 * in the handler, which stores the model, goodID and salesStatus and rebuilds the photo pager, the
 * detail images and the activity labels. The button handlers then act on that stored state. For
 * status and delete requests a 401 or 403 clears the saved token and sends the user to SMS login.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.AddCommodityActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.ShopQrcodeActivity;
import cn.ixnenia.bean.GoodContentModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.fragment.CommodityListFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pager pages, one per header image. The list is filled in step with headImages, so the same
     * index in both lists is the same photo, and the adapter relies on that.
     */
    private List<View> adapterViews = new ArrayList<View>();
    private ImageView textView_back;
    private ImageView moreImg;
    private ViewPager viewPager_commodityPhoto;
    private CommodityAdpater adpater;
    private BitmapUtils bitmapUtils;
    private CirclePageIndicator dot;
    private TextView textView_commodityName;
    private TextView textView_commodityPress;
    private TextView textView_textView_commodityText;
    private TextView button_commit;
    private TextView button_qrcode;
    private LinearLayout linearLayout_itemType;
    private LinearLayout linearLayout_imageLayout;
    private ImageView sourceImageView;
    /**
     * Image URLs for the header pager, in the order the server listed them.
     */
    private List<String> headImages = new ArrayList<String>();
    /**
     * 商品id
     */
    private int goodID;
    /**
     * 商品信息
     */
    private GoodContentModel model;
    private ProgressiveDialog dialog;

    /**
     * Static flag read and cleared in onResume; while it is set, the next resume reloads the item
     * by goodID.
     */
    public static boolean isFlash = false;

    private String number;

    /**
     * 商品状态
     */
    private String salesStatus;

    /**
     * Kept so showDialog can refuse to open a second dialog while one is still showing.
     */
    private StyleAlertDialog updateDialog;
    private View titleBarView;
    /**
     * Built on first use in showMorePopView and then reused; dispatchTouchEvent reads it to close
     * it on outside touches.
     */
    private PopupWindow morePopWindow;

    /**
     * Receives the item GET started in httpRequest and expects msg.obj to be a ResponseInfo. A
     * null result only shows a load-failed toast, and a JSONException from a missing "data" object
     * is printed, leaving the screen as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(CommodityContentActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject dataList = jsonObject.getJSONObject("data");
                    if (dataList != null && !dataList.equals("")) {
                        // The model is cleared before parsing so a failed parse leaves it null
                        // rather than holding the previous item.
                        model = null;
                        Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        model = gson.fromJson(dataList.toString(),
                                new TypeToken<GoodContentModel>() {
                                }.getType());

                        if (model != null) {
                            String name = model.name;
                            double price = model.price;
                            int total = model.total;
                            String desc = model.desc;
                            salesStatus = model.salesStatus;
                            goodID = model.id;
                            ArrayList<GoodContentModel.Images> images = model.images;
                            ArrayList<String> activityItems = model.activityItems;
                            // Both layouts and both lists are emptied first so a reload after a
                            // status change or resume does not append a second copy of every image
                            // and label.
                            linearLayout_imageLayout.removeAllViews();
                            linearLayout_itemType.removeAllViews();
                            headImages.clear();
                            adapterViews.clear();
                            // Images are sorted by type: GOODSIMG goes to the detail list below
                            // and FIRSTGOODSIMG goes to the header pager. For example, [FIRST a,
                            // GOODS b, FIRST c] gives a pager of a and c and a detail list holding
                            // only b. A page view is inflated for every image, but it is kept only
                            // for header images.
                            for (int i = 0; i < model.images.size(); i++) {
                                View view_pager_page = View.inflate(CommodityContentActivity.this, R.layout.goods_detail_view_pager_item, null);
                                view_pager_page.setBackgroundColor(Color.WHITE);
                                if (AddCommodityActivity.GOODSIMG.equals(model.images.get(i).type)) {
                                    initItemImage(model.images.get(i));
                                } else if (AddCommodityActivity.FIRSTGOODSIMG.equals(model.images.get(i).type)) {
                                    headImages.add(model.images.get(i).imgUrl);
                                    adapterViews.add(view_pager_page);
                                }
                            }
                            // A new adapter is set on each load, so the pager and its dot
                            // indicator pick up the rebuilt lists.
                            adpater = new CommodityAdpater();
                            viewPager_commodityPhoto.setAdapter(adpater);
                            dot.setViewPager(viewPager_commodityPhoto);
                            textView_commodityName.setText(name);
                            // The double is shown as Java prints it, so 12.5 shows "12.5" and 12
                            // shows "12.0".
                            textView_commodityPress.setText("" + price);
                            textView_textView_commodityText.setText(desc);

                            // Only "Sold" gives the off-shelf label. Any other value, including
                            // null or empty, gives the on-shelf label, matching what the commit
                            // button will request next.
                            if(StringUtil.isNotEmpty(salesStatus)){
                                if(salesStatus.equals("Sold")){
                                    button_commit.setText("下架");

                                }else {
                                    button_commit.setText("上架");
                                }
                            }else {
                                button_commit.setText("上架");
                            }
                            if (activityItems != null && activityItems.size() > 0) {
                                initItemText(activityItems);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // goodID stays 0 until a load has set it, so nothing is fetched before the first response.
        // The flag is cleared either way, so one set triggers at most one reload. initView runs
        // again here, looking up the views again and creating a new progress dialog.
        if (isFlash) {
            if (goodID != 0) {
                initView();
                httpRequest(goodID);
            }
            isFlash = false;
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must come before setListener and before any response can arrive, because the
        // listeners and the handler use the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_content);
        this.initView();
        this.initData();
        this.setListener();
        getShopQrcodeEnable();

    }

    @Override
    protected void initView() {
        // Created here but not shown anywhere in this class.
        dialog = new ProgressiveDialog(this, "加载中");

        titleBarView = findViewById(R.id.relativeLayout_title);
        textView_back = (ImageView) this.findViewById(R.id.textView_back);
        moreImg = (ImageView) findViewById(R.id.more);
        viewPager_commodityPhoto = (ViewPager) this.findViewById(R.id.vp_content_commodity);
        dot = (CirclePageIndicator) findViewById(R.id.svc_commodity_dot);
        textView_commodityName = (TextView) this.findViewById(R.id.textView_commodityName);
        textView_commodityPress = (TextView) this.findViewById(R.id.textView_commodityPress);
        textView_textView_commodityText = (TextView) this.findViewById(R.id.textView_textView_commodityText);
        button_commit = (TextView) findViewById(R.id.button_commit);
        button_qrcode = (TextView) findViewById(R.id.button_qrcode);
        linearLayout_itemType = (LinearLayout) findViewById(R.id.linearLayout_itemType);
        linearLayout_imageLayout = (LinearLayout) findViewById(R.id.linearLayout_imageLayout);
        // This image view is created without being added to any layout.
        sourceImageView = new ImageView(this);
        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
        setImage();
    }

    /**
     * The "index" extra is passed to the same request that onResume makes with goodID, so it is
     * read as a goods id. The default of -1 means the extra is absent, and then nothing is
     * fetched.
     */
    private void initData() {
        Intent intent = getIntent();
        int index = intent.getIntExtra("index", -1);
        if (index >= 0) {
            httpRequest(index);
        }

    }

    /**
     * The result comes back through the handler field rather than a callback, so every load, from
     * onCreate, onResume or after a status change, goes through the same parsing code.
     */
    private void httpRequest(int index) {
        LeHomeRequest.httpGetRequest(CommodityContentActivity.this, HttpUrl.getShopGoodContent(index), handler, false);

    }

    private void setListener() {
        textView_back.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        this.button_commit.setOnClickListener(this);
        button_qrcode.setOnClickListener(this);
    }

    /**
     * Adds one label view per entry. "Discount" and "FullSend" get fixed captions; any other
     * value, or null, is still added with the layout's default text.
     */
    private void initItemText(ArrayList<String> activityItems) {
        for (int i = 0; i < activityItems.size(); i++) {
            View text = View.inflate(this, R.layout.commodity_item_text, null);
            TextView textView_itemName = (TextView) text.findViewById(R.id.textView_itemName);
            String itemName = activityItems.get(i);
            if(itemName != null && itemName.equals("Discount")){
                textView_itemName.setText("折扣");
            }else if(itemName != null && itemName.equals("FullSend")){
                textView_itemName.setText("满减");
            }

            linearLayout_itemType.addView(text);
        }

    }

    /**
     * Each detail image is appended below the earlier ones, so they appear in the server's order.
     * Loading is left to bitmapUtils.
     */
    private void initItemImage(GoodContentModel.Images image) {
        View item_image = View.inflate(this, R.layout.commodity_item_images, null);
        ImageView imageView_item = (ImageView) item_image.findViewById(R.id.imageView_item);
        bitmapUtils.display(imageView_item, image.imgUrl);

        linearLayout_imageLayout.addView(item_image);
    }

    /**
     * The back button closes the screen. The commit button requests the opposite of the stored
     * status: "Sold" asks for "Unsold", and any other non-empty value asks for "Sold". A status
     * that was never loaded only shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
            case R.id.button_commit:
                if(salesStatus != null && !salesStatus.equals("")){
                    if(salesStatus.equals("Sold")){
                        updateStatus(goodID,"Unsold");
                    }else {
                        updateStatus(goodID,"Sold");
                    }
                }else {
                    Toast.makeText(this, "未找到商品状态，不可操作！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_qrcode:
                createQrImg();
                break;
            case R.id.more:
                showMorePopView();
                break;
            default:
                break;
        }
    }

    /**
     * 显示更多的弹窗
     */
    private void showMorePopView() {
        // The popup is inflated once and its two rows are wired here. Each row dismisses the popup
        // before acting, so the edit screen or delete dialog is not drawn under it.
        if (morePopWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View morePopView = layoutInflater.inflate(R.layout.dialog_goods_more, null);

            View goods_more_edit_ly = morePopView.findViewById(R.id.goods_more_edit_ly);
            goods_more_edit_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    morePopWindow.dismiss();
                    editGoods();
                }
            });

            View goods_more_delete_ly = morePopView.findViewById(R.id.goods_more_delete_ly);
            goods_more_delete_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    morePopWindow.dismiss();
                    deleteGoods();
                }
            });

            morePopWindow = new PopupWindow(morePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A second tap on the more icon closes the popup, which dispatchTouchEvent allows by
        // skipping touches on that icon.
        if (morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        } else {
            morePopWindow.showAsDropDown(titleBarView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch anywhere in this activity except the more icon closes the open popup first and
        // is then passed on as usual. The more icon toggles the popup itself in its click handler.
        // Touches inside the popup itself go to the popup's own window.
        if (morePopWindow != null && morePopWindow.isShowing() && !isTouchOnMore(ev)) {
            morePopWindow.dismiss();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests the event's window coordinates against the icon's visible rectangle. It returns false
     * when the icon is null or not on screen at all.
     */
    private boolean isTouchOnMore(MotionEvent ev) {
        Rect rect = new Rect();
        return moreImg != null && moreImg.getGlobalVisibleRect(rect)
                && rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * 编辑商品
     */
    private void editGoods() {
        // The whole model is passed as the "data" extra. Before the first load it is still null.
        Intent intent = new Intent(CommodityContentActivity.this, AddCommodityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 删除商品
     */
    private void deleteGoods() {
        // Code 1 tells the dialog's confirm button to send the delete request.
        showDialog(this, "确定删除该商品？", 1);
    }

    /**
     * 生成二维码
     */
    private void createQrImg() {
        // Does nothing until a model has loaded. The QR content is the item id as text, and its
        // description is the item name.
        if (model != null) {
            Intent intent = new Intent(CommodityContentActivity.this, ShopQrcodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "goods");
            bundle.putString("qrContent", model.id + "");
            bundle.putString("qrDesc", model.name);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //删除商品请求
    private void deleteRequest(final int id) {
        // On success the screen just closes. A null body shows a toast and leaves the screen open.
        VolleyUtil.execute(
                CommodityContentActivity.this,
                Request.Method.DELETE,
                HttpUrl.deleteGoods(id),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject object, int what) {
                        try {
                            if (object == null) {
                                Toast.makeText(CommodityContentActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int what) {
                        // Only 401 and 403 are handled: the token is cleared, login is started,
                        // and this screen closes. Other errors give no feedback.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 403
                                    || error.networkResponse.statusCode == 401
                            ) {
                                SharedPreferencesUtil.getInstance(CommodityContentActivity.this).setToken("");
                                NetUtils.needReLogin(CommodityContentActivity.this, LoginBySmsActivity.class);
                                finish();
                            }
                        }
                    }
                }, 0, true);
    }

    private void getShopQrcodeEnable() {
        // The commit button becomes visible on every path. The QR button is shown only when
        // "goodsFlag" is true, and any error, or an exception such as a missing field or null
        // response, hides it.
        VolleyUtilMAPI.execute(CommodityContentActivity.this, Request.Method.GET,
                cn.ixnenia.Redesign.Http.Common.HttpUrl.getQrcodeEnableByShop(), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int what) {
                        try {
                            boolean goodsflag = response.getJSONObject("data").getBoolean("goodsFlag");
                            button_commit.setVisibility(View.VISIBLE);
                            if (goodsflag) {
                                button_qrcode.setVisibility(View.VISIBLE);
                            } else {
                                button_qrcode.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            button_commit.setVisibility(View.VISIBLE);
                            button_qrcode.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int what) {
                        button_commit.setVisibility(View.VISIBLE);
                        button_qrcode.setVisibility(View.GONE);
                    }
                }, 0, false, true, true);
    }

    /**
     * 修改商品状态
     * @param id
     * @param salesStatus
     */
    private void updateStatus(final int id, final String salesStatus){
        // The status sent comes from the caller, but on success the stored status is simply
        // flipped between "Sold" and everything else. initData then refetches using the intent
        // extra, and CommodityListFragment.isFlash is set so that class can see a status change
        // was made.
        VolleyUtil.execute(
                CommodityContentActivity.this,
                Request.Method.PUT,
                HttpUrl.updateStatus(id, salesStatus),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject object, int what) {
                        if (object == null) {
                            NoteUtil.showSpecToast(CommodityContentActivity.this, "修改商品状态失败！");
                            return;
                        } else {
                            NoteUtil.showSpecToast(CommodityContentActivity.this, "修改商品状态成功！");
                            CommodityListFragment.isFlash = true;
                            // salesStatus here means the field, not the parameter, since the field
                            // is what the next click and the button label read.
                            if(CommodityContentActivity.this.salesStatus.equals("Sold")){
                                CommodityContentActivity.this.salesStatus = "Unsold";
                                button_commit.setText("上架");

                            }else {
                                CommodityContentActivity.this.salesStatus = "Sold";
                                button_commit.setText("下架");
                            }
                            initData();
                        }
                    }

                    @Override
                    public void onError(VolleyError e, int what) {
                        // 401 or 403 clears the token and opens login, but, unlike a failed
                        // delete, the screen stays open.
                        if (e.networkResponse != null
                                && (e.networkResponse.statusCode == 403
                                || e.networkResponse.statusCode == 401)
                        ) {
                            SharedPreferencesUtil.getInstance(CommodityContentActivity.this).setToken("");
                            NetUtils.needReLogin(CommodityContentActivity.this, LoginBySmsActivity.class);
                        } else if (e.networkResponse != null && e.networkResponse.statusCode == 400) {
                            try {
                                String resultStr = URLDecoder.decode(e.networkResponse.headers
                                        .get("Exception-Message"), "UTF-8");

                                ShowAlertDialog.showDialog(
                                        CommodityContentActivity.this,
                                        resultStr,
                                        null, "我知道了", null, 3,
                                        false, null, new ShowAlertDialog.CallInterface() {
                                            @Override
                                            public void execute() {

                                            }
                                        });
                            } catch (Exception ey) {
                                ey.printStackTrace();
                            }
                        } else {
                            NoteUtil.showSpecToast(CommodityContentActivity.this, "修改商品状态失败！");
                        }
                    }
                },
                "",
                0,
                true
        );
    }

    /**
     * 弹出dialog
     *
     * @param context
     * @param content
     */
    public void showDialog(Context context, String content, final int index) {
        // An already open dialog wins, and the new request is dropped.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        updateDialog.setTitleMsg("");
        updateDialog.setCancelable(true);
        updateDialog.setContent(content);
        updateDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code decides what the confirm button does: 0 sends status "PauseSold" and 1
                // deletes the item. Any other code only closes the dialog.
                switch (index) {
                    case 0:
                        updateStatus(goodID, "PauseSold");
                        break;
                    case 1:
                        deleteRequest(goodID);
                        break;
                }
                updateDialog.dismiss();
            }
        });
        updateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();

    }

    private void setImage() {
    }

    /**
     * Serves the header pages built by the handler. Pages are reused from adapterViews rather than
     * inflated here, so the count always matches the last load.
     */
    class CommodityAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return adapterViews.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The photo is loaded each time a page is instantiated, with a fixed suffix added to
            // the URL. An empty URL leaves the image view as inflated.
            View view = adapterViews.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.smart_imageview);
            container.addView(view);
            if (!TextUtils.isEmpty(headImages.get(position))) {
                Picasso.with(CommodityContentActivity.this).load(headImages.get(position)+"@!detail-item").into(image);
            }

            return adapterViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After a reload clears adapterViews, the pager can still destroy positions from the
            // old list, so the page given by the pager is removed rather than a list entry.
            container.removeView((View) object);
        }
    }
}
