/*
 * RecyclerView view holder that caches child views by id, so findViewById runs once per found id
 * for each holder. Every typed getter delegates to retrieveView and shares that cache.
 */
package cn.ixnenia.Redesign.Base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseAdapterHelper extends RecyclerView.ViewHolder {
	
	    private SparseArray<View> views;
	
	    public BaseAdapterHelper(View itemView) {
	        super(itemView);
	        views = new SparseArray<View>();
	    }
	
	    public TextView getTextView(int id) {
	        return retrieveView(id);
	    }
	
	    public Button getButton(int id) {
	        return retrieveView(id);
	    }
	
	    public ImageView getImageView(int id) {
	        return retrieveView(id);
	    }
	
	    public View getView(int id) {
	        return retrieveView(id);
	    }
	
	    /**
	     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where
	     * the result is assigned. A missing id is cached as null and is searched for again on the
	     * next call.
	     */
	    protected <T extends View> T retrieveView(int viewId) {
	        View view = views.get(viewId);
	        if (view == null) {
	            view = itemView.findViewById(viewId);
	            views.put(viewId, view);
	        }
	        return (T) view;
	    }
	

}
