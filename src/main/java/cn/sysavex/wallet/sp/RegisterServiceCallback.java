/*
 * Registration callback stub: it logs, turns the JSON reply into an int with
 * SpAppOSAA.parserJson.jsonParserOutInt, and passes that int to the RegisterCallback given at
 * construction, which must be non-null because it is called without a check.
 */
package cn.sysavex.wallet.sp;

import cn.sysavex.wallet.sp.callback.RegisterCallback;
import cn.sysavex.wallet.sp.util.IosaLogUtil;

import com.unicom.open.service.IOSAServiceCallback;

/**
 * 注册回调，把结果交给注册监听器
 */
final class RegisterServiceCallback extends IOSAServiceCallback.Stub {
	final SpAppOSAA owner;
	private final RegisterCallback registerCallback;

	RegisterServiceCallback(SpAppOSAA owner, RegisterCallback registerCallback) {
		this.owner = owner;
		this.registerCallback = registerCallback;
	}

	@Override
	public void callBack(String json) {
		IosaLogUtil.d(SpAppOSAA.tag, "register callBack");
		registerCallback.registerResult(SpAppOSAA.parserJson.jsonParserOutInt(json));
	}
}
