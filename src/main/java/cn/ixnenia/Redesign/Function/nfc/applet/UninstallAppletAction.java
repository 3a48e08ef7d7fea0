/*
 * Wraps a CardUtils uninstall call for the same fixed applet identifier the install action uses,
 * with the constructor's Context.
 */
package cn.ixnenia.Redesign.Function.nfc.applet;

import android.content.Context;

import com.cmcc.wallet.nfc.api.core.CardUtils;

public class UninstallAppletAction extends AppletAction {

	private final Context context;

	public UninstallAppletAction(Context context) {
		this.context = context;
	}

	@Override
	public void doAction(CardUtils cardUtils) {
		cardUtils.doUninstallCard(this.context, "D1560001018008801681680100000003");
	}

}
