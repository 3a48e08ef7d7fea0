/*
 * Dialog that asks for a password through a single input field and hands the OK button's click to
 * a listener registered beforehand. The view is built in onCreate, which is where the stored
 * listener is attached and where the field that gettext reads is looked up.
 */
package cn.ixnenia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class PasswordDialog extends Dialog{

	private LinearLayout contetnLinear,okLinear,cancelLinear;
	private TextView content,msg;
	private EditText password;
	private Button ok,cancel;
	
	CharSequence okText = "",cancelText="",contentText,titleText = "";
	View.OnClickListener okListener,cancelListener;
	
	Context context;
	
	public PasswordDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PasswordDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}
	
	public PasswordDialog(Context context,int themeResId) {
		super(context, themeResId);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passworddialog);
		
		password = (EditText) findViewById(R.id.password);
		ok = (Button) findViewById(R.id.dialog_button_ok);
		
		// Attaches whatever listener setPositiveButton stored before the dialog was first shown; a
		// listener set afterwards is not picked up.
		ok.setOnClickListener(okListener);
		
		// The dialer key listener limits typed characters to digits and phone-dial symbols.
		password.setKeyListener(DialerKeyListener.getInstance());
	}
	
	public void setPositiveButton(CharSequence text, View.OnClickListener listener) { 
		okText = text; 
		okListener = listener; 
	}
	
	/**
	 * Only usable after onCreate has run, since the field is looked up there.
	 */
	public String gettext(){
		
		return password.getText().toString();
		
	}
}
