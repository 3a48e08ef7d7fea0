/*
 * Shows the signed-in user's shop profile, lets the user edit it, and saves it back to the server.
 * onCreate binds the views, and httpRequest loads the shop, fills the fields and draws up to three
 * stored images plus an add tile. New photos go through a picker and crop flow that ends in
 * onActivityResult, which adds them to the parallel files and bitmaps lists and inserts a tile.
 * The title-bar button validates the form, then runs upLoadImage, addGoodsImg and upLoadData in
 * that order, or only upLoadData when no new photo was added. The open and closed state is
 * switched separately through setShopBusiness.
 */
package cn.ixnenia.activity.user.myshops;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.global.CropPicActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopContentModel;
import cn.ixnenia.common.imagecrop.com.soundcloud.android.crop.Crop;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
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
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.GetPicturePopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: ShopsDataActivity
 * @Description: 我的商铺
 * 
 */
public class ShopsDataActivity extends BaseLibActivity implements
		OnClickListener {

	private TextView textView_iconRight1;
	private TextView textView_iconRight2;
	private TextView textView_iconRight3;
	private LinearLayout linearLayout_types;
	private LinearLayout linearLayout_images;
	private LinearLayout shop_state_layout;
	private TextView textView_shopXiaoqu;
	/**
	 * Public static so code outside this activity can read or set the type and hours views;
	 * onDestroy clears them only when they still hold this activity's views.
	 */
	public static TextView textView_shopType;
	public static TextView textView_workTimeStart;
	public static TextView textView_workTimeEnd;
	private TextView editText_shopName;
	private TextView editText_shopAddress;
	/**
	 * FormValidator in validate checks the three annotated fields, and an empty one stops the save
	 * chain before any request is sent.
	 */
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_shopPhone;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_shopMouble;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_shopDesc;
	private TextView shop_state;
	private TextView shop_state_value;

	/**
	 * bitmaps and files are kept in step: each new photo is appended to both together and
	 * RemovePhoto removes it from both, while files alone is what upLoadImage sends.
	 */
	private ArrayList<Bitmap> bitmaps;
	private ArrayList<File> files;
	private BitmapUtils bitmapUtils;
	/**
	 * Side length in pixels of each square photo tile, a quarter of the screen width; for example,
	 * 1080 px wide gives 270 px tiles.
	 */
	private int width;
	/**
	 * Images already stored for the shop, replaced by the parsed response in httpRequest and read
	 * only by initImage.
	 */
	private List<ShopContentModel.ShopImages> datas;
	/**
	 * URLs returned by the image upload; addGoodsImg sends this list as imgUrls.
	 */
	private ArrayList<String> imgUrl;
	/**
	 * Request code under which the crop screen's result comes back to onActivityResult.
	 */
	private final static int RESULT_REQUEST_CODE = 2;
	/**
	 * Tag code taken from the loaded shop and sent as tagCode by upLoadData; being public and
	 * static, it can also be changed from outside this class.
	 */
	public static String code = "";
	private ProgressiveDialog dialog;
	private int myRequestCode;
	/**
	 * Target file of the camera, set by getImageUri and read again in the camera case of
	 * onActivityResult.
	 */
	private String photoPath = "";
	private Uri uri;
	/**
	 * Queue of file paths consumed one at a time by the batch branch of handleCrop.
	 */
	private ArrayList<String> urls;
	/**
	 * Server id of the shop, taken from the load response and sent by setShopBusiness.
	 */
	private int shopID;
	/**
	 * Tile of the stored image whose delete was clicked last; deleteHandler removes it when the
	 * server confirms.
	 */
	private View saveView;
	/**
	 * Holds "Yes" or "No" from the server; onClick uses it to choose which confirm dialog to show,
	 * and any other value shows none.
	 */
	private String isDobussiness;

	@Override
	protected void onDestroy() {
		// The comparison with findViewById keeps this instance from clearing the static views when
		// another instance has already replaced them with its own.
		if (textView_shopType != null && textView_shopType == findViewById(R.id.textView_shopType)) {
			textView_shopType = null;
			textView_workTimeStart = null;
			textView_workTimeEnd = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData because the load callback writes into the bound views,
		// and setListener needs them bound as well.
		setContentLayout(R.layout.activity_shopdata);
		setTitleInfo(LehomeApplication.font, "商铺资料", String.valueOf('\ue600'),
				"完成");
		setTitlebarRightText("完成", 16);
		// The right title button only starts validate; every network save begins there.
		mBtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				validate();
			}
		});
		initView();
		initData();
		setListener();
	}

	private void initView() {

		// All views, lists and the dialog are created here, before httpRequest, so the response
		// callback and click handlers never see them unset.
		textView_iconRight1 = (TextView) findViewById(R.id.textView_iconRight1);
		textView_iconRight2 = (TextView) findViewById(R.id.textView_iconRight2);
		textView_iconRight3 = (TextView) findViewById(R.id.textView_iconRight3);
		linearLayout_types = (LinearLayout) findViewById(R.id.linearLayout_types);
		linearLayout_images = (LinearLayout) findViewById(R.id.linearLayout_images);
		shop_state_layout = (LinearLayout) findViewById(R.id.shop_state_layout);
		textView_shopXiaoqu = (TextView) findViewById(R.id.textView_shopXiaoqu);
		textView_shopType = (TextView) findViewById(R.id.textView_shopType);
		textView_workTimeStart = (TextView) findViewById(R.id.textView_workTimeStart);
		textView_workTimeEnd = (TextView) findViewById(R.id.textView_workTimeEnd);

		editText_shopName = (TextView) findViewById(R.id.editText_shopName);
		editText_shopAddress = (TextView) findViewById(R.id.editText_shopAddress);
		editText_shopPhone = (EditText) findViewById(R.id.editText_shopPhone);
		editText_shopMouble = (EditText) findViewById(R.id.editText_shopMouble);
		editText_shopDesc = (EditText) findViewById(R.id.editText_shopDesc);
		shop_state = (TextView) findViewById(R.id.shop_state);
		shop_state_value = (TextView) findViewById(R.id.state_value);

		bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
		bitmaps = new ArrayList<Bitmap>();
		files = new ArrayList<File>();
		datas = new ArrayList<ShopContentModel.ShopImages>();
		imgUrl = new ArrayList<String>();
		dialog = new ProgressiveDialog(this, "加载中");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division, so the tile width is truncated, for example 1079 / 4 = 269.
		width = dm.widthPixels / 4;
		setImage();
	}

	/**
	 * @Title: setImage
	 * @Description: 赋值icon图片
	 * @return void
	 */
	private void setImage() {
		// Each of the three row indicators shows the same single character drawn with the
		// application font.
		textView_iconRight1.setTypeface(LehomeApplication.font);
		textView_iconRight1.setText(String.valueOf('\ue601'));
		textView_iconRight2.setTypeface(LehomeApplication.font);
		textView_iconRight2.setText(String.valueOf('\ue601'));
		textView_iconRight3.setTypeface(LehomeApplication.font);
		textView_iconRight3.setText(String.valueOf('\ue601'));
	}

	private void initData() {
		httpRequest();
	}

	private void setListener() {
		// Clicks on these four views go to this activity's onClick; the photo tiles get their own
		// listeners in initImage and setImage.
		linearLayout_types.setOnClickListener(this);
		textView_workTimeStart.setOnClickListener(this);
		textView_workTimeEnd.setOnClickListener(this);
		shop_state_layout.setOnClickListener(this);
	}

	/**
	 * @Title: initImage
	 * @Description: 加载已有图
	 * @return void
	 */
	private void initImage() {
		// All tiles share one LayoutParams: a square of the tile width with 20 px margins.
		LayoutParams param = new LayoutParams(width, width);
		param.setMargins(20, 20, 20, 20);
		// Shows at most three stored images because the loop breaks after index 2; with five
		// images, indexes 0 to 2 are drawn and the add tile follows, making four children.
		for (int i = 0; i < datas.size(); i++) {
			View view = View.inflate(this, R.layout.item_goods_photo, null);
			TextView textView = (TextView) view
					.findViewById(R.id.textView_delete);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView_photo);
			textView.setTypeface(LehomeApplication.font);
			textView.setText(String.valueOf('\ue667'));
			// Each delete button carries the server id of its image and its own tile view, so
			// MyOnClickListener can delete on the server and then remove that exact tile.
			textView.setOnClickListener(new MyOnClickListener(view,
					datas.get(i).id));
			view.setLayoutParams(param);
			String path = datas.get(i).imgUrl + "@120w_120h";
			bitmapUtils.display(imageView, path);
			linearLayout_images.addView(view);
			if (i == 2) {
				break;
			}
		}
		// The add tile is always appended last; setImage relies on this when it inserts new photos
		// before the last child.
		View view = View.inflate(this, R.layout.item_add_photo, null);
		TextView textView = (TextView) view.findViewById(R.id.textView_addPhoto);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker only while the row holds fewer than two children. With no
				// stored image the row holds just the add tile (1 child), so one photo can be
				// added; after that, or while any stored image is shown, the count is at least 2
				// and the toast appears instead.
				if (linearLayout_images.getChildCount() < 2) {
					StaticInfo.photoNum = 3;
					GetPicturePopWindow getPicturePopWindow = new GetPicturePopWindow(
							ShopsDataActivity.this, getImageUri());
					getPicturePopWindow
							.showAtLocation(
									findViewById(R.id.linearLayout_mainLayout),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else
					Toast.makeText(ShopsDataActivity.this, "最多添加1张照片！",
							Toast.LENGTH_SHORT).show();
			}
		});
		textView.setTypeface(LehomeApplication.font);
		textView.setText(String.valueOf('\ue604'));
		view.setLayoutParams(param);
		linearLayout_images.addView(view);
	}

	/**
	 * 生成保存照片用的Uri
	 * 
	 * @return Uri
	 */
	private Uri getImageUri() {
		// Builds a timestamped .jpg name and places it in a LeHomeApp folder on external storage,
		// creating the folder if needed, or in the app's internal files directory when external
		// storage is not mounted. It stores the result in both photoPath and uri.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String photoName = formatter.format(curDate) + ".jpg";
		if (sdCardExist) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			photoPath = sdcardDir.getPath() + "/LeHomeApp/" + photoName;
			File dir = new File(sdcardDir.getPath() + "/LeHomeApp/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			photoPath = getFilesDir().getPath() + "/" + photoName;
		}

		File file = new File(photoPath);
		uri = Uri.fromFile(file);
		return uri;
	}

	/**
	 * @Title: deleteData
	 * @Description: 删除
	 * @param id
	 * @return void
	 */
	private void deleteData(int id) {
		// Sends a DELETE for the given image id, with the saved token in the Access-Token header;
		// the reply arrives in deleteHandler.
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpDeleteRequest(this,
				HttpUrl.deleteShopImg(id + ""), params, deleteHandler, true);
	}

	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null ResponseInfo counts as a failure. An Exception-Type header is only printed
			// and the tile stays. Any other reply removes the tile held in saveView.
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (null == info) {
				Toast.makeText(ShopsDataActivity.this, "删除失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				Header header = info.getFirstHeader("Exception-Type");
				if (null != header) {
					System.out.println("--------->>>>>>>>>>"
							+ header.getValue());
				} else {
					Toast.makeText(ShopsDataActivity.this, "删除成功！",
							Toast.LENGTH_SHORT).show();
					linearLayout_images.removeView(saveView);
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Codes 0, 1 and 3 all hand their image to the crop screen
		// under RESULT_REQUEST_CODE, and only that code's result adds a photo.
		if (resultCode != Activity.RESULT_CANCELED) {
			Intent intent = new Intent(this, CropPicActivity.class);
			switch (requestCode) {
			case 0:
				myRequestCode = 1;
				if (data != null) {
					// Request code 0 passes the picked content Uri from the returned Intent to the
					// crop step.
					MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this,
							data.getData(), 0);
				}
				break;
			case 1:
				if (resultCode != RESULT_CANCELED) {
					// The camera branch crops the file at photoPath, but only when external
					// storage is mounted; otherwise it shows a toast and nothing is cropped.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// The camera case reads photoPath, the path built by getImageUri.
						MyUtils.startPhoto(intent,
								ShopsDataActivity.RESULT_REQUEST_CODE, this,
								Uri.fromFile(new File(photoPath)), 1);
					} else {
						Toast.makeText(getApplicationContext(),
								"未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
					}
					myRequestCode = 0;
				}
				break;
			case RESULT_REQUEST_CODE:
				// A crop result comes back either as a bitmap in the "data" extra, which is
				// inserted into MediaStore and turned into a File, or as a Uri, which is resolved
				// to a path and loaded as a bitmap.
				if (null != data) {
					Bitmap bitmap = null;
					File file = null;
					if (null == data.getData()) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							bitmap = extras.getParcelable("data");
							Uri uri = Uri.parse(MediaStore.Images.Media
									.insertImage(getContentResolver(), bitmap,
											null, null));
							file = FileUtils.bitMapToFile(this, uri);
						}
					} else {
						try {
							String path = UriTools.getPath(this, data.getData());
							bitmap = MediaStore.Images.Media.getBitmap(
									getContentResolver(), data.getData());
							file = new File(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// When either the file or the bitmap could not be produced, nothing is added,
					// so the two lists stay the same length.
					if (file == null || bitmap == null)
						return;
					files.add(file);
					bitmaps.add(bitmap);
					setImage(bitmap, file);
					// The bitmap is also written out under the fixed name image.jpg through
					// FileUtils.
					FileUtils.saveBitmap(bitmap, "image.jpg");
				}
				break;
			case 3:
				if (null != data) {
					MyUtils.startPhoto(intent, RESULT_REQUEST_CODE, this,
							data.getData(), 3);
				}
				break;
			default:
				break;
			}
		}
	}

	// -----------------------------crop----------------------------------
	private void beginCrop(Uri source) {
		// The crop output goes to a timestamped file in the cache directory, and Crop is asked for
		// a square result.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String photoName = formatter.format(curDate) + ".jpg";

		Uri outputUri = Uri.fromFile(new File(getCacheDir(), photoName));
		new Crop(source).output(outputUri).asSquare().start(this);
	}

	private void handleCrop(int resultCode, Intent result) {
		if (null != result) {
			ContentResolver resolver = getContentResolver();
			// Result code 0 adds one cropped image. Code 1 treats urls as a queue: it drops the
			// head, starts cropping the next path if any remain, then adds the current output.
			// Both decode the output through readStream and getPicFromBytes.
			if (resultCode == 0) {
				try {
					Bitmap bitmap = getPicFromBytes(
							readStream(resolver.openInputStream(Uri
									.parse(Crop.getOutput(result).toString()))),
							null);
					File file = new File(Crop.getOutput(result).getPath());
					files.add(file);
					bitmaps.add(bitmap);
					setImage(bitmap, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == 1) {
				urls.remove(0);
				if (urls.size() > 0) {
					File file = new File(urls.get(0));
					Uri uri = Uri.fromFile(file);
					beginCrop(uri);
				}
				try {
					Bitmap bitmap = getPicFromBytes(
							readStream(resolver.openInputStream(Uri
									.parse(Crop.getOutput(result).toString()))),
							null);
					File file = new File(Crop.getOutput(result).getPath());
					files.add(file);
					bitmaps.add(bitmap);
					setImage(bitmap, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Returns null for null bytes; when opts is null, BitmapFactory's default decoding is
		// used.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams
		// and returns the collected bytes.
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * @Title: setImage
	 * @Description: 赋值图片
	 * @return void
	 */
	private void setImage(Bitmap bitmap, File file) {
		LayoutParams param = new LayoutParams(width, width);
		param.setMargins(20, 20, 20, 20);
		View view = View.inflate(this, R.layout.item_goods_photo, null);
		TextView textView = (TextView) view
				.findViewById(R.id.textView_delete);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView_photo);
		textView.setTypeface(LehomeApplication.font);
		textView.setText(String.valueOf('\ue667'));
		view.setLayoutParams(param);
		imageView.setImageBitmap(bitmap);
		// The RemovePhoto index is the child count minus one, read before insertion, which is
		// exactly where addView places the new tile, just before the add tile. For example, with
		// [stored, add] the index is 1 and the row becomes [stored, new, add]. The index is fixed
		// when the tile is made.
		textView.setOnClickListener(new RemovePhoto(linearLayout_images
				.getChildCount() - 1, bitmap, file));
		linearLayout_images.addView(view, linearLayout_images.getChildCount() - 1);
	}

	/**
	 * @Title: httpRequest
	 * @Description: 请求数据
	 * @return void
	 */
	private void httpRequest() {
		// GETs the shop content. A missing "data" object throws JSONException, which is caught,
		// and request errors are ignored in onError.
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getMyShopContent(), new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {

							JSONObject data = resonseObj.getJSONObject("data");
							if (data == null || data.equals("")) {
								return;
							} else {
								// Gson maps the data object onto ShopContentModel, and its images
								// array becomes datas before initImage draws the tiles.
								ShopContentModel bean = new GsonBuilder()
										.generateNonExecutableJson()
										.create()
										.fromJson(
												data.toString(),
												new TypeToken<ShopContentModel>() {
												}.getType());
								datas = Arrays.asList(bean.images);
								initImage();
								String shopsName = bean.shopName;// 商铺名称
								String address = bean.shopAddress;// 商铺地址
								String desc = bean.descript;// 商铺简介
								String startBusyTime = bean.startBusinessTime;
								String endBusyTime = bean.endBusinessTime;
								String phone = bean.phone;
								String telephone = bean.telephone;
								String tags = bean.tag;
								shopID = bean.id;
								code = bean.targetCode;

								// The community field always gets the same literal text, whatever
								// the response holds.
								textView_shopXiaoqu.setText("交大嘉园");
								textView_shopType.setText(tags);
								textView_workTimeStart.setText(startBusyTime);
								textView_workTimeEnd.setText(endBusyTime);
								editText_shopName.setText(shopsName);
								editText_shopAddress.setText(address);
								// telephone fills the phone field and phone fills the mobile
								// field; upLoadData sends each back under the same key it came
								// from.
								editText_shopPhone.setText(telephone);
								editText_shopMouble.setText(phone);
								editText_shopDesc.setText(desc);
								shop_state.setTypeface(LehomeApplication.font);
								isDobussiness = bean.isDoBusiness;
								// "Yes" and "No" each set their own glyph, color and label; any
								// other value leaves the state views as the layout defines them.
								if ("Yes".equals(isDobussiness)) {
									shop_state
											.setText(String.valueOf('\uf204'));
									shop_state
											.setTextColor(getResources()
													.getColorStateList(
															R.color.crop__button_text));
									shop_state_value.setText("营业中");
								} else if ("No".equals(isDobussiness)) {
									shop_state
											.setText(String.valueOf('\uf205'));
									shop_state
											.setTextColor(getResources()
													.getColorStateList(
															R.color.green_progress_main));
									shop_state_value.setText("休息停止接单");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
					}
				}, 0, false);
	}

	/**
	 * 设置商铺是否营业
	 * @param business
	 */
	private void setShopBusiness(final String business){
		// Serializes {shopsId, isDoBusiness} as the JSON body of a PUT, with an empty parameter
		// map.
		DoBussiness doBussiness = new DoBussiness();
		doBussiness.shopsId = shopID;
		doBussiness.isDoBusiness = business;
		String json = new GsonBuilder().serializeNulls().create()
				.toJson(doBussiness);
		Map<String, String> freshMap = new HashMap<String, String>();
		VolleyUtil.execute(this, Request.Method.PUT,
				HttpUrl.setShopDoBussiness(), freshMap,
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						if (resonseObj == null) {
							NoteUtil.showSpecToast(ShopsDataActivity.this, "修改商铺状态失败！");
						} else {
							// isDobussiness changes only after a non-null response, so the next
							// tap on the state row offers the opposite of the state the server
							// confirmed.
							isDobussiness = business;
							if ("Yes".equals(isDobussiness)) {
								shop_state
										.setText(String.valueOf('\uf204'));
								shop_state
										.setTextColor(getResources()
												.getColorStateList(
														R.color.crop__button_text));
								shop_state_value.setText("营业中");
							} else if ("No".equals(isDobussiness)) {
								shop_state
										.setText(String.valueOf('\uf205'));
								shop_state
										.setTextColor(getResources()
												.getColorStateList(
														R.color.green_progress_main));
								shop_state_value.setText("休息停止接单");
							}
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// 401 or 403 clears the saved token and sends the user to log in again.
						// 400 stays silent, another status shows a toast, and an error with no
						// network response shows nothing.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil.getInstance(
									ShopsDataActivity.this).setToken(
									"");
							NetUtils.needReLogin(ShopsDataActivity.this,
									LoginActivity.class);
						} else if (error.networkResponse != null
								&& error.networkResponse.statusCode != 400) {
							NoteUtil.showSpecToast(ShopsDataActivity.this, "修改商铺状态失败！");
						}
					}
				}, json,
				0,
				true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_types:
			Intent intent = new Intent(this, ChooseTypesActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_workTimeStart:
			// Re-arms timeSet so the dialog about to open may write its result once.
			timeSet = true;
			try {
				showTimePicker(textView_workTimeStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.textView_workTimeEnd:
			timeSet = true;
			try {
				showTimePicker(textView_workTimeEnd);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.shop_state_layout:
			// The state row asks for confirmation and then requests the opposite of the current
			// state.
			if ("Yes".equals(isDobussiness)) {
				ShowAlertDialog.showDialog(ShopsDataActivity.this, "是否确定设置店铺休息?", "取消", "确定", "",
						Gravity.CENTER, false, null,new ShowAlertDialog.CallInterface() {
							
							@Override
							public void execute() {
								setShopBusiness("No");
							}
						});
			} else if ("No".equals(isDobussiness)) {
				ShowAlertDialog.showDialog(ShopsDataActivity.this, "是否确定设置店铺营业?", "取消", "确定", "",
						Gravity.CENTER, false, null, new ShowAlertDialog.CallInterface() {
							
							@Override
							public void execute() {
								setShopBusiness("Yes");
							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证表单
	 */
	private void validate() {
		// Runs the NotEmpty checks and shows a popup on the first failing field. When new photos
		// exist, saving goes through the three-step image chain; otherwise only the text fields
		// are sent.
		boolean isValid = FormValidator.validate(this,
				new SimpleErrorPopupCallback(this, true));
		if (isValid) {
			if (files.size() > 0) {
				upLoadImage();
			} else {
				upLoadData();
			}
		}
	}

	/**
	 * Lets onTimeSet write at most once per dialog opening; onClick sets it back to true before
	 * each picker.
	 */
	private boolean timeSet = true;

	/**
	 * @Title: showTimePicker
	 * @Description: 时间控件
	 * @return void
	 */
	private void showTimePicker(final TextView textView) throws ParseException {
		// The picker starts from the field's current "HH:mm" value, falling back to the current
		// time as described below.
		Calendar time = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String dstr = textView.getText().toString();
		// The field is read in "HH:mm" form. Other text, including empty text, leaves the picker
		// at the current time.
		try {
			Date date = sdf.parse(dstr);
			time.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		TimePickerDialog timeDialog = new TimePickerDialog(this,
				TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						if (timeSet) {
							SimpleDateFormat sdfs = new SimpleDateFormat(
									"HH:mm");
							// The hour and minute are joined without padding, then parsed and
							// reformatted to pad them; for example, 9 and 5 give "9:5", which
							// becomes "09:05".
							String dstr = hourOfDay + ":" + minute;
							Log.e("...................", dstr);
							Date dates = null;
							try {
								dates = sdfs.parse(dstr);
							} catch (ParseException e1) {
								e1.printStackTrace();
							}
							textView.setText(sdfs.format(dates));
							timeSet = false;
						}
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.show();
	}

	/**
	 * 上传图片
	 */
	private void upLoadImage() {
		// Sends every file in files as one multipart POST under the key "resources", with path
		// "shopsimgs".
		Map<String, List<File>> mapFiles = new HashMap<String, List<File>>();
		mapFiles.put("resources", files);
		Map<String, String> params = new HashMap<String, String>();
		params.put("path", "shopsimgs");
		VolleyUtil.execute(this, Request.Method.POST, HttpUrl.upLoadImage(),
				mapFiles, params, new MultiPartStringRequest.FileUpLoadResult() {
					@Override
					public void onSuccess(String response) {
						imgUrl.clear();
						try {
							NoteUtil.showSpecToast(ShopsDataActivity.this, "上传照片成功！");
							JSONObject json = new JSONObject(response);
							JSONArray array = json.getJSONArray("data");
							for (int j = 0; j < array.length(); j++) {
								imgUrl.add(array.getString(j));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The chain continues only when the server returns one URL per file, for
						// example two URLs for two files; any other count ends it after the
						// success toast.
						if (imgUrl.size() == files.size()) {
							addGoodsImg();
						}
					}

					@Override
					public void onError(VolleyError error) {
						NoteUtil.showSpecToast(ShopsDataActivity.this, "上传照片失败！");
					}
				}, true);
	}

	private class AddImg {
		/**
		 * Shape of the JSON body built in addGoodsImg: the owner id and the uploaded URLs.
		 */
		int genusId;
		ArrayList<String> imgUrls;
	}

	/**
	 * 添加图片请求
	 */
	private void addGoodsImg() {
		AddImg img = new AddImg();
		// The owner id is taken from StaticInfo.shopID, not from the shopID field loaded in
		// httpRequest.
		img.genusId = StaticInfo.shopID;
		img.imgUrls = imgUrl;
		String json = new GsonBuilder().serializeNulls().create().toJson(img);
		Log.e("---", json);
		VolleyUtil.execute(this, Request.Method.POST, HttpUrl.addShopImg(),
				null, new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						// Any response moves the chain on to upLoadData.
						upLoadData();
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// 401 or 403 clears the token, sends the user to log in again and closes
						// this screen; any other error shows a toast and the chain stops.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil.getInstance(
									ShopsDataActivity.this).setToken(
									"");
							NetUtils.needReLogin(ShopsDataActivity.this,
									LoginActivity.class);
							finish();
						} else {
							Toast.makeText(ShopsDataActivity.this, "绑定图片失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, json, 0, true);
	}

	/**
	 * 上传请求数据
	 */
	private void upLoadData() {
		Map<String, String> params = new HashMap<String, String>();
		// The body carries the description, hours, both phone numbers and the static code as
		// tagCode; marketingInfo and simpleName are sent as empty strings.
		JSONObject object = new JSONObject();
		try {
			object.put("desc", editText_shopDesc.getText().toString());
			object.put("startBusyTime", textView_workTimeStart.getText().toString());
			object.put("endBusyTime", textView_workTimeEnd.getText().toString());
			object.put("telephone", editText_shopPhone.getText().toString());
			object.put("phone", editText_shopMouble.getText().toString());
			object.put("tagCode", code);
			object.put("marketingInfo", "");
			object.put("simpleName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtil.execute(this, Request.Method.PUT,
				HttpUrl.upDataShopContent(), params, new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// A null response shows a retry toast; any other response closes the
							// screen.
							if (resonseObj == null) {
								Toast.makeText(ShopsDataActivity.this,
										"提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
							} else {
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// 401 or 403 clears the token, sends the user to log in again and
						// finishes. Status 400 shows a toast, and any other failure shows nothing.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil.getInstance(
									ShopsDataActivity.this).setToken(
									"");
							NetUtils.needReLogin(ShopsDataActivity.this,
									LoginActivity.class);
							finish();
						} else if (error.networkResponse != null
								&& error.networkResponse.statusCode == 400) {
							NoteUtil.showSpecToast(ShopsDataActivity.this, "商品数量不足");
						}
					}
				}, object.toString(), 2, true);
	}

	private class DoBussiness {
		/**
		 * Serialized with serializeNulls, so a null isDoBusiness is still sent as an explicit JSON
		 * null.
		 */
		int shopsId;
		String isDoBusiness;
	}

	/**
	 * @ClassName: MyOnClickListener
	 * @Description: 点击监听
	 * 
	 */
	private class MyOnClickListener implements OnClickListener {

		private View itemView;
		private int imgID;

		private MyOnClickListener(View view, int ID) {
			this.itemView = view;
			this.imgID = ID;
		}

		/**
		 * Requests deletion of the stored image and records this tile in saveView for
		 * deleteHandler; a second delete click before the reply replaces saveView.
		 */
		@Override
		public void onClick(View v) {
			deleteData(imgID);
			saveView = itemView;
		}
	}

	private class RemovePhoto implements OnClickListener {
		private int index;
		private Bitmap bitmap;
		private File file;

		private RemovePhoto(int i, Bitmap bitmap, File file) {
			this.index = i;
			this.bitmap = bitmap;
			this.file = file;
		}

		@Override
		public void onClick(View v) {
			// Removes the child at the index captured when the tile was made, then the first equal
			// bitmap and file from the parallel lists.
			linearLayout_images.removeViewAt(index);
			bitmaps.remove(bitmap);
			files.remove(file);
			// Asks the main layout to redraw after the tile is gone.
			findViewById(R.id.linearLayout_mainLayout).postInvalidate();
		}
	}

}
