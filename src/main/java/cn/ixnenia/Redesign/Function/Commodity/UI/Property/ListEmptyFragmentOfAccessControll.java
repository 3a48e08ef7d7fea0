/*
 * Shows a web page in a WebView with JavaScript enabled; the address comes from the "url"
 * argument.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ixnenia.R;

public class ListEmptyFragmentOfAccessControll extends BaseFragmentOfAccessControl{
    /**
     * Stores the address under "url" for onCreateView, and returns it as the base access-control
     * fragment type.
     */
    public static BaseFragmentOfAccessControl newInstance(String url) {
        ListEmptyFragmentOfAccessControll fragment = new ListEmptyFragmentOfAccessControll();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_empty_fragment_of_access_control, container, false);
        WebView webview = (WebView) view.findViewById(R.id.webview);
        //允许js调用
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode combined with a wide viewport scales the page to fit the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        // Requires arguments set by newInstance; otherwise getArguments returns null and this line
        // throws.
        String url = getArguments().getString("url");
        webview.loadUrl(url);
        return view;
    }
}
