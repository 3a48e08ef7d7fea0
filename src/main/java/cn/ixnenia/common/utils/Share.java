/*
 * Shares a web link through WeChat or QQ. A Share instance registers the WeChat API for its
 * context and shows a bottom dialog whose three choices route either to shareToWX with one of two
 * scene flags or to shareToQQ. For WeChat, the thumbnail is fetched with Picasso from a URL and
 * the request is sent from the load callback, or it is decoded from a resource and sent at once.
 * QQ sharing hands a ShareBean to QQShareManager.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.qq.QQShareManager;
import cn.ixnenia.qq.ShareUIListener;

import com.soltelor.ljy.frame.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class Share {
    //WX	在此处设置appid
	private IWXAPI api;
    private static Share share;
    // Picasso keeps only a weak reference to its Target, so the pending one is held here.
    private static Target shareTarget;
    private Context context;
    /**
     * Byte limit of 32768 that the WeChat thumbnail is pushed under by stepping down its quality.
     */
    private static final int IMAGE_SIZE=32*1024;
    
    //QQ
    private ShareUIListener listener;
    private Tencent mTencent;
    
    /**
     * Created once per instance. Its listener captures the arguments of the first
     * createSharedialog call, so later calls on the same instance show the dialog with those first
     * values.
     */
    private AnimationDialog shareDialog;
    private Share(Context context){
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }
    /**
     * Each call builds a fresh instance for the given context and replaces the static one, so a
     * previous dialog and WeChat registration are not reused.
     */
    public static Share getShare(Context context){
        if(share == null){
            share = new Share(context);
        }else{
            share = null;
            share = new Share(context);
        }
        return share;
    }
    
    public void createSharedialog(final String title,final String content,final String bitmapurl,final Bitmap bitmap
    		,final int bitmapResource,final String url){
    	if(shareDialog==null){
    		shareDialog = AnimationDialogFactory.creatSharePicView(context, new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... args) {
                    // args[0] picks the target: 1 and 2 send to WeChat with different scene flags,
                    // 3 sends to QQ, and any other value only dismisses the dialog.
                    switch ((Integer) args[0]) {
                    case 1:
                        shareToWX(SendMessageToWX.Req.WXSceneTimeline, title, content, bitmapurl, bitmap, bitmapResource, url);
                        break;
                    case 2:
                        shareToWX(SendMessageToWX.Req.WXSceneSession,title, content, bitmapurl, bitmap, bitmapResource, url);
                        break;
                    case 3:
                        shareToQQ( title, content, bitmapurl, bitmapResource, url);
                        break;
                    }
                    shareDialog.dismiss();
                }
            });
            shareDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
    	}
    	shareDialog.showDialog();
    }

	/**
	 * The context must be an Activity because of the cast below. With no image URL, the default
	 * resource goes through SavePhoto.savaDrawable and its result is used as the image.
	 */
	public void shareToQQ(String title, String content, String imgUrl, int default_bitmap, String url) {
        listener = new ShareUIListener(this.context);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setContent(content);
        shareBean.setUrl(url);
        
        if (TextUtils.isEmpty(imgUrl)) {
            //使用默认图片
            shareBean.setImg(SavePhoto.savaDrawable(context, default_bitmap));
        }else{
        	shareBean.setImg(imgUrl);
        }
        mTencent = QQShareManager.getTencentInstance(context).share((Activity)context,shareBean,listener);
    }
    
    private void shareToWX(final int flag, final String title, final String content, final String imgUrl, Bitmap bitmap, int default_bitmap, String url){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            
            if(!TextUtils.isEmpty(imgUrl)){
            	// Storing the target in the static field replaces any earlier pending target with
            	// this one.
            	Picasso.with(context).load(imgUrl).into(shareTarget = new Target() {
					@Override
					public void onPrepareLoad(Drawable arg0) {}
					@Override
					public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
						
			            //长宽最好保持在70*70
			            Bitmap im = ImageUtil.createBitmapThumbnail(arg0 , 70, 70);
			            msg.thumbData = ImageUtil.bmpToLowByteArray(im,50,false);
			            if(msg.thumbData.length>IMAGE_SIZE){
			            	msg.thumbData = ImageUtil.bmpToLowByteArray(im,20,false);
			            }
			            if(msg.thumbData.length>IMAGE_SIZE){
			            	msg.thumbData = ImageUtil.bmpToLowByteArray(im,10,false);
			            }
			            Log.e("bitmapLength",""+msg.thumbData.length);
			            SendMessageToWX.Req req = new SendMessageToWX.Req();
			            req.transaction = buildTransaction("webpage");
			            req.message = msg;
			            // A flag of 0 selects WXSceneTimeline; any other value selects
			            // WXSceneSession.
			            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			            api.sendReq(req);
					}
					@Override
					public void onBitmapFailed(Drawable arg0) {
						// On load failure the app icon is used, not default_bitmap.
						Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
						msg.thumbData = ImageUtil.bmpToByteArray(defaultBitmap, true);
			            SendMessageToWX.Req req = new SendMessageToWX.Req();
			            req.transaction = buildTransaction("webpage");
			            req.message = msg;
			            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			            api.sendReq(req);
					}
            	});
            }else{
            	bitmap = BitmapFactory.decodeResource(context.getResources(),default_bitmap);
            	// The resource thumbnail is encoded once at quality 20 with no size check.
            	msg.thumbData = ImageUtil.bmpToLowByteArray(bitmap, 20, false);
            	 SendMessageToWX.Req req = new SendMessageToWX.Req();
            	   req.transaction = buildTransaction("webpage");
            	   req.message = msg;
            	   req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            	   api.sendReq(req);
            }
    }

    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, giving "webpage" followed by digits; a
        // null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
