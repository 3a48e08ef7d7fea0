/*
 * Base listener whose error path first shows the error text in a toast, unless that is turned off,
 * and then hands the error to the subclass's onError. Handling a successful result is left to
 * subclasses.
 */
package com.soltelor.ljy.frame.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.util.ToastUtils;

public abstract class IJsonBeanListenerImpl<T> implements IJsonBeanListener<T>
{
	/**
	 * Shown in place of an empty error text.
	 */
	private String nullErrorInfo = "没有错误信息";
	private Boolean isShowErrorInfo = true;
	private Context context;

	private IJsonBeanListenerImpl()
	{

	}

	public IJsonBeanListenerImpl(Context context)
	{
		this.context = context;
	}

	public IJsonBeanListenerImpl(Context context, String nullErrorInfo)
	{
		this.context = context;
		this.nullErrorInfo = nullErrorInfo;
	}

	public IJsonBeanListenerImpl(Context context, String nullErrorInfo, boolean isShowErrorInfo)
	{
		this.context = context;
		this.nullErrorInfo = nullErrorInfo;
		this.isShowErrorInfo = isShowErrorInfo;
	}

	public IJsonBeanListenerImpl(Context context, boolean isShowErrorInfo)
	{
		this.context = context;
		this.isShowErrorInfo = isShowErrorInfo;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		showErrorMsg(error, isShowErrorInfo);
		onError(error);
	}

	public void showErrorMsg(VolleyError error, boolean isShowErrorInfo)
	{
		if (!isShowErrorInfo)
		{
			return;
		} else
		{
			if (error != null)
			{
				// Errors whose text contains this phrase get no toast, but onError is still
				// called.
				if (error.getErrorInfo().contains("用户无认证房产"))
				{
					return;
				}
				ToastUtils.showMessage(context, TextUtils.isEmpty(error.getErrorInfo()) ? nullErrorInfo : error.getErrorInfo());
				return;
			} else
			{
				// A null error still produces a toast with fixed text.
				ToastUtils.showMessage(context, "UnkownError");
				return;
			}
		}
	}

	public abstract void onError(VolleyError error);

}
