/*
 * Form screen that creates a goods item, or edits the one passed in the "data" intent extra, with
 * three head-image slots and six detail-image slots. Tapping a slot stores its kind and position
 * in isAddHead and index and opens a picture popup. onActivityResult then sends the camera or
 * gallery result through a crop screen, shows the cropped bitmap in that slot and uploads it at
 * once, recording the returned URL in headImages or detailImages. The title-bar button validates
 * the form, sends the goods JSON with POST (add) or PUT (edit), and on success binds the newly
 * uploaded image URLs to the goods id before finishing. Images already on the server are deleted
 * with an immediate DELETE request, while newly picked ones are only dropped from the local lists.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.CropPicActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.user.myshops.CommodityContentActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodContentModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.fragment.CommodityListFragment;
import cn.ixnenia.lib.http.volley.MultiPartStringRequest;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.FileUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.UriTools;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.GetPicturePopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.BitmapUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the category row, the on-sale toggle and the nine
 * add-slot buttons, and onClick(View) tells them apart by view id.
 */
public class AddCommodityActivity extends BaseLibActivity implements View.OnClickListener {

    /**
     * Has the same value as case 2 in onActivityResult, the branch that receives the cropped
     * image.
     */
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Passed to MyUtils.startPhoto with each crop request.
     */
    private static final int SCALE = 2;

    private EditText commodityNum;

    /**
     * Category id sent as goodsClass. Because it is static, it keeps its value across instances:
     * initData writes it only in edit mode, so a new add screen starts with whatever value was
     * last stored.
     */
    public static int goodsType = -1;

    private TextView textView_iconRight1, textView_iconRight2;

    private ImageView imageView_check;

    private LinearLayout linearLayout_isUpLoad;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_name;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_press;

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_goodsContent;

    private RelativeLayout head_layout_one, head_image_layout_one;

    private RelativeLayout head_layout_two, head_image_layout_two;

    private RelativeLayout head_layout_three, head_image_layout_three;

    private RelativeLayout detail_layout_one, detail_image_layout_one;

    private RelativeLayout detail_layout_two, detail_image_layout_two;

    private RelativeLayout detail_layout_three, detail_image_layout_three;

    private RelativeLayout detail_layout_four, detail_image_layout_four;

    private RelativeLayout detail_layout_five, detail_image_layout_five;

    private RelativeLayout detail_layout_six, detail_image_layout_six;

    private TextView add_head_text_one, delete_head_text_one;

    private TextView add_head_text_two, delete_head_text_two;

    private TextView add_head_text_three, delete_head_text_three;

    private TextView add_detail_text_one, delete_detail_text_one;

    private TextView add_detail_text_two, delete_detail_text_two;

    private TextView add_detail_text_three, delete_detail_text_three;

    private TextView add_detail_text_four, delete_detail_text_four;

    private TextView add_detail_text_five, delete_detail_text_five;

    private TextView add_detail_text_six, delete_detail_text_six;

    private ImageView add_head_image_one;

    private ImageView add_head_image_two;

    private ImageView add_head_image_three;

    private ImageView add_detail_image_one;

    private ImageView add_detail_image_two;

    private ImageView add_detail_image_three;

    private ImageView add_detail_image_four;

    private ImageView add_detail_image_five;

    private ImageView add_detail_image_six;

    /**
     * The four head lists and the four detail lists are filled in slot order in initView, so
     * position i in each one refers to the same slot: its placeholder layout with the add button,
     * its picture layout, its delete button and its image view. Image indexes elsewhere are
     * 1-based, so they are read here as index - 1.
     */
    private List<RelativeLayout> textHeadLayoutList;

    private List<RelativeLayout> imgHeadLayoutList;

    private List<TextView> textHeadTextList;

    private List<ImageView> imgHeadImageViewList;

    private List<RelativeLayout> textDetailLayoutList;

    private List<RelativeLayout> imgDetailLayoutList;

    private List<TextView> textDetailTextList;

    private List<ImageView> imgDetailImageViewList;

    /**
     * A quarter of the screen width in pixels; for example, 1080 px gives 270.
     */
    private int width;

    private LinearLayout linearLayout_types;

    /**
     * 0-based slot chosen in onClick, read later by onActivityResult and captured by upLoadImg. It
     * stays -1 until a slot is tapped, and setImage is skipped while it is negative.
     */
    private int index = -1;

    /**
     * Static, so it can be reached without an instance; onDestroy clears it only when it still
     * points at this activity's own view.
     */
    public static TextView textView_goodsType;

    private BitmapUtils bitmapUtils;

    /**
     * Images uploaded during this session. Each entry's index is its 1-based slot, and
     * bindingImage sends both lists, head entries first.
     */
    private ArrayList<AddImges> headImages;//商品头图信息

    private ArrayList<AddImges> detailImages;//商品详情头图信息

    /**
     * Type strings written into each uploaded image entry and compared with the types of
     * model.images in initImage.
     */
    public static String FIRSTGOODSIMG = "FirstGoodsImg";

    public static String GOODSIMG = "GoodsImg";

    /**
     * Counters initImage uses to give server images without a slot number the next free 1-based
     * slot.
     */
    private int newheadIndex = 0;

    private int newdetailIndex = 0;

    private GoodContentModel model;

    private ProgressiveDialog dialog;

    /**
     * True when a model arrived with the intent; upLoadGoods uses it to choose PUT over POST.
     */
    private boolean isUpdate = false;

    private Uri uri;

    /**
     * Id of the goods being edited. In add mode it stays 0 and is not used for a request.
     */
    private int goodsID = 0;

    /**
     * Id the images are bound to. After a PUT it is copied from goodsID; after a POST it is read
     * from the response.
     */
    private int updateGoodsID = -1;

