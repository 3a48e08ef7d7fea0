/*
 * Requests share details from the server for an article and sends them to a WeChat friend chat as
 * a mini-program card. getNewShareInfo posts the request and cleans the returned title and
 * description. It then picks a thumbnail: the bundled icon when there is no picture URL or the
 * download fails, otherwise a Picasso download compressed toward 32 KB. Every path ends in
 * shareSPToWX, which builds the message and passes it to the IWXAPI created with the instance.
 * getPath supplies the mini-program page and query for each share.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.bean.share.ShareFrontReqBean;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;
import com.soltelor.ljy.frame.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * ShareSPUtils 分享小程序
 */
public class ShareSPUtils {
	
	/**
	 * Created and registered in the constructor, so every instance has its own registered handle
	 * before any share is sent.
	 */
	private IWXAPI api;
	private static ShareSPUtils shareUtils;
	// Picasso keeps only a weak reference to its Target, so the pending one is held here.
	private static Target shareTarget;
	private Context context;
	/**
	 * Thumbnail size threshold in bytes: 1024 * 32 = 32768.
	 */
	static int IMAGE_SIZE=1024*32;
	private ShareSPUtils(Context context) {
		this.context = context;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WX_APP_ID");
	}
	/**
	 * Each call builds a fresh instance from the given context and replaces the static one, so the
	 * returned object always holds the latest caller's context.
	 */
	public static ShareSPUtils getShareUitls(Context context){
		if(shareUtils==null){
			shareUtils = new ShareSPUtils(context);
		}else{
			shareUtils = null;
			shareUtils = new ShareSPUtils(context);
		}
		return shareUtils;
	}


