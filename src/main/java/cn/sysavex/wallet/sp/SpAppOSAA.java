/*
 * Client for the IOSAService in the package "com.unicom.open.service", kept as one shared instance
 * per process. Callers first call getInstance with a Context, which refreshes the static JSON
 * builder, parser and device-info helpers and the stored context. Next, init binds the service,
 * and OsaServiceConnection sets connected and sends the init request. Most operations then build a
 * request with a business code, send it through transact and parse the reply into a result code or
 * text. When not connected, these operations return ResponseCode.AIDL_ABNORMAL, or that value as a
 * string, and a RemoteException yields ResponseCode.FAIL.
 */
package cn.sysavex.wallet.sp;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;

import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.ProgressCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;
import cn.sysavex.wallet.sp.json.CreateJson;
import cn.sysavex.wallet.sp.json.ParserJson;
import cn.sysavex.wallet.sp.util.APKDownloader;
import cn.sysavex.wallet.sp.util.AppInformation;
import cn.sysavex.wallet.sp.util.IosaLogUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;
import cn.sysavex.wallet.sp.util.SpInformation;

import com.unicom.open.service.IOSAService;
import com.unicom.open.service.IOSAServiceCallback;

public class SpAppOSAA implements SpAppUtil {

	/**
	 * Replaced on each getInstance call, so binding, unbinding and the download use whichever
	 * Context was passed last.
	 */
	private static Context context;
	IOSAService service; // 服务封装类
	boolean connected = false; // 服务是否连接成功
	/**
	 * Each code below goes into the "business" field of the request, so it tells the service which
	 * operation to run.
	 */
	private String checkDeviceBusiness = "01";
	private String openChannelBusiness = "02";
	private String transmitBusiness = "03";
	private String closeChannelBusiness = "04";
	private String installSsdBusiness = "05";
	private String deleteSsdBusiness = "06";
	private String installAppBusiness = "07";
	private String deleteAppBusiness = "08";
	private String setDefaultBusiness = "09";
	private String detectAppBusiness = "10";
	String initBusiness = "11";
	private String registerBusiness = "12";

	static AppInformation appInformation;
	static CreateJson jsonCreator;
	static ParserJson parserJson;

	private String servicePackage = "com.unicom.open.service"; // 服务包名
	String serviceClassName = "com.unicom.open.service.UnicomOpenMobileService"; // 服务名称
	private String downloadUrl;

	static String tag = "IOSAA";
	private static SpAppOSAA instance;

	private ServiceConnection serviceConnection = new OsaServiceConnection( // 建立服务连接对象
			this);
	/**
	 * Receives the asynchronous result of the init request and holds this instance so it can reach
	 * initCallback.
	 */
	IOSAServiceCallback serviceCallback = new OsaServiceCallback(this); // 服务回调
	InitCallback initCallback; // 服务初始化监听器

	private static synchronized void ensureInstance() {
		if (instance == null) {
			instance = new SpAppOSAA();
		}
	}

	private SpAppOSAA() {
		// The device model is appended as the MOBILE query value of the APK download address.
		downloadUrl = "http://test1.payment.example/shoujiqianbao/mwpay_osp_apkp/TSMServer/downloadosa.action?MOBILE="
				+ Build.MODEL;
	}

	public static SpAppOSAA getInstance(Context context) {
		IosaLogUtil.d(tag, "==获取示例==");
		if (instance == null) {
			ensureInstance();
		}
		// The helpers are refreshed even when the instance already exists, so a later call with
		// another Context replaces them for all users.
		jsonCreator = CreateJson.getInstance(context); // 创建json创建工具类，框架层
		appInformation = AppInformation.getInstance(context); // 创建手机信息获取工具类
		parserJson = ParserJson.getInstance();
		SpAppOSAA.context = context;
		return instance;
	}

