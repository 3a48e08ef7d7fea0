package cn.ixnenia.lib.ui.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter for wheel view
 * 
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets an empty item view that is used for cycled wheel
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Registers an observer that is called when wheel datas are changed
	 * 
	 * @param observer
	 *            the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregisters an observer that is called when wheel datas are changed
	 * 
	 * @param observer
	 *            the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
