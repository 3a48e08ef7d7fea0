/*
 * Progress dialog with the ProgressiveDialog style that shows a message in the text1 view of its
 * layout; setMessage replaces that text.
 */
package cn.ixnenia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

public class ProgressiveDialog extends Dialog {

	private String message;
	private View mContentView;
	
	public ProgressiveDialog(Context context,String message) {
		super(context,R.style.ProgressiveDialog);
		this.message = message;
		mContentView = this.getLayoutInflater().inflate(R.layout.progress_view, null);
		setContentView(mContentView);
		((TextView)this.findViewById(android.R.id.text1)).setText(this.message);
		// Touches outside are ignored, while the back key can still cancel it.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}
	
	public void setMessage(String mes){
		this.message = mes;
		((TextView)this.findViewById(android.R.id.text1)).setText(this.message);
	}
}
