/*
 * Lets a shop owner create a new commodity, or edit one passed in the intent's "data" extra, with
 * up to three head images and six detail images. Tapping an empty slot records its kind and
 * zero-based slot in isAddHead and index and opens a picture popup. onActivityResult then routes
 * the gallery or camera result through a crop screen, previews the crop in that slot and uploads
 * it at once, keeping each returned URL in headImages or detailImages. On save, validate checks
 * the form and upLoadGoods sends a JSON body through addGoods or updateGoods. When that succeeds,
 * bindingImage posts the collected URLs against the goods id and closes the screen, while images
 * already on the server are deleted immediately through deleteData.
 */
package cn.ixnenia.activity.user.myshops;

import android.annotation.SuppressLint;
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
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.global.CropPicActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodContentModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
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
 * 添加商品
 */
public class AddCommodityActivity extends BaseLibActivity implements View.OnClickListener {

	/**
	 * Category id sent as goodsClass on save, starting at -1. Edit mode fills it from the model's
	 * class id. Being static, it is shared by every instance and keeps its value after this screen
	 * closes.
	 */
	public static int goodsType = -1;
	private TextView textView_iconRight1, textView_iconRight2;
	private ImageView imageView_check;
	private TextView add_detail_text_one, add_detail_text_two, add_detail_text_three;
	private TextView add_detail_text_four, add_detail_text_five,add_detail_text_six;
	private TextView delete_detail_text_one, delete_detail_text_two, delete_detail_text_three;
	private TextView delete_detail_text_four, delete_detail_text_five,delete_detail_text_six;
	private TextView add_head_text_one, add_head_text_two, add_head_text_three;
	private TextView delete_head_text_one, delete_head_text_two, delete_head_text_three;
	private ImageView add_detail_image_one, add_detail_image_two;
	private ImageView add_detail_image_three, add_detail_image_four, add_detail_image_five,add_detail_image_six;
	private ImageView add_head_image_one, add_head_image_two, add_head_image_three;
	private RelativeLayout head_layout_one, head_layout_two, head_layout_three;
	private RelativeLayout head_image_layout_one, head_image_layout_two, head_image_layout_three;
	private RelativeLayout detail_layout_one, detail_layout_two, detail_layout_three;
	private RelativeLayout detail_layout_four, detail_layout_five,detail_layout_six;
	private RelativeLayout detail_image_layout_one, detail_image_layout_two, detail_image_layout_three;
	private RelativeLayout detail_image_layout_four, detail_image_layout_five,detail_image_layout_six;
	private LinearLayout linearLayout_types,linearLayout_isUpLoad;
	/**
	 * Static, so it can be reached without an instance of this screen; onDestroy sets it back to
	 * null only while it still points at this screen's own view.
	 */
	public static TextView textView_goodsType;
	private BitmapUtils bitmapUtils;
	
	/**
	 * Request code under which the crop screen is started; its result carries the cropped picture
	 * back to onActivityResult.
	 */
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int SCALE = 2;
	/**
	 * Images uploaded in this session and not yet bound to goods. Each entry carries its 1-based
	 * slot number, RemovePhoto drops entries by that number, and bindingImage sends head images
	 * before detail images.
	 */
	private ArrayList<AddImges> detailImages;
	private ArrayList<AddImges> headImages;
	/**
	 * Uri of the camera output file last built by getImageUri.
	 */
	private Uri uri;
	private int myRequestCode;
	/**
	 * Zero-based slot last tapped in onClick, -1 until then. onActivityResult previews into it
	 * only when it is 0 or more, and upLoadImg copies it when an upload starts.
	 */
	private int index=-1;
	/**
	 * Type tag for detail images: initImage matches it against server images, and upLoadImg stamps
	 * it on new detail uploads.
	 */
	public static String GOODSIMG = "GoodsImg";// 商品图
	/**
	 * Type tag for head images, used the same way as GOODSIMG for the three head slots.
	 */
	public static String FIRSTGOODSIMG = "FirstGoodsImg";//首页商品图
	/**
	 * Running counters that initImage uses to renumber server images into consecutive slots.
	 */
	private int newheadIndex=0;
	private int newdetailIndex=0;
	
	/**
	 * Required, like the price and description fields annotated below, and checked by
	 * FormValidator in validate. The stock count field carries no annotation, so it may be left
	 * blank.
	 */
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_name;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_press;
	private EditText commodityNum;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_goodsContent;
	
