/*
 * Shows a property introduction passed in the launching intent under the "desc" extra, rendering
 * it as HTML in a WebView when it has text, or an empty-state panel plus a toast when it does not;
 * the back button closes the screen.
 */
package cn.ixnenia.activity.smartCommunity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.common.utils.HtmlFormat;
import cn.ixnenia.lib.utils.NoteUtil;

public class PropertyConstroctActivity extends BaseActivity implements View.OnClickListener {
    String desc = "";
    private WebView descWeb;
    private TextView mTvTitle;
    private Button mBtnBack;
    private RelativeLayout emptyRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_fragment_property_style_company_introduce);

        // The extra is null when the launcher did not set it, and TextUtils.isEmpty treats null
        // and "" alike, so both take the empty-state branch below.
        desc = getIntent().getStringExtra("desc");
        mTvTitle = findViewById(R.id.tv_middle_titile);
        mBtnBack = findViewById(R.id.btn_back);
        descWeb = findViewById(R.id.property_style_company_introduce_desc_web);
        emptyRl = findViewById(R.id.property_style_company_introduce_empty_rl);
        mBtnBack.setOnClickListener(this);
        mTvTitle.setText("物业介绍");

        descWeb.setBackgroundColor(getResources().getColor(R.color.gray_main_bg));
        // These settings are applied before any content is loaded, so the HTML loaded below is
        // laid out with them.
        descWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        descWeb.getSettings().setLoadWithOverviewMode(true);//设置加载进来的页面自适应手机屏幕
        descWeb.getSettings().setUseWideViewPort(true);//设置加载进来的页面自适应手机屏幕
        descWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置加载进来的页面自适应手机屏幕
        if (!TextUtils.isEmpty(desc)) {
            emptyRl.setVisibility(View.GONE);
            descWeb.setVisibility(View.VISIBLE);
            // A null base URL and null history URL load the formatted markup as in-memory content,
            // decoded as UTF-8.
            descWeb.loadDataWithBaseURL(null,
                    HtmlFormat.getNewContent(desc), "text/html", "utf-8", null);
        } else {
            // The panel and WebView visibilities are always set as a pair, so exactly one of them
            // is shown.
            emptyRl.setVisibility(View.VISIBLE);
            descWeb.setVisibility(View.GONE);
            NoteUtil.showSpecToast(this, "暂无物业介绍");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so any other id is ignored.
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }
}
