/*
 * A chat message whose content is a picture. parser() reads the picture url and an optional local
 * path from the JSON business content, and textConvertBusinessContent writes both back after an
 * upload. show() builds or reuses an item_impictures row. It puts own messages on the right with a
 * delivery status bar and others on the left. loadPicture prefers the local file over the url.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息管理者模块——图片消息体
 * 业务内容 {"msg":图片地址,"path":本地路径}
 */
public class IMPicturesMsg extends IMMsg {

    /**
     * Tag for logging parse and JSON-building failures.
     */
    private static final String TAG = "IMPicturesMsg";

    /**
     * 本地图片路径（发送方）
     */
    private String path;

    /**
     * 图片访问地址
     */
    private String imgUrl;

    public IMPicturesMsg() {
        // Fixes the business type, so every picture message, whether new or parsed, carries
        // IMPictures.
        super(MessageBusinessId.IMPictures.toString());
    }

    /**
     * An outgoing picture starts with its local file. imgUrl stays unset until the upload returns
     * it through textConvertBusinessContent.
     */
    public IMPicturesMsg(String path) {
        // this() must run first so the business type is set before the path.
        this();
        this.path = path;
    }

    @Override
    public void parser() {
        super.parser();
        try {
            // Missing or malformed content throws here. The catch only logs it and leaves both
            // fields as they were.
            JSONObject object = new JSONObject(getBusinessContent());
            imgUrl = JsonUtil.getJsonString(object, "msg");
            String localPath = JsonUtil.getJsonString(object, "path");
            // An empty path in the JSON keeps the path already set, such as the one from the
            // sending-side constructor.
            if (StringUtil.isNotEmpty(localPath)) {
                path = localPath;
            }
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        // The holder is built once per inflated row and stored in its tag. Later binds cast the
        // tag back, so a recycled view must come from this same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_impictures, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.impictures_time_txt);
            holder.leftLy = (LinearLayout) convertView.findViewById(R.id.impictures_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.impictures_left_icon_img);
            holder.leftContentImg = (ImageView) convertView.findViewById(R.id.impictures_left_content_img);
            holder.rightRl = (RelativeLayout) convertView.findViewById(R.id.impictures_right_rl);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.impictures_right_icon_img);
            holder.rightContentImg = (ImageView) convertView.findViewById(R.id.impictures_right_content_img);
            // The status views are fetched through the base helper, and each entry is cast by its
            // fixed index.
            holder.readTxt = (TextView) getStatusBarView(context, convertView)[0];
            holder.unreadTxt = (TextView) getStatusBarView(context, convertView)[1];
            holder.progressBar = (ProgressBar) getStatusBarView(context, convertView)[2];
            holder.failImg = (ImageView) getStatusBarView(context, convertView)[3];
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, list, position);

        // The sender decides the side: own messages go right with the status bar, others go left
        // without it.
        if (isMeSend(context)) {
            holder.rightRl.setVisibility(View.VISIBLE);
            holder.leftLy.setVisibility(View.GONE);
            loadIcon(context, holder.rightIconImg);
            loadPicture(context, holder.rightContentImg);
            // The stored status must be a ReceiveStatus constant name, because valueOf throws for
            // anything else.
            setStatusBarState(ReceiveStatus.valueOf(getReceiveStatus()).getValue(), holder.readTxt, holder.unreadTxt,
                    holder.progressBar, holder.failImg, listener);
        } else {
            holder.rightRl.setVisibility(View.GONE);
            // The status bar views are not touched for received messages.
            holder.leftLy.setVisibility(View.VISIBLE);
            loadIcon(context, holder.leftIconImg);
            loadPicture(context, holder.leftContentImg);
        }
        return convertView;
    }

    /**
     * 本地文件存在时显示本地文件，否则显示图片地址
     */
    private void loadPicture(Context context, ImageView imageView) {
        // The local file wins only while it still exists on disk. If a sent picture's file was
        // deleted, it is loaded from imgUrl instead.
        if (StringUtil.isNotEmpty(path) && new File(path).exists()) {
            Picasso.with(context).load(new File(path))
                    .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                    .error(R.mipmap.frame_ixnenia_default_background_1024w)
                    .into(imageView);
        } else if (StringUtil.isNotEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl)
                    .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                    .error(R.mipmap.frame_ixnenia_default_background_1024w)
                    .into(imageView);
        } else {
            // With neither a file nor a url, the default picture is set directly.
            imageView.setImageResource(R.mipmap.frame_ixnenia_default_background_1024w);
        }
    }

    /**
     * Stores url as imgUrl and serialises msg and path. Returns "" if building the JSON fails.
     */
    public String textConvertBusinessContent(String url) {
        try {
            // imgUrl is assigned before the JSON is built, so it changes even when the method then
            // returns "".
            imgUrl = url;
            JSONObject object = new JSONObject();
            object.put("msg", imgUrl);
            // When path is null, put removes the key, so the JSON then holds only msg.
            object.put("path", path);
            return object.toString();
        } catch (JSONException e) {
            Log.e(TAG, "textConvertBusinessContent: ", e);
        }
        // Reached only after a JSONException; callers should check for "" before sending it.
        return "";
    }

    @Override
    public String descriptionM() {
        // The same fixed preview for both roles whatever the content, and unlike the base it
        // ignores any push text.
        return "［图片］";
    }

    @Override
    public String descriptionU() {
        return "［图片］";
    }

    public String getPath() {
        return path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Caches one row's views so each bind skips the findViewById lookups. Each inflated row has
     * one instance, kept in its tag.
     */
    static class Holder {
        TextView timeTxt;
        //左边框
        LinearLayout leftLy;
        ImageView leftIconImg;
        ImageView leftContentImg;
        //右边框
        RelativeLayout rightRl;
        ImageView rightIconImg;
        ImageView rightContentImg;
        //状态条布局
        TextView readTxt;
        TextView unreadTxt;
        ProgressBar progressBar;
        ImageView failImg;
    }
}