    /**
     * Flipped by the toggle row in onClick. In edit mode initData overwrites it with the model's
     * status.
     */
    private String salesStatus = "Sold";//商品是否隐藏(Sold:是在售.Unsold:是隐藏)

    /**
     * Starts from StaticInfo.shopID and is replaced by model.shopsId when editing; it is passed to
     * the category screen as "shopsId".
     */
    private int shopID = StaticInfo.shopID;

    /**
     * Set to 1 when a gallery result arrives (case 0) and to 0 after a camera result (case 1).
     */
    private int myRequestCode;//上传图片判断方式，0：自拍  1：相册

    /**
     * Absolute path of the file the camera is asked to write. getImageUri sets it before the popup
     * opens, and onActivityResult case 1 reads it back.
     */
    private String photoPath = "";

    /**
     * Confirmation text shared by the left title button and the back key; initData sets it for add
     * or edit mode.
     */
    private String alertTitle = "";

    /**
     * True when the chosen slot is a head slot. Together with index, it tells the crop result and
     * the upload which group to update.
     */
    private boolean isAddHead = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_commodity);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        // In this code the dialog is dismissed only when an upload response fails to parse.
        dialog = new ProgressiveDialog(this, "加载中");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels / 4;

        commodityNum = (EditText) findViewById(R.id.commodity_num);
        commodityNum.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        textView_iconRight1 = (TextView) findViewById(R.id.textView_iconRight1);

        textView_iconRight2 = (TextView) findViewById(R.id.textView_iconRight2);

        imageView_check = (ImageView) findViewById(R.id.imageView_check);

        textView_goodsType = (TextView) findViewById(R.id.textView_goodsType);

        editText_name = (EditText) findViewById(R.id.editText_name);
        editText_name.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        editText_press = (EditText) findViewById(R.id.editText_press);
        editText_press.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        editText_goodsContent = (EditText) findViewById(R.id.editText_goodsContent);
        editText_goodsContent.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));

        linearLayout_isUpLoad = (LinearLayout) findViewById(R.id.linearLayout_isUpLoad);

        linearLayout_types = (LinearLayout) findViewById(R.id.linearLayout_types);

        // Loads the remote thumbnails of existing server images in initImage.
        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);

        headImages = new ArrayList<>();
        detailImages = new ArrayList<>();

        head_layout_one = (RelativeLayout) findViewById(R.id.relativeLayout_head_one);

        head_image_layout_one = (RelativeLayout) findViewById(R.id.image_head_one);

        add_head_text_one = (TextView) findViewById(R.id.textView_head_one);
        delete_head_text_one = (TextView) findViewById(R.id.textView_head_delete_one);

        add_head_image_one = (ImageView) findViewById(R.id.imageView_head_photo_one);

        head_layout_two = (RelativeLayout) findViewById(R.id.relativeLayout_head_two);

        head_image_layout_two = (RelativeLayout) findViewById(R.id.image_head_two);

        add_head_text_two = (TextView) findViewById(R.id.textView_head_two);
        delete_head_text_two = (TextView) findViewById(R.id.textView_head_delete_two);

        add_head_image_two = (ImageView) findViewById(R.id.imageView_head_photo_two);

        head_layout_three = (RelativeLayout) findViewById(R.id.relativeLayout_head_three);

        head_image_layout_three = (RelativeLayout) findViewById(R.id.image_head_three);

        add_head_text_three = (TextView) findViewById(R.id.textView_head_three);
        delete_head_text_three = (TextView) findViewById(R.id.textView_head_delete_three);

        add_head_image_three = (ImageView) findViewById(R.id.imageView_head_photo_three);

        detail_layout_one = (RelativeLayout) findViewById(R.id.relativeLayout_detail_one);

        detail_image_layout_one = (RelativeLayout) findViewById(R.id.image_detail_one);

        add_detail_text_one = (TextView) findViewById(R.id.textView_detail_one);
        delete_detail_text_one = (TextView) findViewById(R.id.textView_detail_delete_one);

        add_detail_image_one = (ImageView) findViewById(R.id.imageView_detail_photo_one);

        detail_layout_two = (RelativeLayout) findViewById(R.id.relativeLayout_detail_two);

        detail_image_layout_two = (RelativeLayout) findViewById(R.id.image_detail_two);

        add_detail_text_two = (TextView) findViewById(R.id.textView_detail_two);
        delete_detail_text_two = (TextView) findViewById(R.id.textView_detail_delete_two);

        add_detail_image_two = (ImageView) findViewById(R.id.imageView_detail_photo_two);

        detail_layout_three = (RelativeLayout) findViewById(R.id.relativeLayout_detail_three);

        detail_image_layout_three = (RelativeLayout) findViewById(R.id.image_detail_three);

        add_detail_text_three = (TextView) findViewById(R.id.textView_detail_three);
        delete_detail_text_three = (TextView) findViewById(R.id.textView_detail_delete_three);

        add_detail_image_three = (ImageView) findViewById(R.id.imageView_detail_photo_three);

        detail_layout_four = (RelativeLayout) findViewById(R.id.relativeLayout_detail_four);

        detail_image_layout_four = (RelativeLayout) findViewById(R.id.image_detail_four);

        add_detail_text_four = (TextView) findViewById(R.id.textView_detail_four);
        delete_detail_text_four = (TextView) findViewById(R.id.textView_detail_delete_four);

        add_detail_image_four = (ImageView) findViewById(R.id.imageView_detail_photo_four);

        detail_layout_five = (RelativeLayout) findViewById(R.id.relativeLayout_detail_five);

        detail_image_layout_five = (RelativeLayout) findViewById(R.id.image_detail_five);

        add_detail_text_five = (TextView) findViewById(R.id.textView_detail_five);
        delete_detail_text_five = (TextView) findViewById(R.id.textView_detail_delete_five);

        add_detail_image_five = (ImageView) findViewById(R.id.imageView_detail_photo_five);

        detail_layout_six = (RelativeLayout) findViewById(R.id.relativeLayout_detail_six);

        detail_image_layout_six = (RelativeLayout) findViewById(R.id.image_detail_six);

        add_detail_text_six = (TextView) findViewById(R.id.textView_detail_six);
        delete_detail_text_six = (TextView) findViewById(R.id.textView_detail_delete_six);

        add_detail_image_six = (ImageView) findViewById(R.id.imageView_detail_photo_six);

        textHeadLayoutList = new ArrayList<>();
        imgHeadLayoutList = new ArrayList<>();
        textHeadTextList = new ArrayList<>();
        imgHeadImageViewList = new ArrayList<>();

        textDetailLayoutList = new ArrayList<>();
        imgDetailLayoutList = new ArrayList<>();
        textDetailTextList = new ArrayList<>();
        imgDetailImageViewList = new ArrayList<>();

        // The order of these add calls fixes the slot numbers: the first group added is slot 0,
        // which is image index 1.
        textHeadLayoutList.add(head_layout_one);
        imgHeadLayoutList.add(head_image_layout_one);
        textHeadTextList.add(delete_head_text_one);
        imgHeadImageViewList.add(add_head_image_one);

        textHeadLayoutList.add(head_layout_two);
        imgHeadLayoutList.add(head_image_layout_two);
        textHeadTextList.add(delete_head_text_two);
        imgHeadImageViewList.add(add_head_image_two);

        textHeadLayoutList.add(head_layout_three);
        imgHeadLayoutList.add(head_image_layout_three);
        textHeadTextList.add(delete_head_text_three);
        imgHeadImageViewList.add(add_head_image_three);

        textDetailLayoutList.add(detail_layout_one);
        imgDetailLayoutList.add(detail_image_layout_one);
        textDetailTextList.add(delete_detail_text_one);
        imgDetailImageViewList.add(add_detail_image_one);

        textDetailLayoutList.add(detail_layout_two);
        imgDetailLayoutList.add(detail_image_layout_two);
        textDetailTextList.add(delete_detail_text_two);
        imgDetailImageViewList.add(add_detail_image_two);

        textDetailLayoutList.add(detail_layout_three);
        imgDetailLayoutList.add(detail_image_layout_three);
        textDetailTextList.add(delete_detail_text_three);
        imgDetailImageViewList.add(add_detail_image_three);

        textDetailLayoutList.add(detail_layout_four);
        imgDetailLayoutList.add(detail_image_layout_four);
        textDetailTextList.add(delete_detail_text_four);
        imgDetailImageViewList.add(add_detail_image_four);

        textDetailLayoutList.add(detail_layout_five);
        imgDetailLayoutList.add(detail_image_layout_five);
        textDetailTextList.add(delete_detail_text_five);
        imgDetailImageViewList.add(add_detail_image_five);

        textDetailLayoutList.add(detail_layout_six);
        imgDetailLayoutList.add(detail_image_layout_six);
        textDetailTextList.add(delete_detail_text_six);
        imgDetailImageViewList.add(add_detail_image_six);

        // Gives the icon labels their font glyphs. It needs every view above to be found already.
        setImage();
    }

    /**
     * Picks a new timestamped .jpg path, stores it in photoPath and the uri field, and wraps it in
     * a content URI through the FileProvider whose authority is the package name plus
     * ".fileprovider".
     */
    private Uri getImageUri() {
        String state = Environment.getExternalStorageState();
        String path;
        // The pattern uses hh, the 12-hour clock, so 14:05 and 02:05 both give the hour digits
        // "02"; the millisecond part follows the seconds.
        String fileName = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date(System.currentTimeMillis())) + ".jpg";
        // With mounted external storage, the file goes into a subfolder of the storage root, which
        // is created if missing. Otherwise it goes straight into the app's private files
        // directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStorageDirectory();
            photoPath = file.getPath() + "/LeHomeApp/" + fileName;
            path = file.getPath() + "/LeHomeApp/";
            File file1 = new File(path);
            if (!file1.exists()) file1.mkdirs();
        } else {
            path = getFilesDir().getPath();
            photoPath = path + "/" + fileName;
        }
        uri = FileProviderUtil.getFileUri(this, new File(photoPath), getPackageName() + ".fileprovider");
        return uri;
    }

    /**
     * Each label shows one glyph from the app font: all add buttons share one code point, all
     * delete buttons another, and the two title-row icons a third.
     */
    private void setImage() {
        textView_iconRight1.setTypeface(LehomeApplication.font);
        textView_iconRight1.setText(String.valueOf((char) 0xe601));

        textView_iconRight2.setTypeface(LehomeApplication.font);
        textView_iconRight2.setText(String.valueOf((char) 0xe601));

        add_head_text_one.setTypeface(LehomeApplication.font);
        add_head_text_one.setText(String.valueOf((char) 0xe604));
        delete_head_text_one.setTypeface(LehomeApplication.font);
        delete_head_text_one.setText(String.valueOf((char) 0xe667));

        add_head_text_two.setTypeface(LehomeApplication.font);
        add_head_text_two.setText(String.valueOf((char) 0xe604));
        delete_head_text_two.setTypeface(LehomeApplication.font);
        delete_head_text_two.setText(String.valueOf((char) 0xe667));

        add_head_text_three.setTypeface(LehomeApplication.font);
        add_head_text_three.setText(String.valueOf((char) 0xe604));
        delete_head_text_three.setTypeface(LehomeApplication.font);
        delete_head_text_three.setText(String.valueOf((char) 0xe667));

        add_detail_text_one.setTypeface(LehomeApplication.font);
        add_detail_text_one.setText(String.valueOf((char) 0xe604));
        delete_detail_text_one.setTypeface(LehomeApplication.font);
        delete_detail_text_one.setText(String.valueOf((char) 0xe667));

        add_detail_text_two.setTypeface(LehomeApplication.font);
        add_detail_text_two.setText(String.valueOf((char) 0xe604));
        delete_detail_text_two.setTypeface(LehomeApplication.font);
        delete_detail_text_two.setText(String.valueOf((char) 0xe667));

        add_detail_text_three.setTypeface(LehomeApplication.font);
        add_detail_text_three.setText(String.valueOf((char) 0xe604));
        delete_detail_text_three.setTypeface(LehomeApplication.font);
        delete_detail_text_three.setText(String.valueOf((char) 0xe667));

        add_detail_text_four.setTypeface(LehomeApplication.font);
        add_detail_text_four.setText(String.valueOf((char) 0xe604));
        delete_detail_text_four.setTypeface(LehomeApplication.font);
        delete_detail_text_four.setText(String.valueOf((char) 0xe667));

        add_detail_text_five.setTypeface(LehomeApplication.font);
        add_detail_text_five.setText(String.valueOf((char) 0xe604));
        delete_detail_text_five.setTypeface(LehomeApplication.font);
        delete_detail_text_five.setText(String.valueOf((char) 0xe667));

        add_detail_text_six.setTypeface(LehomeApplication.font);
        add_detail_text_six.setText(String.valueOf((char) 0xe604));
        delete_detail_text_six.setTypeface(LehomeApplication.font);
        delete_detail_text_six.setText(String.valueOf((char) 0xe667));
    }

    /**
     * Decides between add and edit mode from the "data" extra, fills the form in edit mode, and
     * wires the two title-bar buttons.
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra gives null, which selects add mode.
            model = (GoodContentModel) intent.getSerializableExtra("data");

            if (null == model) {
                isUpdate = false;
                setTitleInfo(LehomeApplication.font, "添加商品", String.valueOf((char) 0xe600), null);
                setTitlebarRightText("完成", 16);
                alertTitle = "您确认要退出添加商品么？";
            } else {
                isUpdate = true;
                setTitleInfo(LehomeApplication.font, "编辑商品", String.valueOf((char) 0xe600), null);
                setTitlebarRightText("完成", 16);
                alertTitle = "您确认要退出编辑商品么？";
                // In edit mode, model.shopsGoodsClass is dereferenced directly, so the passed
                // model must carry a category.
                String goodsClassName = model.shopsGoodsClass.name;
                String goodsName = model.name;
                double prive = model.price;
                String descriptory = model.desc;
                salesStatus = model.salesStatus;
                goodsID = model.id;
                shopID = model.shopsId;
                goodsType = model.shopsGoodsClass.id;


                textView_goodsType.setText(goodsClassName);
                editText_name.setText(goodsName);
                // The double is turned into text by concatenation, so a price of 12.5 shows "12.5"
                // and a price of 12 shows "12.0".
                editText_press.setText(prive + "");
                editText_goodsContent.setText(descriptory);
                commodityNum.setText(model.total + "");

                // "Sold" hides the toggle row and shows the checked icon. Any other status, or an
                // empty one, shows the row with the unchecked icon.
                if (StringUtil.isNotEmpty(salesStatus)) {
                    if (salesStatus.equals("Sold")) {
                        linearLayout_isUpLoad.setVisibility(View.GONE);
                        imageView_check.setBackgroundResource(R.drawable.choice);
                    } else {
                        linearLayout_isUpLoad.setVisibility(View.VISIBLE);
                        imageView_check.setBackgroundResource(R.drawable.choice_no);
                    }
                } else {
                    linearLayout_isUpLoad.setVisibility(View.VISIBLE);
                    imageView_check.setBackgroundResource(R.drawable.choice_no);
                }
            }
            // initImage also registers the add-button listeners, so it is called in both modes.
            initImage();
        }
        // The right title button runs validate, which submits only when every check passes.
        mBtnRight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        validate();
                    }
                }
        );
        // The left title button asks for confirmation first, and finish runs only from the
        // dialog's confirm callback.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAlertDialog.showDialog(AddCommodityActivity.this, alertTitle, "取消", "确定", "", Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
                    @Override
                    public void execute() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * getImageUri runs here, so photoPath is already set by the time a camera result comes back.
     */
    private void showUploadImageWindow() {
        GetPicturePopWindow menuWindow = new GetPicturePopWindow(this, getImageUri());
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.linearLayout_mainLay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * Shows each existing server image in its slot and then registers the add buttons. Detail
     * images go to slots 1–6 and head images to slots 1–3; the matching view is index - 1 in the
     * slot lists.
     */
    private void initImage() {
        if (null != model) {
            if (null != model.images) {
                if (model.images.size() > 0) {
                    for (int i = 0; i < model.images.size(); i++) {
                        if (GOODSIMG.equals(model.images.get(i).type)) {
                            // Server index 0 means the image has no slot, so it takes the next
                            // counter value. For example, two detail images that both have index 0
                            // land in slots 1 and 2.
                            if (model.images.get(i).index == 0) {
                                newdetailIndex += 1;
                                model.images.get(i).index = newdetailIndex;
                            } else {
                                // Once the counter has numbered an image, later images are
                                // numbered from the counter too. With indexes [0, 4], the second
                                // image moves to slot 2. With [4, 0], the first keeps slot 4 and
                                // the second gets slot 1.
                                if (newdetailIndex != 0) {
                                    newdetailIndex += 1;
                                    model.images.get(i).index = newdetailIndex;
                                }
                                // Keeps a large server index inside the six detail slots; a server
                                // index of 8 becomes slot 6.
                                if (model.images.get(i).index > 6) {
                                    model.images.get(i).index = 6;
                                }
                            }
                            textDetailLayoutList.get(model.images.get(i).index - 1).setVisibility(View.GONE);
                            imgDetailLayoutList.get(model.images.get(i).index - 1).setVisibility(View.VISIBLE);
                            // The thumbnail is loaded from the stored URL with a fixed suffix
                            // appended.
                            String url = model.images.get(i).imgUrl + "@120w_120h";
                            bitmapUtils.display(imgDetailImageViewList.get(model.images.get(i).index - 1), url);
                            // The delete button of a server image calls deleteData with that
                            // image's server id.
                            textDetailTextList.get(model.images.get(i).index - 1).setOnClickListener(new MyOnClickListener(model.images.get(i).index - 1, model.images.get(i).id, false));
                        } else if (FIRSTGOODSIMG.equals(model.images.get(i).type)) {
                            if (model.images.get(i).index == 0) {
                                newheadIndex += 1;
                                model.images.get(i).index = newheadIndex;
                            } else {
                                if (newheadIndex != 0) {
                                    newheadIndex += 1;
                                    model.images.get(i).index = newheadIndex;
                                }
                                // Same limit for the three head slots; a server index of 5 becomes
                                // slot 3.
                                if (model.images.get(i).index > 3) {
                                    model.images.get(i).index = 3;
                                }
                            }
                            textHeadLayoutList.get(model.images.get(i).index - 1).setVisibility(View.GONE);
                            imgHeadLayoutList.get(model.images.get(i).index - 1).setVisibility(View.VISIBLE);
                            String url = model.images.get(i).imgUrl + "@120w_120h";
                            bitmapUtils.display(imgHeadImageViewList.get(model.images.get(i).index - 1), url);
                            textHeadTextList.get(model.images.get(i).index - 1).setOnClickListener(new MyOnClickListener(model.images.get(i).index - 1, model.images.get(i).id, true));
                        }
                    }
                }
            }
        }
        // Registered after the loop in both modes, so every add button opens the picture popup.
        add_head_text_one.setOnClickListener(this);
        add_head_text_two.setOnClickListener(this);
        add_head_text_three.setOnClickListener(this);
        add_detail_text_one.setOnClickListener(this);
        add_detail_text_two.setOnClickListener(this);
        add_detail_text_three.setOnClickListener(this);
        add_detail_text_four.setOnClickListener(this);
        add_detail_text_five.setOnClickListener(this);
        add_detail_text_six.setOnClickListener(this);
    }

    /**
     * Delete handler for an image already on the server. It keeps the 0-based slot, the server
     * image id and the head/detail flag, and passes them to deleteData.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index;

        private int imgID;

        private boolean isDeleteHead;

        private MyOnClickListener(int index, int imgID, boolean isDeleteHead) {
            this.index = index;
            this.imgID = imgID;
            this.isDeleteHead = isDeleteHead;
        }

        @Override
        public void onClick(View v) {
            deleteData(imgID, isDeleteHead, index);
        }
    }

    /**
     * Sends a DELETE for one server image. The slot goes back to its placeholder only after a
     * successful response with a non-null body; model.images and the pending-upload lists are left
     * as they are.
     */
    private void deleteData(int id, boolean isDeleteHead, int index) {
        VolleyUtil.execute(this, Request.Method.DELETE, HttpUrl.deleteGoodsImage(id), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int requestCode) {
                try {
                    if (null == jsonObject) {
                        Toast.makeText(AddCommodityActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Tells the goods list fragment to refresh.
                    CommodityListFragment.isFlash = true;
                    Toast.makeText(AddCommodityActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    if (isDeleteHead) {
                        textHeadLayoutList.get(index).setVisibility(View.VISIBLE);
                        imgHeadLayoutList.get(index).setVisibility(View.GONE);
                    } else {
                        textDetailLayoutList.get(index).setVisibility(View.VISIBLE);
                        imgDetailLayoutList.get(index).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError, int requestCode) {
                // On 401 or 403 it clears the stored token, starts the SMS login flow and closes
                // this screen. Any other error, including one with no response, shows the failure
                // toast.
                if (volleyError.networkResponse != null && (volleyError.networkResponse.statusCode == 403 || volleyError.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
                    NetUtils.needReLogin(AddCommodityActivity.this, LoginBySmsActivity.class);
                    AddCommodityActivity.this.finish();
                } else {
                    Toast.makeText(AddCommodityActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 0, true);
    }

    /**
     * The slot add buttons get their listener in initImage instead of here.
     */
    private void setListener() {
        linearLayout_types.setOnClickListener(this);
        linearLayout_isUpLoad.setOnClickListener(this);
    }

    /**
     * Shows a freshly cropped bitmap in the 0-based slot index of the head or detail group. It
     * rebinds the slot's delete button to RemovePhoto, replacing any server-delete listener set by
     * initImage. Every list access is bounds-checked, so an index of -1, or 3 for the head group,
     * changes nothing.
     */
    private void setImage(Bitmap bitmap, int index, boolean isHead) {
        if (isHead) {
            if (index >= 0 && index <= textHeadLayoutList.size() - 1) {
                textHeadLayoutList.get(index).setVisibility(View.GONE);
            }
            if (index >= 0 && index <= imgHeadLayoutList.size() - 1) {
                imgHeadLayoutList.get(index).setVisibility(View.VISIBLE);
            }
            if (index >= 0 && index <= textHeadTextList.size() - 1) {
                textHeadTextList.get(index).setOnClickListener(new RemovePhoto(index, isHead));
            }
            if (index >= 0 && index <= imgHeadImageViewList.size() - 1) {
                imgHeadImageViewList.get(index).setImageBitmap(bitmap);
            }
        } else {
            if (index >= 0 && index <= textDetailLayoutList.size() - 1) {
                textDetailLayoutList.get(index).setVisibility(View.GONE);
            }
            if (index >= 0 && index <= imgDetailLayoutList.size() - 1) {
                imgDetailLayoutList.get(index).setVisibility(View.VISIBLE);
            }
            if (index >= 0 && index <= textDetailTextList.size() - 1) {
                textDetailTextList.get(index).setOnClickListener(new RemovePhoto(index, isHead));
            }
            if (index >= 0 && index <= imgDetailImageViewList.size() - 1) {
                imgDetailImageViewList.get(index).setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Local delete for a picture picked in this session. It returns the slot to its placeholder
     * and drops the matching pending upload entry without any server request.
     */
    private class RemovePhoto implements View.OnClickListener {

        private int index;

        private boolean isDeleteHead;

        private RemovePhoto(int index, boolean isDeleteHead) {
            this.index = index;
            this.isDeleteHead = isDeleteHead;
        }

        @Override
        public void onClick(View v) {
            if (isDeleteHead) {
                textHeadLayoutList.get(index).setVisibility(View.VISIBLE);
                imgHeadLayoutList.get(index).setVisibility(View.GONE);
                for (AddImges addImges : headImages) {
                    // Entries store 1-based slots, so clearing slot 1 removes the entry whose
                    // index is 2. Only the first match is removed.
                    if (addImges.index == index + 1) {
                        // The break is needed: continuing a for-each loop after remove on an
                        // ArrayList can throw ConcurrentModificationException.
                        headImages.remove(addImges);
                        break;
                    }
                }
            } else {
                textDetailLayoutList.get(index).setVisibility(View.VISIBLE);
                imgDetailLayoutList.get(index).setVisibility(View.GONE);
                for (AddImges addImges : detailImages) {
                    if (addImges.index == index + 1) {
                        detailImages.remove(addImges);
                        break;
                    }
                }
            }
            // Asks for the main layout to be redrawn after the visibility changes.
            findViewById(R.id.linearLayout_mainLay).postInvalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        File file = null;
        Bitmap bitmap = null;
        switch (requestCode) {
            case 0:
                myRequestCode = 1;
                // A null data intent, for example when picking is cancelled, skips cropping.
                if (null != data) {
                    intent = new Intent(this, CropPicActivity.class);
                    MyUtils.startPhoto(intent, SCALE, this, data.getData(), 0);
                }
                break;
            case 1:  //当取消拍照时
                // Returns before myRequestCode is touched, so a cancelled photo leaves it
                // unchanged.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                String state = Environment.getExternalStorageState();
                // Cropping the camera file goes ahead only while external storage is mounted;
                // otherwise a toast reports that the photo cannot be stored.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    // Reads the file the camera wrote to photoPath.
                    File imgFile = new File(photoPath);
                    intent = new Intent(this, CropPicActivity.class);
                    MyUtils.startPhoto(intent, SCALE, this, FileProviderUtil.getFileUri(this, imgFile, getPackageName() + ".fileprovider"), 1);
                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_SHORT).show();
                }
                myRequestCode = 0;
                break;

            case 2:  //裁剪图片
                if (null == data) {
                    return;
                }
                // The crop result arrives either as a URI or, when there is none, as a bitmap in
                // the "data" extra.
                Uri uri = data.getData();
                String fileImagePath;
                if (null == uri) {
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        bitmap = extras.getParcelable("data");
                        // The extra bitmap is inserted into the MediaStore to get a URI, which
                        // FileUtils turns into a File for upload.
                        Uri saveUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                        file = FileUtils.bitMapToFile(this, saveUri);
                    }
                } else {
                    try {
                        // The URI is resolved to a file path and decoded. Any exception here shows
                        // the failure toast and returns before the slot is changed or anything is
                        // uploaded.
                        fileImagePath = UriTools.getPath(this, data.getData());
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), data.getData());

                        file = new File(fileImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NoteUtil.showSpecToast(AddCommodityActivity.this, "上传文件失败！");
                        return;
                    }
                }
                // Both branches do the same work and differ only in the flag passed on. With index
                // below 0 nothing is displayed, but the file is still uploaded.
                if (isAddHead) {
                    if (index >= 0) {
                        setImage(bitmap, index, isAddHead);
                    }
                    // upLoadImg takes a list, so the single file is wrapped in a one-element list.
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    upLoadImg(files, isAddHead);
                } else {
                    if (index >= 0) {
                        setImage(bitmap, index, isAddHead);
                    }
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    upLoadImg(files, isAddHead);
                }
                // The bitmap is also saved through FileUtils under the fixed name "image.jpg".
                FileUtils.saveBitmap(bitmap, "image.jpg");
                break;
            case 3:
                if (null == data) return;
                intent = new Intent(this, CropPicActivity.class);
                // Handled like case 0, but 3 is passed through to startPhoto.
                MyUtils.startPhoto(intent, SCALE, this, data.getData(), 3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下返回键
            // The back key asks for confirmation. The event is consumed here and not passed on to
            // super.
            ShowAlertDialog.showDialog(this, alertTitle, "取消", "确定", "", Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
                @Override
                public void execute() {
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.linearLayout_types:
                intent = new Intent(this, CommodityTypesActivity.class);
                intent.putExtra("shopsId", shopID);
                startActivity(intent);
                break;
            case R.id.textView_head_one:
                isAddHead = true;
                index = 0;
                showUploadImageWindow();
                break;
            case R.id.textView_head_two:
                isAddHead = true;
                index = 1;
                showUploadImageWindow();
                break;
            case R.id.textView_head_three:
                isAddHead = true;
                index = 2;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_one:
                isAddHead = false;
                index = 0;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_two:
                isAddHead = false;
                index = 1;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_three:
                isAddHead = false;
                index = 2;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_four:
                isAddHead = false;
                index = 3;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_five:
                isAddHead = false;
                index = 4;
                showUploadImageWindow();
                break;
            case R.id.textView_detail_six:
                isAddHead = false;
                index = 5;
                showUploadImageWindow();
                break;
            case R.id.linearLayout_isUpLoad:
                // Only "Sold" switches to "Unsold"; any other value switches back to "Sold".
                if (salesStatus.equals("Sold")) {
                    imageView_check.setBackgroundResource(R.drawable.choice_no);
                    salesStatus = "Unsold";
                } else {
                    imageView_check.setBackgroundResource(R.drawable.choice);
                    salesStatus = "Sold";
                }
                break;
        }
    }

    /**
     * Submission passes three checks in turn: the annotated fields are filled, a category is
     * chosen, and at least one head image is shown.
     */
    private void validate() {
        if (eu.inmite.android.lib.validations.form.FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {
            //字段校验都通过之后相对应的操作
            if ("请选择商品分类".equals(textView_goodsType.getText().toString()) || "".equals(textView_goodsType.getText().toString())) {
                NoteUtil.showSpecToast(AddCommodityActivity.this, "请选择商品分类");
            } else {
                // The check reads the visibility of the picture layouts, so server images and
                // newly picked ones both count. Detail images are optional.
                if (head_image_layout_one.getVisibility() == View.GONE && head_image_layout_two.getVisibility() == View.GONE && head_image_layout_three.getVisibility() == View.GONE) {
                    Toast.makeText(AddCommodityActivity.this, "请至少上传一张商品头图！", Toast.LENGTH_SHORT).show();
                } else {
                    // Double.valueOf on the price and Integer.parseInt on the stock can throw.
                    // Stock input such as "3.5" or "12a" ends up in this catch and shows the
                    // number toast.
                    try {
                        upLoadGoods();
                    } catch (NumberFormatException e) {
                        NoteUtil.showSpecToast(AddCommodityActivity.this, "请输入正确的数字");
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops the live field validation before the activity is stopped.
        FormValidator.stopLiveValidation(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Comparing with this activity's own view means a static reference set by another instance
        // is left alone.
        if (textView_goodsType != null && textView_goodsType == findViewById(R.id.textView_goodsType)) {
            textView_goodsType = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the files as multipart part "resources" with a "path" form field. On success, each URL
     * in the response's "data" array becomes a pending image entry for bindingImage.
     */
    private void upLoadImg(ArrayList<File> files, final boolean isHead) {
        Map<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("resources", files);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("path", "goodsimgs");
        // Copies the slot now, so tapping another slot before the response arrives does not move
        // the result.
        final int index = this.index;
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(), fileMap, paramsMap, new MultiPartStringRequest.FileUpLoadResult() {

            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AddImges images = new AddImges();
                        images.imgUrl = jsonArray.getString(i);
                        // Converts the 0-based slot to the 1-based index sent to the server; the
                        // third detail slot, 2, becomes 3.
                        images.index = index + 1;
                        if (isHead) {
                            images.type = FIRSTGOODSIMG;
                            headImages.add(images);
                        } else {
                            images.type = GOODSIMG;
                            detailImages.add(images);
                        }
                    }
                } catch (JSONException e) {
                    // The JSON error path dismisses the dialog and adds no entry.
                    dialog.dismiss();
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(VolleyError volleyError) {
                NoteUtil.showSpecToast(AddCommodityActivity.this, "上传文件失败！");

                if (isHead) {
                    if (index >= 0 && index <= textHeadLayoutList.size() - 1) {
                        textHeadLayoutList.get(index).setVisibility(View.VISIBLE);
                    }
                    if (index >= 0 && index <= imgHeadLayoutList.size() - 1) {
                        imgHeadLayoutList.get(index).setVisibility(View.GONE);
                    }
                } else {
                    if (index >= 0 && index <= textDetailLayoutList.size() - 1) {
                        textDetailLayoutList.get(index).setVisibility(View.VISIBLE);
                    }
                    if (index >= 0 && index <= imgDetailLayoutList.size() - 1) {
                        imgDetailLayoutList.get(index).setVisibility(View.GONE);
                    }
                }
            }
        }, true);
    }

    //商品上传
    private void upLoadGoods() {
        // Builds the goods JSON from the form and sends it with PUT in edit mode or POST in add
        // mode. In edit mode, goodsName is filled only when the name changed; an unchanged name
        // stays null and is serialized as "goodsName": null.
        if (isUpdate) {
            UpLoadGoods upLoadGoods = new UpLoadGoods();
            if (!model.name.equals(editText_name.getText().toString())) {
                upLoadGoods.goodsName = editText_name.getText().toString();
            }
            // Can throw NumberFormatException for non-numeric text; validate catches it.
            upLoadGoods.price = Double.valueOf(editText_press.getText().toString());
            upLoadGoods.goodsType = "SalesGoods";//默认SalesGoods
            upLoadGoods.goodsClass = goodsType;
            upLoadGoods.salesStatus = salesStatus;
            // An empty stock field leaves total at its default of 0.
            if(!TextUtils.isEmpty(commodityNum.getText().toString())) {
                upLoadGoods.total = Integer.parseInt(commodityNum.getText().toString());
            }
            upLoadGoods.desc = editText_goodsContent.getText().toString();

            Gson gson = new GsonBuilder().serializeNulls().create();  //序列化时保留值为null的属性
            String json = gson.toJson(upLoadGoods);
            updateGoods(json);
        } else {
            AddNewGoods newGoods = new AddNewGoods();
            newGoods.goodsName = editText_name.getText().toString();
            // Same numeric parsing as in edit mode, and any failure is caught in validate.
            newGoods.price = Double.valueOf(editText_press.getText().toString());
            newGoods.goodsType = "SalesGoods";//默认SalesGoods
            newGoods.goodsClass = goodsType;
            newGoods.salesStatus = salesStatus;
            newGoods.desc = editText_goodsContent.getText().toString();
            // Empty stock keeps the field's declared 0.
            if(!TextUtils.isEmpty(commodityNum.getText().toString())) {
                newGoods.total = Integer.parseInt(commodityNum.getText().toString());
            }
            Gson gson = new GsonBuilder().serializeNulls().create();  //序列化时保留值为null的属性
            String json = gson.toJson(newGoods);
            addGoods(json);
        }
    }

    /**
     * Sends a PUT to the goods URL for goodsID with an empty parameter map and the JSON as the
     * body. On a non-null response it marks the list for refresh and binds the pending images to
     * this goods id.
     */
    private void updateGoods(String upLoadGoods) {
        HashMap<String, String> map = new HashMap<>();
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.upLaodGoods(goodsID), map, new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int requestCode) {
                if (null == jsonObject) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "修改商品失败！");
                    return;
                }
                CommodityListFragment.isFlash = true;
                // bindingImage reads updateGoodsID, so it has to be set before the call.
                updateGoodsID = goodsID;
                bindingImage();
            }

            @Override
            public void onError(VolleyError volleyError, int requestCode) {
                // On 401 or 403 it clears the token and starts the login flow. Status 400 and
                // errors without a response show nothing; any other status shows the failure
                // toast.
                if (volleyError.networkResponse != null && (volleyError.networkResponse.statusCode == 403 || volleyError.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
                    NetUtils.needReLogin(AddCommodityActivity.this, LoginBySmsActivity.class);
                } else if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode != 400) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "修改商品失败！");
                }
            }
        }, upLoadGoods, 0, true);
    }

    /**
     * Joins the pending head and detail entries and posts them with updateGoodsID. With no new
     * images it skips the request, marks the content screen for refresh and finishes. storageId is
     * never assigned in this file, so each entry sends 0 for it.
     */
    private void bindingImage() {
        AddImg addImg = new AddImg();
        addImg.goodsId = updateGoodsID;
        ArrayList<AddImges> addImgesArrayList = new ArrayList<>();
        for (AddImges addImges : headImages) {
            addImgesArrayList.add(addImges);
        }
        for (AddImges addImges : detailImages) {
            addImgesArrayList.add(addImges);
        }
        if (addImgesArrayList.size() == 0) {
            CommodityContentActivity.isFlash = true;
            finish();
            return;
        }
        addImg.images = addImgesArrayList;
        Gson gson = new GsonBuilder().serializeNulls().create();  //序列化时保留值为null的属性
        String json = gson.toJson(addImg);
        // The parameter map is null here; everything goes in the JSON body.
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.bindingImage(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int requestCode) {
                if (null == jsonObject) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "绑定商品图片失败！");
                    return;
                }
                // The screen closes only after the server accepts the binding, so a failure keeps
                // the form open for another try.
                CommodityContentActivity.isFlash = true;
                finish();
            }

            @Override
            public void onError(VolleyError volleyError, int requestCode) {
                // Same error handling as updateGoods: re-login on 401 or 403, silence on 400 or no
                // response, and a toast otherwise.
                if (volleyError.networkResponse != null && (volleyError.networkResponse.statusCode == 403 || volleyError.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
                    NetUtils.needReLogin(AddCommodityActivity.this, LoginBySmsActivity.class);
                } else if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode != 400) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "绑定商品图片失败！");
                }
            }
        }, json, 0, true);
    }

    /**
     * Posts the new goods JSON with an empty parameter map. On success it reads the new id from
     * the response's data.id and binds the pending images to it.
     */
    private void addGoods(String newGoods) {
        HashMap<String, String> map = new HashMap<>();
        VolleyUtil.execute(this, Request.Method.POST, HttpUrl.addGoods(), map, new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int requestCode) {
                if (null == jsonObject) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "添加商品失败！");
                    return;
                }
                try {
                    // A response without data.id throws JSONException, which is only logged, so
                    // the screen stays open and no images are bound.
                    updateGoodsID = jsonObject.getJSONObject("data").getInt("id");
                    CommodityListFragment.isFlash = true;
                    bindingImage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError, int requestCode) {
                // Same split as the other requests: 401 or 403 leads to re-login, 400 or no
                // response is silent, and any other status shows the add failure toast.
                if (volleyError.networkResponse != null && (volleyError.networkResponse.statusCode == 403 || volleyError.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
                    NetUtils.needReLogin(AddCommodityActivity.this, LoginBySmsActivity.class);
                } else if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode != 400) {
                    NoteUtil.showSpecToast(AddCommodityActivity.this, "添加商品失败！");
                }
            }
        }, newGoods, 0, true);
    }

    //上传商品信息类
    private class UpLoadGoods {
        /**
         * Gson takes the JSON keys from these field names by reflection, so renaming a field
         * changes the request body.
         */
        String goodsName;
        double price;
        String goodsType;
        int goodsClass;
        String desc;
        String salesStatus;
        /**
         * Primitive, so an empty stock field is sent as 0 and never as null.
         */
        int total;//商品库存
    }

    //添加商品信息类
    private class AddNewGoods {
        /**
         * Field names are the JSON keys of the add request, like those of UpLoadGoods.
         */
        String goodsName;
        double price;
        String goodsType;
        int goodsClass;
        String desc;
        String salesStatus;
        int total = 0;//商品库存
    }

    //添加图片信息类
    private class AddImg {
        /**
         * Taken from updateGoodsID when bindingImage builds the payload.
         */
        int goodsId;
        ArrayList<AddImges> images;
    }

    //添加图片的内部类
    private class AddImges {
        /**
         * 1-based slot within the entry's group, between 1 and 3 for head images or 1 and 6 for
         * detail images. type holds FIRSTGOODSIMG or GOODSIMG, and imgUrl is one URL from the
         * upload response.
         */
        int index;
        String type;
        int storageId;
        String imgUrl;
    }
}
