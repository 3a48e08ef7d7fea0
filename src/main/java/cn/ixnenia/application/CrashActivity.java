/*
 * Shows a crash stack trace and lets the user send it by email. The static startActivity passes
 * the trace in the "crashInfo" extra. onCreate reads that extra, displays it and wires the button
 * to sendEmail. sendEmail opens a chooser for a plain-text mail to fixed recipients.
 */
package cn.ixnenia.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;

public class CrashActivity extends Activity {

	public static void startActivity(Context context, String stackInfo) {
		Intent intent = new Intent(context, CrashActivity.class);
		intent.putExtra("crashInfo", stackInfo);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
		// application object.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is null if the activity was launched without the extra; the TextView then shows
		// nothing.
		final String crashInfo = getIntent().getStringExtra("crashInfo");

		setContentView(R.layout.crash_layout);

		TextView crashInfoText = (TextView) findViewById(R.id.stackInfo);
		crashInfoText.setText(crashInfo);

		View sendEmailBtn = findViewById(R.id.send_email);
		sendEmailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail(crashInfo);
			}
		});
	}

	private void sendEmail(String content) {
		Log.i("Send email", "");
		String[] TO = { "crash-report@mail.example" };
		String[] CC = { "crash-cc@mail.example" };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "error report");
		emailIntent.putExtra(Intent.EXTRA_TEXT, content);

		try {
			// If no app can handle the send intent, ActivityNotFoundException is caught and a
			// toast is shown instead.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this,
					"There is no email client installed.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
