/*
 * Dialog built from the style_alert_dialog layout. The setters store its title, content and two
 * buttons, and onCreate copies them into the views. Because that copy happens only when the dialog
 * is created, setter calls after it is first shown do not change the views.
 */
package cn.ixnenia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;

/**
 * Alert with a title, a content text and up to two buttons. Callers set everything before
 * show(); the views are filled in onCreate.
 */
public class StyleAlertDialog extends Dialog {

	private TextView title, content;
	private Button positive, negative;

	/**
	 * The defaults are empty, so a dialog with nothing set shows neither title nor content.
	 */
	CharSequence titleText = "", contentText = "", positiveText = "", negativeText = "";
	View.OnClickListener positiveListener, negativeListener;

	public StyleAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.style_alert_dialog);

		title = (TextView) findViewById(R.id.style_alert_title);
		content = (TextView) findViewById(R.id.style_alert_content);
		positive = (Button) findViewById(R.id.style_alert_positive);
		negative = (Button) findViewById(R.id.style_alert_negative);

		// An empty title or content hides its view; a button without a listener is hidden.
		title.setText(titleText);
		title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
		content.setText(contentText);
		content.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
		positive.setText(positiveText);
		// Clicks only run the listener; nothing here dismisses the dialog, so a listener that
		// should close it calls dismiss itself.
		positive.setOnClickListener(positiveListener);
		// Visibility follows the listener, not the text, so a button given text but a null
		// listener is hidden.
		positive.setVisibility(positiveListener == null ? View.GONE : View.VISIBLE);
		negative.setText(negativeText);
		negative.setOnClickListener(negativeListener);
		negative.setVisibility(negativeListener == null ? View.GONE : View.VISIBLE);
	}

	public void setTitleMsg(CharSequence text) {
		titleText = text;
	}

	public void setContent(CharSequence text) {
		contentText = text;
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}
}
