package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.view.View;

import com.soltelor.ljy.frame.base.BaseAdapter;

import java.util.List;

/**
 * Contract for every chat message type: parse its payload, render into a recyclable list view, and
 * give manager and user descriptions.
 */
public interface IMImp{
	/**
	 * 解析数据
	 */
	void parser();
	/**
	 * 返回显示的视图
	 * @param context 当前上下文
	 * @param convertView 视图复用对象
	 * @param list 数据列表
	 * @param position 当前数据项在视图列表中的位置
	 */
	View show(Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener listener);
	
	/**
	 * 返回显示的描述，管理员
	 */
	String descriptionM();
	/**
	 * 返回显示的描述，用户
	 */
	String descriptionU();

	/**
	 * 智能返回描述
	 * @param context 上下文，如果能返回user，返回user下
     */
	String description(Context context);

	void dispose(Object... args);
}
