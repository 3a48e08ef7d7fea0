/*
 * Operations an SP app calls on the OSA service. init and register report through callbacks and
 * installOSA reports download progress; the other calls return an int code or a String directly,
 * including opening a channel for an aid, transmitting over it and closing it.
 */
package cn.sysavex.wallet.sp;

import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.ProgressCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;

/**
 * 联通OSA服务对SP应用开放的接口
 */
public interface SpAppUtil {

	String checkDevice(String msisdn);

	void closeChannel();

	int deleteAPP(String aid);

	int deleteSSD(String aid);

	int detectApp(String aid);

	int detectOSA();

	void init(String spid, String authCode, InitCallback insc);

	int installApp(String aid);

	void installOSA(ProgressCallback progressCallback);

	int installSSD(String customType);

	String openChannel(String aid);

	void register(RegisterCallback rsc);

	void release();

	int setDefault(String aid);

	String transmit(String data);
}
