package cn.ixnenia.Redesign.Js;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * app调用js的接口对象
 * 
 */
public class AppCallJsInterfaceObj {
	private Object appCallJsInterface;
	private JsWebView jsWebView;
	private Object proxy;

	public AppCallJsInterfaceObj(Object appCallJsInterface) {
		this.appCallJsInterface = appCallJsInterface;
	}

	/**
	 * Each call on the proxy becomes a javascript: URL that calls the JS function with the same
	 * name. Every argument but null is passed as a single-quoted JS string.
	 */
	public class AppCallJsHandler implements InvocationHandler {
		private Object obj;

		public AppCallJsHandler(Object obj) {
			this.obj = obj;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			String methodName = method.getName();
			StringBuffer arg = new StringBuffer();
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					// Arguments are turned into text through toString(), so a non-string argument
					// arrives in JS as its text form.
					Object value = args[i];
					if (value == null) {
						// A null argument arrives in JS as null, not as a string.
						arg.append("null");
					} else {
						arg.append("'");
						// 转义参数，避免破坏js字符串
						arg.append(value.toString().replace("\\", "\\\\")
								.replace("'", "\\'").replace("\n", "\\n")
								.replace("\r", "\\r"));
						arg.append("'");
					}
					if (i != args.length - 1) {
						arg.append(",");
					}
				}
			}

			// Example: show("a'b", 3) gives javascript:show('a\'b','3').
			final String jsRequestStr = "javascript:" + methodName + "("
					+ arg.toString() + ")";

			Log.v("javascript:call", jsRequestStr);
			// The load is posted to the main looper, so the proxied call returns null at once and
			// never gets a JS result back. jsWebView must be set before the posted runnable runs.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					jsWebView.loadUrl(jsRequestStr);
				}

			});

			return null;
		}

	}

	public void setJsWebView(JsWebView jsWebView) {
		this.jsWebView = jsWebView;
	}

	/**
	 * The proxy is built once. It implements only the interfaces declared directly by the wrapped
	 * object's class.
	 */
	public Object getProxy() {
		if (proxy == null) {
			AppCallJsHandler handler = new AppCallJsHandler(appCallJsInterface);
			proxy = Proxy.newProxyInstance(appCallJsInterface.getClass()
					.getClassLoader(), appCallJsInterface.getClass()
					.getInterfaces(), handler);
		}
		return proxy;
	}
}
