/*
 * Wraps a CardUtils install call for one fixed applet identifier, passing the Context given at
 * construction and false as the last argument.
 */
package cn.ixnenia.Redesign.Function.nfc.applet;

import android.content.Context;

import com.cmcc.wallet.nfc.api.core.CardUtils;

public class InstallAppletAction extends AppletAction {

	private static final String TAG = InstallAppletAction.class.getSimpleName();

	private final Context context;

	public InstallAppletAction(Context context) {
		this.context = context;
	}

	@Override
	public void doAction(CardUtils cardUtils) {
		cardUtils.doInstallCard(this.context, "D1560001018008801681680100000003", false);
	}

}
