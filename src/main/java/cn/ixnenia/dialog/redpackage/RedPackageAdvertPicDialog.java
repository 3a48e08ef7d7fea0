/*
 * Shows an advert picture, loaded from a URL by a Fresco SimpleDraweeView, with a close area as
 * the only way out. The back key is consumed, and onStart disables outside touches, so only
 * rlClose dismisses the dialog. init runs from onCreate after setContentView, which lets it look
 * up views through the dialog itself.
 */
package cn.ixnenia.dialog.redpackage;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RedPackageAdvertPicDialog extends Dialog {
	Context mContext;
	String redCoverUrl;

	public RedPackageAdvertPicDialog(Context context, String redCoverUrl) {
		super(context);
		this.mContext = context;
		this.redCoverUrl = redCoverUrl;
	}

	public RedPackageAdvertPicDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	protected RedPackageAdvertPicDialog(Context context, boolean cancelable,
										OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_redpackage_advertpic_layout, null);
		this.setContentView(content);
		init(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init(View content) {

		// Dialog.findViewById searches the content set in onCreate just before init, so it finds
		// the same views that content.findViewById would.
		SimpleDraweeView sdAdvertPic = (SimpleDraweeView) findViewById(R.id.sdAdvertPic);
		RelativeLayout rlClose = (RelativeLayout) findViewById(R.id.rlClose);
		// redCoverUrl comes from the (Context, String) constructor; the drawee view fetches and
		// shows the image itself.
		sdAdvertPic.setImageURI(Uri.parse(redCoverUrl));
		rlClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so it neither cancels nor dismisses the dialog.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
