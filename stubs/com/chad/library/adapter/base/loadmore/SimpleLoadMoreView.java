// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), not served by any registry here: only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The default footer, used when the app sets no LoadMoreView of its own. The library ships it as a
 * layout resource; a stand-in cannot add resources, so the same three views are built in code.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    /**
     * These ids are generated when the class loads, unlike the library's fixed resource ids, so
     * they match no id in an app layout.
     */
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(LOADING_ID);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = (int) (20 * density);
        loading.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView loadingText = label(context, "正在加载中...");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * density);
        loading.addView(loadingText, textParams);
        root.addView(loading, matchParent());

        TextView fail = label(context, "加载失败，请点我重试");
        fail.setId(FAIL_ID);
        root.addView(fail, matchParent());

        TextView end = label(context, "没有更多数据");
        end.setId(END_ID);
        root.addView(end, matchParent());
        return root;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(0xff777777);
        return view;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        // This is fixed at 0 here, where the library returns its footer layout resource.
        // createView above never reads it.
        return 0;
    }

    @Override
    public int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    public int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    public int getLoadEndViewId() {
        return END_ID;
    }
}
