/*
 * Shows a thin horizontal progress bar across the top of a WebView while a page loads. The
 * constructor adds the bar as a child and installs the inner WebChromeClient. That client hides
 * the bar at 100 percent and otherwise shows it with the current value. onScrollChanged moves the
 * bar to the scroll offset so it stays at the top of the visible area.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView{
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);      
        // Absolute position x 0, y 0, full width and 3 pixels high.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3, 0, 0));         
        addView(progressbar);
        setWebChromeClient(new WebChromeClient());      
    }      
    //滚动时让进度条跟随当前可见区域
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {      
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();     
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);        
        super.onScrollChanged(l, t, oldl, oldt);    
    }     
    public class WebChromeClient extends android.webkit.WebChromeClient{        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {          
            // At 100 the bar is hidden; any lower value shows it again, so a new page load brings
            // it back.
            if (newProgress == 100) {               
                progressbar.setVisibility(GONE);        
            } else {                
                if (progressbar.getVisibility() == GONE)                    
                    progressbar.setVisibility(VISIBLE);             
                progressbar.setProgress(newProgress);               
            }           
            super.onProgressChanged(view, newProgress);     
        }           
    }     
    private ProgressBar progressbar;     
}
