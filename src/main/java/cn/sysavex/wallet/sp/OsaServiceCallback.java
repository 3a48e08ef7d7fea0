/*
 * Init callback stub: it logs, turns the JSON reply into an int with
 * SpAppOSAA.parserJson.jsonParserOutInt, and passes that int to the owner's initCallback if one is
 * set.
 */
package cn.sysavex.wallet.sp;

import cn.sysavex.wallet.sp.util.IosaLogUtil;

import com.unicom.open.service.IOSAServiceCallback;

/**
 * 服务初始化回调，把结果交给初始化监听器
 */
final class OsaServiceCallback extends IOSAServiceCallback.Stub {
	final SpAppOSAA owner;

	OsaServiceCallback(SpAppOSAA owner) {
		this.owner = owner;
	}

	@Override
	public void callBack(String json) {
		IosaLogUtil.d(SpAppOSAA.tag, "init callBack");
		int result = SpAppOSAA.parserJson.jsonParserOutInt(json);
		if (owner.initCallback != null) {
			owner.initCallback.initEnd(result);
		}
	}
}