	 /**
	  * Goods passed in the intent; null in add mode.
	  */
	 private GoodContentModel model;
	 /**
	  * Selects updateGoods (PUT) over addGoods (POST) when saving.
	  */
	 private boolean isUpdate = false;
	 /**
	  * Id of the goods being edited, taken from the model; it stays 0 in add mode.
	  */
	 private int goodsID = 0;
	 /**
	  * Id that bindingImage attaches images to, set only after a successful add or update.
	  */
	 private int updateGoodsID = -1;
	 /**
	  * Sales state sent on save. The toggle in onClick flips it between "Sold" and "Unsold", and
	  * edit mode copies the model's value in.
	  */
	 private String salesStatus = "Sold";//上下架
	 /**
	  * Copied from StaticInfo when the screen is constructed. Edit mode replaces it with the
	  * model's shop id, and it is passed to the category chooser.
	  */
	 private int shopID = StaticInfo.shopID;//商店ID
	 /**
	  * File the camera is asked to write into. getImageUri sets it and the camera branch of
	  * onActivityResult reads it back, so each new popup replaces the previous path.
	  */
	 private String photoPath = "";
	 /**
	  * Leave-confirmation prompt, chosen in initData for add or edit mode.
	  */
	 private String alertTitle = "";
	 private ProgressiveDialog dialog;
	 /**
	  * Whether the slot being filled is a head slot. onClick sets it together with index, and
	  * onActivityResult reads it.
	  */
	 private boolean isAddHead = false;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// initView has to run before initData, because initData writes into the views and
			// initImage uses the slot lists built there.
			super.onCreate(savedInstanceState);
			setContentLayout(R.layout.activity_add_commodity);
			initView();
			initData();
			setListener();

		}

		/**
		 * Finds every view, builds the parallel slot lists and then sets the icon glyphs.
		 */
		private void initView() {
			dialog = new ProgressiveDialog(this, "\u52a0\u8f7d\u4e2d");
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
			bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
			headImages = new ArrayList<AddImges>();
			detailImages = new ArrayList<AddImges>();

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
			

			// Four parallel lists per slot kind, all indexed by zero-based slot: add-button
			// layout, image layout, delete button and image view. Showing a picture in slot i
			// hides the add layout i and shows the image layout i, and removing it reverses this.
			// The order of the adds below fixes the slot numbers: three head entries and six
			// detail entries.
			textHeadLayoutList = new ArrayList<RelativeLayout>();
			imgHeadLayoutList = new ArrayList<RelativeLayout>();
			textHeadTextList = new ArrayList<TextView>();
			imgHeadImageViewList = new ArrayList<ImageView>();
			textDetailLayoutList = new ArrayList<RelativeLayout>();
			imgDetailLayoutList = new ArrayList<RelativeLayout>();
			textDetailTextList = new ArrayList<TextView>();
			imgDetailImageViewList = new ArrayList<ImageView>();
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
			
			// Runs only after every text view has been found, since it sets their typeface and
			// text.
			setImage();
		}

		/**
		 * Builds a timestamped .jpg path for the camera and stores it in both photoPath and uri.
		 * When external storage is mounted, the file goes into a LeHomeApp folder there, which is
		 * created if absent. Otherwise it goes into the app's private files directory.
		 */
		private Uri getImageUri() {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
			Date date = new Date(System.currentTimeMillis());
			String fileName = formatter.format(date) + ".jpg";
			if (sdCardExist) {
				File os = Environment.getExternalStorageDirectory();
				photoPath = os.getPath() + "/LeHomeApp/" + fileName;
				File dir = new File(os.getPath() + "/LeHomeApp/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
			} else {
				photoPath = this.getFilesDir().getPath() + "/" + fileName;

			}
			File file = new File(photoPath);
			uri = Uri.fromFile(file);
			return uri;
		}

		/**
		 * Gives each icon-style text view the app's icon font and a glyph: one glyph for the two
		 * iconRight views, one shared by all nine add buttons and one shared by all nine delete
		 * buttons.
		 */
		private void setImage() {
			textView_iconRight1.setTypeface(LehomeApplication.font);
			textView_iconRight1.setText(String.valueOf('\ue601'));
			textView_iconRight2.setTypeface(LehomeApplication.font);
			textView_iconRight2.setText(String.valueOf('\ue601'));
			add_head_text_one.setTypeface(LehomeApplication.font);
			add_head_text_one.setText(String.valueOf('\ue604'));
			delete_head_text_one.setTypeface(LehomeApplication.font);
			delete_head_text_one.setText(String.valueOf('\ue667'));
			add_head_text_two.setTypeface(LehomeApplication.font);
			add_head_text_two.setText(String.valueOf('\ue604'));
			delete_head_text_two.setTypeface(LehomeApplication.font);
			delete_head_text_two.setText(String.valueOf('\ue667'));
			add_head_text_three.setTypeface(LehomeApplication.font);
			add_head_text_three.setText(String.valueOf('\ue604'));
			delete_head_text_three.setTypeface(LehomeApplication.font);
			delete_head_text_three.setText(String.valueOf('\ue667'));
			add_detail_text_one.setTypeface(LehomeApplication.font);
			add_detail_text_one.setText(String.valueOf('\ue604'));
			delete_detail_text_one.setTypeface(LehomeApplication.font);
			delete_detail_text_one.setText(String.valueOf('\ue667'));
			add_detail_text_two.setTypeface(LehomeApplication.font);
			add_detail_text_two.setText(String.valueOf('\ue604'));
			delete_detail_text_two.setTypeface(LehomeApplication.font);
			delete_detail_text_two.setText(String.valueOf('\ue667'));
			add_detail_text_three.setTypeface(LehomeApplication.font);
			add_detail_text_three.setText(String.valueOf('\ue604'));
			delete_detail_text_three.setTypeface(LehomeApplication.font);
			delete_detail_text_three.setText(String.valueOf('\ue667'));
			add_detail_text_four.setTypeface(LehomeApplication.font);
			add_detail_text_four.setText(String.valueOf('\ue604'));
			delete_detail_text_four.setTypeface(LehomeApplication.font);
			delete_detail_text_four.setText(String.valueOf('\ue667'));
			add_detail_text_five.setTypeface(LehomeApplication.font);
			add_detail_text_five.setText(String.valueOf('\ue604'));
			delete_detail_text_five.setTypeface(LehomeApplication.font);
			delete_detail_text_five.setText(String.valueOf('\ue667'));
			add_detail_text_six.setTypeface(LehomeApplication.font);
			add_detail_text_six.setText(String.valueOf('\ue604'));
			delete_detail_text_six.setTypeface(LehomeApplication.font);
			delete_detail_text_six.setText(String.valueOf('\ue667'));
		}

		/**
		 * Chooses add or edit mode from the intent's "data" extra. In edit mode it copies the
		 * model into the fields, the ids, salesStatus and the static goodsType, then lays out the
		 * existing images. The title-bar button listeners are attached in both modes.
		 */
		private void initData() {
			Intent intent = getIntent();
			if (intent != null) {
				model = (GoodContentModel) intent.getSerializableExtra("data");
				if (model == null) {
					isUpdate = false;
					setTitleInfo(LehomeApplication.font, "\u6dfb\u52a0\u5546\u54c1", String.valueOf('\ue600'), null);
					setTitlebarRightText("\u5b8c\u6210", 16);
					alertTitle = "\u60a8\u786e\u8ba4\u8981\u9000\u51fa\u6dfb\u52a0\u5546\u54c1\u4e48\uff1f";
				} else {
					isUpdate = true;
					setTitleInfo(LehomeApplication.font, "\u7f16\u8f91\u5546\u54c1", String.valueOf('\ue600'), null);
					setTitlebarRightText("\u5b8c\u6210", 16);
					alertTitle = "\u60a8\u786e\u8ba4\u8981\u9000\u51fa\u7f16\u8f91\u5546\u54c1\u4e48\uff1f";
					// The model's class is read without a null check, so edit mode expects the
					// model to carry one.
					GoodContentModel.ShopsGoodsClass shopsGoodsClass= model.shopsGoodsClass;
					String goodsTypeText = shopsGoodsClass.name;
					String name = model.name;
					double press = model.price;
					String goodsText = model.desc;
					salesStatus = model.salesStatus;
					goodsID = model.id;
					shopID = model.shopsId;
					goodsType = model.shopsGoodsClass.id;
					
					textView_goodsType.setText(goodsTypeText);
					editText_name.setText(name);
					// The price double is shown with Java's default formatting, so a price of 12
					// appears as "12.0".
					editText_press.setText(press + "");
					editText_goodsContent.setText(goodsText);
					commodityNum.setText(model.total + "");
					// A goods already marked Sold hides the on-shelf toggle row and shows the
					// checked mark. Any other status, or an empty one, shows the row with the
					// unchecked mark.
					if (StringUtil.isNotEmpty(salesStatus)) {
						if (salesStatus.equals("Sold")) {
							linearLayout_isUpLoad.setVisibility(View.GONE);
							imageView_check.setBackgroundResource(R.drawable.choice);
						}else{
							linearLayout_isUpLoad.setVisibility(View.VISIBLE);
							imageView_check.setBackgroundResource(R.drawable.choice_no);
						}						
					}else{
						linearLayout_isUpLoad.setVisibility(View.VISIBLE);
						imageView_check.setBackgroundResource(R.drawable.choice_no);
					}
				}
				// Also wires the nine add buttons, which is why it runs in add mode too.
				initImage();
			}
			// The right title button is the save action. It runs validate, which may start the
			// chain of save and bind requests.
			mBtnRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					validate();
				}
			});
			// The left title button asks for confirmation before finishing, the same as the
			// hardware back key in onKeyDown.
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ShowAlertDialog.showDialog(AddCommodityActivity.this, alertTitle, "\u53d6\u6d88",
							"\u786e\u5b9a", "", Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
								
								@Override
								public void execute() {
									finish();
								}
							});
				}
			});
		}

		/**
		 * Each popup gets a freshly built camera file Uri, so photoPath always matches the latest
		 * popup.
		 */
		private void showUploadImageWindow(){
        	GetPicturePopWindow getPicturePopWindow = new GetPicturePopWindow(AddCommodityActivity.this, getImageUri());
    		getPicturePopWindow.showAtLocation(findViewById(R.id.linearLayout_mainLay),
    			Gravity.BOTTOM, 0, 0);
        }
		
		/**
		 * Places images already on the server into 1-based slots, and gives each delete button a
		 * MyOnClickListener that deletes by image id. A stored index of 0 takes the next counter
		 * value. Once the counter has started, every later image of that kind is renumbered from
		 * it; before that, a stored index is kept but capped at 6 for detail or 3 for head.
		 * Example: detail indexes 0 then 3 become 1 then 2, indexes 3 then 0 become 3 then 1, and
		 * a lone 8 becomes 6.
		 */
		private void initImage() {
			if (model != null) {
				if (model.images != null) {
					for (int i = 0; i < model.images.size(); i++) {
						if (GOODSIMG.equals(model.images.get(i).type)) {// 详情图
							if (model.images.get(i).index == 0) {
								newdetailIndex++;
								model.images.get(i).index = newdetailIndex;
							}else{
								if (newdetailIndex!=0) {
									newdetailIndex++;
								    model.images.get(i).index = newdetailIndex;
								}
									if(model.images.get(i).index>6){
									     model.images.get(i).index = 6;
								    }
							}
							textDetailLayoutList.get(model.images.get(i).index - 1).setVisibility(View.GONE);
							imgDetailLayoutList.get(model.images.get(i).index - 1).setVisibility(View.VISIBLE);
							String url = model.images.get(i).imgUrl+"@120w_120h";
							bitmapUtils.display(imgDetailImageViewList.get(model.images.get(i).index - 1), url);
							textDetailTextList.get(model.images.get(i).index - 1).setOnClickListener(
									new MyOnClickListener(model.images.get(i).index - 1,
											model.images.get(i).id,false));
						} else if (FIRSTGOODSIMG.equals(model.images.get(i).type)) {// 首页图
							if (model.images.get(i).index == 0) {
								newheadIndex++;
								model.images.get(i).index = newheadIndex;
							}else{
								if (newheadIndex!=0) {
									newheadIndex++;
								    model.images.get(i).index = newheadIndex;
								}
								if(model.images.get(i).index>3){
								     model.images.get(i).index = 3;
							    }
							}
							textHeadLayoutList.get(model.images.get(i).index - 1).setVisibility(View.GONE);
							imgHeadLayoutList.get(model.images.get(i).index - 1).setVisibility(View.VISIBLE);
							String url = model.images.get(i).imgUrl+"@120w_120h";
							bitmapUtils.display(imgHeadImageViewList.get(model.images.get(i).index - 1), url);
							textHeadTextList.get(model.images.get(i).index - 1).setOnClickListener(
									new MyOnClickListener(model.images.get(i).index - 1,
											model.images.get(i).id,true));
						}
					}
				}
			}
			// All nine add buttons report to onClick, which maps each view id to a slot kind and
			// number.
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
		 * Delete handler for an image already on the server. It holds the zero-based slot, the
		 * server image id and whether the slot is a head slot.
		 */
		private class MyOnClickListener implements View.OnClickListener {
			private int index;
			private int imgID;
			private boolean isDeleteHead;
  
			private MyOnClickListener(int index, int imgID,boolean isDeleteHead) {
				this.index = index;
				this.imgID = imgID;
				this.isDeleteHead= isDeleteHead;
			}

			@Override
			public void onClick(View v) {
				deleteData(imgID,isDeleteHead,index);
			}

		}
		
		/**
		 * Sends a DELETE for the server image id. Only a non-null response restores the slot's add
		 * button and sets CommodityListFragment.isFlash; a null response just toasts. A 401 or 403
		 * clears the stored token, starts re-login and finishes this screen, while any other error
		 * toasts.
		 */
		private void deleteData(int id,final boolean isDeleteHead,final int index) {
			VolleyUtil.execute(this, Request.Method.DELETE, HttpUrl.deleteGoodsImage(id),
					new ResponseListener() {
						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							try {
								
								if (resonseObj == null) {
									Toast.makeText(AddCommodityActivity.this, "\u5220\u9664\u5931\u8d25\uff01",
											Toast.LENGTH_SHORT).show();
								} else {
									CommodityListFragment.isFlash = true;
									Toast.makeText(AddCommodityActivity.this, "\u5220\u9664\u6210\u529f\uff01",
											Toast.LENGTH_SHORT).show();
									if(isDeleteHead){
										textHeadLayoutList.get(index).setVisibility(View.VISIBLE);
										imgHeadLayoutList.get(index).setVisibility(View.GONE);
									}else{
										textDetailLayoutList.get(index).setVisibility(View.VISIBLE);
										imgDetailLayoutList.get(index).setVisibility(View.GONE);
									}
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onError(VolleyError error, int tag) {
							if (error.networkResponse != null
									&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
								
								SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
								NetUtils.needReLogin(AddCommodityActivity.this, LoginActivity.class);
								finish();
							} else{
								Toast.makeText(AddCommodityActivity.this, "\u5220\u9664\u5931\u8d25\uff01",
										Toast.LENGTH_SHORT).show();
							}
						}

		}, 0, true);
			
		}
		
		
		

		/**
		 * 设置监听
		 */
		private void setListener() {
			// The category row and the on-shelf toggle row both report to onClick.
			linearLayout_types.setOnClickListener(this);
			linearLayout_isUpLoad.setOnClickListener(this);
		}
		
		private List<RelativeLayout> textHeadLayoutList;
		private List<RelativeLayout> imgHeadLayoutList;
		private List<TextView> textHeadTextList;
		private List<ImageView> imgHeadImageViewList;
		private List<RelativeLayout> textDetailLayoutList;
		private List<RelativeLayout> imgDetailLayoutList;
		private List<TextView> textDetailTextList;
		private List<ImageView> imgDetailImageViewList;

		private int width;
		
		/**
		 * Shows a freshly cropped bitmap in slot i of the chosen kind and binds a RemovePhoto to
		 * that slot's delete button. Each list is bounds-checked separately, so an out-of-range i,
		 * such as 3 for the three head lists, changes nothing.
		 */
		private void setImage(Bitmap bitmap,int i,boolean isHead) {
			if (isHead) {
				if (i>=0&&i<=textHeadLayoutList.size()-1) {
					textHeadLayoutList.get(i).setVisibility(View.GONE);
				}
				if (i>=0&&i<=imgHeadLayoutList.size()-1) {
					imgHeadLayoutList.get(i).setVisibility(View.VISIBLE);
				}
				if (i>=0&&i<=textHeadTextList.size()-1) {
					textHeadTextList.get(i).setOnClickListener(new RemovePhoto(i,isHead));
				}
				if (i>=0&&i<=imgHeadImageViewList.size()-1) {
					imgHeadImageViewList.get(i).setImageBitmap(bitmap);
				}
				
			}else{
				if (i>=0&&i<=textDetailLayoutList.size()-1) {
					textDetailLayoutList.get(i).setVisibility(View.GONE);
				}
				if (i>=0&&i<=imgDetailLayoutList.size()-1) {
					imgDetailLayoutList.get(i).setVisibility(View.VISIBLE);
				}
				if (i>=0&&i<=textDetailTextList.size()-1) {
					textDetailTextList.get(i).setOnClickListener(new RemovePhoto(i,isHead));
				}
				if (i>=0&&i<=imgDetailImageViewList.size()-1) {
					imgDetailImageViewList.get(i).setImageBitmap(bitmap);
				}
			}
			
		}

		/**
		 * Delete handler for an image uploaded in this session. It sends no request: it restores
		 * the add button and drops the first matching entry from headImages or detailImages.
		 */
		private class RemovePhoto implements View.OnClickListener {

			private int index;
			private boolean isDeleteHead;

			private RemovePhoto(int index,boolean isDeleteHead) {
				this.index = index;
				this.isDeleteHead = isDeleteHead;
			}

			@Override
			public void onClick(View v) {
				if (isDeleteHead) {
					textHeadLayoutList.get(index).setVisibility(View.VISIBLE);
					imgHeadLayoutList.get(index).setVisibility(View.GONE);
					for (AddImges addImges : headImages) {
						// Entries store slot+1, so zero-based slot 1 matches index 2. The break
						// right after remove stops the enhanced for loop from stepping on over the
						// changed list, which would throw ConcurrentModificationException.
						if (addImges.index == index+1) {
							headImages.remove(addImges);
							break;
						}
					}
				}else{
					textDetailLayoutList.get(index).setVisibility(View.VISIBLE);
					imgDetailLayoutList.get(index).setVisibility(View.GONE);
					for (AddImges addImges : detailImages) {
						if (addImges.index == index+1) {
							detailImages.remove(addImges);
							break;
						}
					}
				}
				findViewById(R.id.linearLayout_mainLay).postInvalidate();
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {


			super.onActivityResult(requestCode, resultCode, data);
			
			// The crop Intent is built up front and shared by cases 0, 1 and 3.
			Intent intent = new Intent(AddCommodityActivity.this, CropPicActivity.class);
			switch (requestCode) {

			// Gallery picks and captures both go to the crop screen. Its result returns under
			// RESULT_REQUEST_CODE and is handled in that case.
			case 0:// 从图库
			 // This branch does not check resultCode; it skips the crop only when data is null.
			 myRequestCode = 1;
			 if(data != null)
			 MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, data.getData(), 0);
				
				break;
			case 1:// 拍照
				// A cancelled capture starts no crop.
				if (resultCode != RESULT_CANCELED) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// The captured picture is read from photoPath, where the camera wrote it.
						Uri imgUri = Uri.fromFile(new File(photoPath));
						MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this, imgUri, 1);
	                   } else {
						Toast.makeText(getApplicationContext(), "\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01",
								Toast.LENGTH_SHORT).show();
					}
					myRequestCode = 0;
				}
		       break;
			case RESULT_REQUEST_CODE:// 裁剪之后
			  // A crop result carries either a bitmap in its extras under "data" or a content Uri.
			  // For extras, the bitmap is inserted into the MediaStore to obtain a Uri, which
			  // FileUtils turns into a file. For a Uri, the path is resolved and the bitmap is
			  // loaded from it; any failure there toasts and returns before any preview or upload.
			  if(data != null){
			  Bitmap bitmap = null;  //设置展示图片
			  File file = null;
			  if(data.getData() == null){
				  Bundle extras = data.getExtras();
					if (extras != null) {
						bitmap = extras.getParcelable("data");
						Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
						file = FileUtils.bitMapToFile(this, uri2);
					}
			  }else{
				  try {
					  String path = UriTools.getPath(AddCommodityActivity.this, data.getData());
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					file = new File(path);
				} catch (Exception ese) {
					ese.printStackTrace();
					NoteUtil.showSpecToast(AddCommodityActivity.this, "\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25\uff01");
					return;
				}
			  }
			  // The slot kind and number were set in onClick before the popup opened. The preview
			  // appears before the upload starts, and upLoadImg's error handler hides it again if
			  // the upload fails.
			  boolean isV = isAddHead;
			  if(isV){
					if (index>=0) {
						setImage(bitmap,index,isV);
					}
					ArrayList<File> arrayHeadList = new ArrayList<File>();
					arrayHeadList.add(file);
					upLoadImg(arrayHeadList,isV);
				}else{
					if (index>=0) {
						setImage(bitmap,index,isV);
					}
					ArrayList<File> arrayDetailList = new ArrayList<File>();
					arrayDetailList.add(file);
					upLoadImg(arrayDetailList,isV);
				}
			  // After the upload is queued, the bitmap is passed to FileUtils.saveBitmap under the
			  // fixed name image.jpg.
			  FileUtils.saveBitmap(bitmap, "image.jpg");
			   }
		        break;
			// Request code 3 is handled like a gallery pick, but passes 3 to MyUtils.startPhoto.
			case 3:
				 if(data != null)
				 MyUtils.startPhoto(intent,RESULT_REQUEST_CODE, this, data.getData(), 3);
				
					break;
			default:
				break;
			}
			
		}
		
		/**
		 * Back shows the same leave confirmation as the left title button and returns true, so the
		 * key's default handling does not run.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回
				
				ShowAlertDialog.showDialog(AddCommodityActivity.this, alertTitle, "\u53d6\u6d88",
						"\u786e\u5b9a", "", Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
							
							@Override
							public void execute() {
								finish();
							}
						});
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		
		/**
		 * Each slot button records the slot kind and zero-based slot before opening the popup,
		 * because onActivityResult reads both later. Tapping the third detail button, for example,
		 * leaves isAddHead false and index 2.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linearLayout_types:
				Intent intent = new Intent(AddCommodityActivity.this, CommodityTypesActivity.class);
			    intent.putExtra("shopsId", shopID);
			    startActivity(intent);
				break;
			case R.id.linearLayout_isUpLoad:
				// Any status other than "Sold" becomes "Sold". An "Unsold" goods therefore turns
				// "Sold" on the first tap and back to "Unsold" on the second.
				if (salesStatus.equals("Sold")) {
					imageView_check.setBackgroundResource(R.drawable.choice_no);
					salesStatus = "Unsold";
					break;
				}
				imageView_check.setBackgroundResource(R.drawable.choice);
				salesStatus = "Sold";
				break;
			case R.id.textView_head_one:// 添加首页图
				isAddHead = true;
				index = 0;
				showUploadImageWindow();
				break;
			case R.id.textView_head_two:// 添加首页图
				isAddHead = true;
				index = 1;
				showUploadImageWindow();
				break;
			case R.id.textView_head_three:// 添加首页图
				isAddHead = true;
				index = 2;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_one:// 添加详情图
				isAddHead = false;
				index = 0;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_two:// 添加详情图
				isAddHead = false;
				index = 1;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_three:// 添加详情图
				isAddHead = false;
				index = 2;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_four:// 添加详情图
				isAddHead = false;
				index = 3;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_five:// 添加详情图
				isAddHead = false;
				index = 4;
				showUploadImageWindow();
				break;
			case R.id.textView_detail_six:// 添加详情图
				isAddHead = false;
				index = 5;
				showUploadImageWindow();
				break;
			default:
				break;

			}
		}
		
		/**
		 * Saving checks in order: the annotated fields must be non-empty, and the category label
		 * must be neither empty nor the placeholder text that the toast also shows. At least one
		 * head image layout must be visible. Only then does upLoadGoods run, and a price or count
		 * that fails to parse, such as "12a", is caught here and reported as a number error.
		 */
		private void validate() {

			boolean isValid = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));

			if (isValid) {

				if ("\u8bf7\u9009\u62e9\u5546\u54c1\u5206\u7c7b".equals(textView_goodsType.getText().toString())
						|| "".equals(textView_goodsType.getText().toString())) {
					NoteUtil.showSpecToast(AddCommodityActivity.this, "\u8bf7\u9009\u62e9\u5546\u54c1\u5206\u7c7b");
					return;
				}
				// Head-image presence is judged from layout visibility, so server images and new
				// uploads count alike.
				if(head_image_layout_one.getVisibility() == View.GONE&&
						head_image_layout_two.getVisibility() == View.GONE&&
						head_image_layout_three.getVisibility() == View.GONE){
					Toast.makeText(AddCommodityActivity.this, "\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5546\u54c1\u5934\u56fe\uff01", Toast.LENGTH_SHORT).show();
				}else{
				 try {
					 upLoadGoods();
				 } catch (NumberFormatException e) {
					 NoteUtil.showSpecToast(AddCommodityActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u6570\u5b57");
				 }
				}

			}

		}
		
		@Override
		protected void onStop() {

			// Ends the validator's live checking before the activity stops.
			FormValidator.stopLiveValidation(this);

			super.onStop();
		}

		@Override
		protected void onDestroy() {
			// The static view is cleared only while it still refers to this screen's own view. A
			// later instance that has already replaced it in its own initView keeps its reference.
			if (textView_goodsType != null && textView_goodsType == findViewById(R.id.textView_goodsType)) {
				textView_goodsType = null;
			}
			super.onDestroy();
		}
		
		
		
		
		/**
		 * Uploads the files as multipart field "resources" with the param path "goodsimgs". On
		 * success, each string in the response's "data" array becomes an AddImges, tagged head or
		 * detail and added to the matching list. On failure, the slot's add button is shown again.
		 */
		private void upLoadImg(ArrayList<File> file,final boolean isHead){
		       Map<String, List<File>> mapFiles = new HashMap<String, List<File>>();
				mapFiles.put("resources", file);
				Map<String, String> params = new HashMap<String, String>();
				params.put("path", "goodsimgs");
				// Copied now because the field changes if another slot is tapped before this
				// response arrives.
				final int index = this.index;
				VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(), mapFiles, params,new MultiPartStringRequest.FileUpLoadResult() {
							@Override
							public void onSuccess(String response) {
								try {
									JSONObject resonseObj = new JSONObject(response);
									JSONArray rowsJsonArray = resonseObj.getJSONArray("data");
									for (int i= 0; i < rowsJsonArray.length();i++) {
										AddImges addImges = new AddImges();
										addImges.imgUrl = rowsJsonArray.getString(i);
										// The slot is the one tapped when the upload started.
										// Stored slots are 1-based: tapping the second detail
										// button sets index to 1, and the image is stored with
										// index 2.
										addImges.index = index+1;
										if (isHead) {
											addImges.type = FIRSTGOODSIMG;
											headImages.add(addImges);
										}else{
											addImges.type = GOODSIMG;
											detailImages.add(addImges);
										}
									}
									
								} catch (JSONException e) {
									// Entries parsed before the failing element stay in the list;
									// nothing after it is added.
									dialog.dismiss();
									e.printStackTrace();
								}
							}

							@Override
							public void onError(VolleyError error) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25\uff01");
								// 上传失败时恢复对应位置的添加按钮
								List<RelativeLayout> textLayoutList = isHead ? textHeadLayoutList : textDetailLayoutList;
								List<RelativeLayout> imgLayoutList = isHead ? imgHeadLayoutList : imgDetailLayoutList;
								if (index>=0&&index<=textLayoutList.size()-1) {
									textLayoutList.get(index).setVisibility(View.VISIBLE);
								}
								if (index>=0&&index<=imgLayoutList.size()-1) {
									imgLayoutList.get(index).setVisibility(View.GONE);
								}
							}
						}, true);
		}
		
		/**
		 * Builds the goods JSON with serializeNulls, so unset strings are sent as explicit nulls.
		 * In edit mode goodsName stays null when the name is unchanged, so editing only the price
		 * of "Tea" sends "goodsName":null. Double.valueOf and Integer.parseInt can throw
		 * NumberFormatException, which validate catches, and a blank count leaves total at 0.
		 */
		private void upLoadGoods(){
			if (isUpdate) {
				UpLoadGoods upLoadGoods = new UpLoadGoods();
				if (!model.name.equals(editText_name.getText().toString())) {
					upLoadGoods.goodsName = editText_name.getText().toString();
				}
				// The price text is parsed as a double, so "12" is sent as 12.0.
				upLoadGoods.price = Double
						.valueOf(editText_press.getText().toString());
				// Both modes send goodsType "SalesGoods"; the chosen category id goes in
				// goodsClass.
				upLoadGoods.goodsType = "SalesGoods";
				upLoadGoods.goodsClass = goodsType;
				upLoadGoods.salesStatus = salesStatus;
				if (!TextUtils.isEmpty(commodityNum.getText().toString())) {
					upLoadGoods.total = Integer.parseInt(commodityNum.getText().toString());
				}
				upLoadGoods.desc = editText_goodsContent.getText().toString();
				
				Gson gson= new GsonBuilder().serializeNulls().create();
				String goodsJson = gson.toJson(upLoadGoods);
				updateGoods(goodsJson);
			} else {
				AddNewGoods newGoods = new AddNewGoods();
				newGoods.goodsName = editText_name.getText().toString();
				newGoods.price = Double
						.valueOf(editText_press.getText().toString());
				newGoods.goodsType = "SalesGoods";
				newGoods.goodsClass = goodsType;
				newGoods.salesStatus = salesStatus;
				newGoods.desc = editText_goodsContent.getText().toString();
				if (!TextUtils.isEmpty(commodityNum.getText().toString())) {
					newGoods.total = Integer.parseInt(commodityNum.getText().toString());
				}
				Gson gson= new GsonBuilder().serializeNulls().create();
				String goodsJson = gson.toJson(newGoods);
				addGoods(goodsJson);
			}
			
		}
		
		/**
		 * Edit-mode request body; Gson uses the field names as the JSON keys.
		 */
		private class UpLoadGoods{ //更新商品
            String goodsName;
            double price;
            String goodsType;
            int goodsClass;
            String salesStatus;
            String desc;
            int total;
		}
		
		/**
		 * Add-mode request body, with the same keys as UpLoadGoods.
		 */
		private class AddNewGoods{
			String goodsName;
			double price;
			String goodsType;
			int goodsClass;
			String salesStatus;
			String desc;
			int total = 0;
		}
		
		/**
		 * Request body for bindingImage: the goods id plus every image to attach.
		 */
		private class AddImg{
			int goodsId;
			ArrayList<AddImges> images;
		}
		
		/**
		 * One uploaded image: its URL, its 1-based slot, its type tag, and a storageId that no
		 * shown code sets, so it serializes as 0.
		 */
		private class AddImges{
			String imgUrl;
			int index;
			String type;
			int storageId;
		}
		
		/**
		 * Sends the edited goods with PUT to the goods' own URL. A non-null response sets
		 * CommodityListFragment.isFlash, copies goodsID into updateGoodsID and starts
		 * bindingImage. A 401 or 403 clears the token and starts re-login without finishing. A
		 * 400, or an error with no network response, shows nothing, and other statuses toast.
		 */
		private void updateGoods(String requestBody) {
			Map<String, String> freshMap = new HashMap<String, String>();
			VolleyUtil.execute(this, Request.Method.PUT,
					HttpUrl.upLaodGoods(goodsID), freshMap, new ResponseListener() {

						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							if (resonseObj == null) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u4fee\u6539\u5546\u54c1\u5931\u8d25\uff01");
							} else {
								CommodityListFragment.isFlash = true;
								updateGoodsID = goodsID;
								bindingImage();
							}
						}

						@Override
						public void onError(VolleyError error, int tag) {
							if (error.networkResponse != null
									&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
								// 重定向到登录界面
								SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
								NetUtils.needReLogin(AddCommodityActivity.this, LoginActivity.class);
							} else if (error.networkResponse != null
									&& error.networkResponse.statusCode != 400) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u4fee\u6539\u5546\u54c1\u5931\u8d25\uff01");
							}
						}

					}, requestBody, 0, true);
		}
		
		/**
		 * Sends headImages and then detailImages as one list for updateGoodsID. With no new images
		 * it skips the request, sets CommodityContentActivity.isFlash and finishes at once.
		 * Otherwise it finishes only after a non-null response, so a failed bind leaves the screen
		 * open.
		 */
		private void bindingImage(){
			AddImg addImg = new AddImg();
			addImg.goodsId = updateGoodsID;
			ArrayList<AddImges> mAddImges = new ArrayList<AddImges>();
			for (AddImges addImges : headImages) {
				mAddImges.add(addImges);
			}
			for (AddImges addImges : detailImages) {
				mAddImges.add(addImges);
			}
			if (mAddImges.size() ==0) {
				CommodityContentActivity.isFlash = true;
				finish();
			}else{
			addImg.images = mAddImges;
			Gson gson= new GsonBuilder().serializeNulls().create();
			String imagesJson = gson.toJson(addImg);
			
			VolleyUtil.execute(this, Request.Method.POST,
					HttpUrl.bindingImage(), null, new ResponseListener() {
						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							
							if (resonseObj == null) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u7ed1\u5b9a\u5546\u54c1\u56fe\u7247\u5931\u8d25\uff01");
							} else {
								CommodityContentActivity.isFlash = true;
								finish();
							}
						}

						@Override
						public void onError(VolleyError error, int tag) {
							if (error.networkResponse != null
									&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
								// 重定向到登录界面
								SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
								NetUtils.needReLogin(AddCommodityActivity.this, LoginActivity.class);
							} else if (error.networkResponse != null
									&& error.networkResponse.statusCode != 400) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u7ed1\u5b9a\u5546\u54c1\u56fe\u7247\u5931\u8d25\uff01");
							}
						}

					}, imagesJson, 0, true);
			
		}
		}
		
		/**
		 * POSTs a new goods and chains into bindingImage with the id the server returns. A
		 * response without data.id is swallowed by the JSONException catch, leaving the screen
		 * open with no message. Error handling matches updateGoods.
		 */
		private void addGoods(String requestBody){
			Map<String, String> freshMap = new HashMap<String, String>();
			VolleyUtil.execute(this, Request.Method.POST,
					HttpUrl.addGoods(), freshMap, new ResponseListener() {

						@Override
						public void onResponse(JSONObject resonseObj, int tag) {

							if (resonseObj == null) {
								NoteUtil.showSpecToast(AddCommodityActivity.this,
										"\u6dfb\u52a0\u5546\u54c1\u5931\u8d25\uff01");
							} else {
								try {
									// For example, a response of {"data":{"id":57}} sets
									// updateGoodsID to 57 before the images are bound.
									updateGoodsID = resonseObj.getJSONObject("data").getInt("id");
									CommodityListFragment.isFlash = true;
									bindingImage();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onError(VolleyError error, int tag) {
							if (error.networkResponse != null
									&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
								// 重定向到登录界面
								SharedPreferencesUtil.getInstance(AddCommodityActivity.this).setToken("");
								NetUtils.needReLogin(AddCommodityActivity.this, LoginActivity.class);
							}else if (error.networkResponse != null
									&& error.networkResponse.statusCode != 400){
								NoteUtil.showSpecToast(AddCommodityActivity.this, "\u6dfb\u52a0\u5546\u54c1\u5931\u8d25\uff01");
							}
						}
					}, requestBody, 0, true);
		}

	}
