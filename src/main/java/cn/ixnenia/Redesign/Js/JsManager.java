package cn.ixnenia.Redesign.Js;

/**
 * JS管理器
 * 
 */
public class JsManager {
	private JsManager() {
	}

	private static JsManager jsManager;

	/**
	 * 管理者
	 * 
	 * @return
	 */
	public static JsManager manager() {
		// Created on first call and reused afterwards.
		if (jsManager == null) {
			jsManager = new JsManager();
		}

		return jsManager;
	}

	/**
	 * 加载本地assets文件夹中的HTML
	 * 
	 * @param jsWebView
	 * @param htmlPath
	 *            相对于assets文件夹的路径
	 */
	public void loadAssetsHtml(JsWebView jsWebView, String htmlPath) {
		jsWebView.loadUrl("file:///android_asset/" + htmlPath);
	}

	/**
	 * 加载sdcard中的HTML
	 * 
	 * @param jsWebView
	 * @param htmlPath
	 */
	public void loadSdcardHtml(JsWebView jsWebView, String htmlPath) {
		// htmlPath is relative to the sdcard root of this content provider path.
		jsWebView.loadUrl("content://com.android.htmlfileprovider/sdcard/"
				+ htmlPath);
	}

	/**
	 * 加载URL
	 * 
	 * @param jsWebView
	 * @param url
	 */
	public void loadHttpUrl(JsWebView jsWebView, String url) {
		jsWebView.loadUrl(url);
	}
}
