/*
 * Base for applet operations run on a CardUtils; notifyOnSuccess marks the object changed so
 * registered observers are actually notified.
 */
package cn.ixnenia.Redesign.Function.nfc.applet;

import com.cmcc.wallet.nfc.api.core.CardUtils;

import java.util.Observable;

public abstract class AppletAction extends Observable {

	public void notifyOnSuccess() {
		setChanged();
		notifyObservers();
	}

	protected abstract void doAction(CardUtils cardUtils);

}