	@Override
	/**
	 * 监测硬件设备是否可用
	 * @param msisdn 手机号码
	 * @return 数据，可能含安全单元id和设备id
	 */
	public String checkDevice(String msisdn) {
		String result = null;
		try {
			if (connected) {
				// Set before createJson, which copies msisdn into the request and then clears it,
				// so only this request carries the number.
				SpInformation.msisdn = msisdn;
				result = parserJson.jsonParserOutString(service
						.transact(jsonCreator.createJson(checkDeviceBusiness,
								null)));
			} else {
				// Codes are returned as decimal text here so string and int operations report the
				// same values.
				result = ResponseCode.AIDL_ABNORMAL + "";
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			result = ResponseCode.FAIL + "";
		}
		return result;
	}

	@Override
	/**
	 * 关闭通道
	 */
	public void closeChannel() {
		if (!connected) {
			return;
		}
		try {
			service.transact(jsonCreator.createJson(closeChannelBusiness, null));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	/**
	 * 删除应用
	 */
	public int deleteAPP(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(deleteAppBusiness,
								aid)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 删除SSD
	 */
	public int deleteSSD(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(deleteSsdBusiness,
								aid)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 检测应用是否存在
	 */
	public int detectApp(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(detectAppBusiness,
								aid)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 检测OSA客户端是否可用
	 */
	public int detectOSA() {
		// Reports on the service app's package through AppInformation; whatever isAppInstalled
		// returns is passed through unchanged.
		return appInformation.isAppInstalled(servicePackage);
	}

	@Override
	/**
	 * 服务初始化
	 */
	public void init(String spid, String authCode, InitCallback insc) {
		initCallback = insc;
		SpInformation.spid = spid;
		SpInformation.authCode = authCode;
		// The service is found by action plus explicit package, and the action string is the
		// service class name.
		Intent intent = new Intent();
		intent.setAction(serviceClassName);
		intent.setPackage(servicePackage);
		try {
			// bindService completes asynchronously, so connected is normally still false on the
			// next line and the init request is sent from onServiceConnected instead; the check
			// only covers an already bound service.
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			if (connected) {
				service.init(jsonCreator.createJson(initBusiness, null),
						serviceCallback);
			}
		} catch (Exception e) {
			// Only a failure thrown while binding or sending the request is reported here; a
			// successful init is reported later through serviceCallback.
			insc.initEnd(ResponseCode.FAIL);
		}
	}

	@Override
	/**
	 * 安装应用
	 */
	public int installApp(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(installAppBusiness,
								aid)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 安装OSAA组件
	 */
	public void installOSA(ProgressCallback progressCallback) {
		// The download runs through APKDownloader to a fixed storage directory and file name, and
		// its progress is reported through progressCallback.
		APKDownloader.getInstance(context).download(downloadUrl, "/mnt/sdcard",
				"OpenServiceAPP.APK", progressCallback);
	}

	@Override
	/**
	 * 安装SSD
	 */
	public int installSSD(String customType) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(installSsdBusiness,
								customType)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 打开安全通道
	 */
	public String openChannel(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutString(service
						.transact(jsonCreator.createJson(openChannelBusiness,
								aid)));
			} catch (Exception e) {
				// Unlike the int operations, any exception including RemoteException gives null
				// here rather than ResponseCode.FAIL.
				return null;
			}
		}
		return ResponseCode.AIDL_ABNORMAL + "";
	}

	@Override
	/**
	 * 注册
	 */
	public void register(final RegisterCallback rsc) {
		if (!connected) {
			rsc.registerResult(ResponseCode.AIDL_ABNORMAL);
			return;
		}
		try {
			// Registration reuses the service's init entry point with business code "12", and its
			// result arrives through a per-call RegisterServiceCallback.
			service.init(jsonCreator.createJson(registerBusiness, null),
					new RegisterServiceCallback(this, rsc));
		} catch (RemoteException e) {
			e.printStackTrace();
			rsc.registerResult(ResponseCode.FAIL);
		}
	}

	@Override
	/**
	 * 释放资源
	 */
	public void release() {
		// The flag is cleared first so that later calls get AIDL_ABNORMAL even if unbinding fails.
		connected = false;
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound, for
			// example after a second release, and that is caught.
			context.unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	/**
	 * 设置为默认应用
	 */
	public int setDefault(String aid) {
		if (connected) {
			try {
				return parserJson.jsonParserOutInt(service
						.transact(jsonCreator.createJson(setDefaultBusiness,
								aid)));
			} catch (RemoteException e) {
				e.printStackTrace();
				return ResponseCode.FAIL;
			}
		}
		return ResponseCode.AIDL_ABNORMAL;
	}

	@Override
	/**
	 * 数据透传
	 */
	public String transmit(String data) {
		if (connected) {
			try {
				return parserJson.jsonParserOutString(service
						.transact(jsonCreator.createJson(transmitBusiness,
								data)));
			} catch (Exception e) {
				// A null return means failure; a reply without oprResult gives an empty string
				// from the parser.
				return null;
			}
		}
		return ResponseCode.AIDL_ABNORMAL + "";
	}
}