	/**
	 * 分享小程序
	 * @param context
	 * @param shareId:分享id，服务器中已经配置
	 * @param queryId: 查询ID，为空时使用"-1"
	 * @param infoId: 文章ID
	 * @param infoType: 文章 类型ID
	 */
	public void getNewShareInfo(final Context context, String shareId, String queryId, final String infoId, final String infoType){

		ShareFrontReqBean shareFrontReqBean = new ShareFrontReqBean();
		shareFrontReqBean.setShareId(shareId);
		// An empty or null queryId is sent as "-1".
		shareFrontReqBean.setQueryId(TextUtils.isEmpty(queryId) ? "-1" : queryId);
		shareFrontReqBean.setShareId(shareId);
		// The response is handled in the first subscribe lambda, and any stream error is shown
		// through ToastUtil.showShort with its message.
		BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postShareUrl(shareFrontReqBean)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
				.subscribe(response -> {
						// Only code "000000" goes on to sharing; other codes show the server's
						// error message, and a null data body does nothing.
						if (response.getCode().equals("000000")) {
							ShareFronResBean shareInfo = response.getData();

							if (shareInfo != null) {
								String url = shareInfo.getShareLinkUrl();
								String title = shareInfo.getShareTitle();
								String description = shareInfo.getShareContent();

								//过滤HTml标签和字符串长度
								title = com.soltelor.ljy.frame.util.StringUtil.Html2Text(title);
								description = com.soltelor.ljy.frame.util.StringUtil.Html2Text(description);

								// substring(0, 0) is "" and indexOf("") is 0, so this keeps the
								// first 30 characters; a 45-character title becomes 30.
								if (!TextUtils.isEmpty(title) && title.length() > 30) {
									int index = title.indexOf(title.substring(0, 0));
									title = title.substring(index, 30);
								}

								// The same trick applied to the description keeps its first 40
								// characters.
								if (!TextUtils.isEmpty(description) && description.length() > 40) {
									int index = description.indexOf(description.substring(0, 0));
									description = description.substring(index, 40);
								}

								// Final copies are needed because the anonymous Target below
								// captures them.
								final String finalTitle = title;
								final String finalDescription = description;
								// A null or empty picture URL skips the download and shares at
								// once with the bundled icon.
								if(TextUtils.isEmpty(shareInfo.getSharePicUrl())){
									final String webpageUrl = url;
									byte[] defaultIconData = ImageUtil.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(),
											R.drawable.sp_icon), true);
									//无图片则使用默认图片
									shareSPToWX(webpageUrl, finalTitle, finalDescription, defaultIconData, getPath(infoId, infoType));
								}else{
									final String webpageUrl = url;
									Picasso.with(context)
											.load(shareInfo.getSharePicUrl())
											.into(shareTarget = new Target() {
												@Override
												public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
													byte[] bitmapData = null;
													//先按质量50压缩
													bitmapData = ImageUtil.bmpToLowByteArray(bitmap, 50, false);
													//大于32k则按质量20压缩
													if (bitmapData.length > IMAGE_SIZE) {
														bitmapData = ImageUtil.bmpToLowByteArray(bitmap, 20, false);
													}
													//仍大于32k则按质量10压缩
													if (bitmapData.length > IMAGE_SIZE) {
														bitmapData = ImageUtil.bmpToLowByteArray(bitmap, 10, false);
													}

													LogUtils.log("webpageUrl:" + webpageUrl + "\n" + getPath(infoId, infoType));

													shareSPToWX(webpageUrl, finalTitle, finalDescription, bitmapData,getPath(infoId, infoType));
												}

												@Override
												public void onBitmapFailed(Drawable errorDrawable) {
													// A failed download still completes the share, using
													// the bundled icon as the thumbnail.
													byte[] defaultIconData = ImageUtil.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(),
															R.drawable.sp_icon), true);
													//加载失败则使用默认图片
													shareSPToWX(webpageUrl, finalTitle, finalDescription, defaultIconData,getPath(infoId, infoType));
												}

												@Override
												public void onPrepareLoad(Drawable placeHolderDrawable) {
												}
											});
								}

							}
						} else {
							ToastUtil.showShort(response.getErrorMsg());
						}
				}, e -> ToastUtil.showShort(e.getMessage()));
	}



	/**
	 * 将小程序分享到微信好友
	 *
	 * @param webpageUrl  低版本微信打开的网页链接
	 * @param title       小程序标题
	 * @param description 小程序描述
	 * @param thumbData   缩略图数据
	 * @param path        小程序页面路径
	 */
	public void shareSPToWX(String webpageUrl, String title,
			String description, byte[] thumbData, String path) {
		//小程序消息对象，用于分享网页到小程序
		WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
		//低版本微信将打开该链接
		miniProgramObject.webpageUrl = webpageUrl;
		//小程序正式版:0，测试版:1，体验版:2
		miniProgramObject.miniprogramType = 0;
		//小程序原始ID
		miniProgramObject.userName = "YOUR_WX_MINI_PROGRAM_ID";
		//小程序路径
		miniProgramObject.path = path;

		// The title, description and thumbnail go on the message, while the mini-program page and
		// fallback URL sit on the wrapped object.
		WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
		//小程序标题
		msg.title = title;
		//小程序描述,低版本微信将会显示
		msg.description =description;
		msg.thumbData = thumbData;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Each request gets a tag of "webpage" followed by the current millisecond count.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		//分享场景
		req.scene =  SendMessageToWX.Req.WXSceneSession;

		//调用api接口发送数据到微信
		api.sendReq(req);

	}

	private String buildTransaction(final String type) {
		// With a null type the tag is the bare millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	//小程序文章页路径
	public String getPath(String infoId,String infoType){
		// The user's open id is passed through NetWorkTextUtil.setText with "" before it goes in.
		// infoId and infoType are joined without encoding, so a null value appears as the text
		// "null".
		return "pages/newsinfo/index"+ "?"+ "shareOpenid=" + NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(context),"")+
				"&shareType="+ "APP_CLIENT"+
				"&infoid="+ infoId+
				"&infotype="+ infoType;
	}

}
