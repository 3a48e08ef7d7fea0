/*
 * Shows the HTML content of one encyclopedia entry. layout reads the QueryAssetListBean and the
 * isCapture flag from the intent extras, sets the title and requests the detail by the entry's id.
 * If the response code is "00000", showNotice loads the returned HTML into the WebView. Links
 * tapped in the page are handed to an external viewer and not opened inside the WebView, and the
 * back key closes the screen. When isCapture is true, the title's right text becomes a shortcut to
 * HomepageActivity; event wires that shortcut.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryAssetDetailReq;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryAssetDetailResp;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetDetailReqModel;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListBean;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;

/**
 * @Description 百科内容详情界面
 */
@LAYOUT(R.layout.activity_assetdetail)
public class AssetDetailActivity extends BaseActivity {

    @ID(R.id.assetDetail_content_web)
    private WebView webView;

    /**
     * This entry comes from the "assetBean" extra. Its id keys the detail request and its name
     * becomes the title.
     */
    private QueryAssetListBean AssetBean;

    /**
     * Set from the "isCapture" extra. AssetListActivity passes false, so the shortcut shows only
     * when a caller sets the extra to true.
     */
    private boolean isCapture = false;//默认不是从Capture进来的

    @Override
    protected void event() {
        // The listener is always attached, but the right text is made visible only in layout when
        // isCapture is true.
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(AssetDetailActivity.this, HomepageActivity.class);
                AssetDetailActivity.this.startActivity(intent1);

            }
        });
    }

    @Override
    protected void layout() {

        AssetBean = (QueryAssetListBean) this.getIntent().getExtras().get("assetBean");
        // getBoolean returns false when the extra is absent, which keeps the shortcut hidden.
        isCapture = this.getIntent().getExtras().getBoolean("isCapture");
        if(isCapture){
            getTitleManager().getRightText().setText("更多百科");
            getTitleManager().getRightText().setVisibility(View.VISIBLE);
        }
        // Without an assetBean no request is sent, and the WebView stays empty apart from its
        // background colour.
        if(AssetBean != null){

            getTitleManager().setTitle(AssetBean.getName());
            queryAssetDetail(AssetBean.getId());
        }
        webView.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // 启动系统浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AssetDetailActivity.this.startActivity(intent);
                return true;
            }

        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is acted on only at ACTION_DOWN, so one press does not close the
                // screen twice. Returning true keeps the WebView from going back through its own
                // history instead.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pop();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * @Description 查询百科详情接口请求
     */
    private void queryAssetDetail(String assetId) {

        HttpQueryAssetDetailReq req = new HttpQueryAssetDetailReq();
        QueryAssetDetailReqModel reqModel = new QueryAssetDetailReqModel();
        reqModel.setAssetId(assetId);
        req.setActivity(this);
        req.setHttpRequestModel(reqModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryAssetDetailReq>() {
            @Override
            public void responseSuccess(HttpQueryAssetDetailReq httpRequest) {

                HttpQueryAssetDetailResp resp = httpRequest.getHttpResponseModel();
                // Only "00000" counts as success. Other codes, and the empty error and failure
                // callbacks, leave the page unchanged.
                if ("00000".equals(resp.getRspCd())) {
                    showNotice(resp.getContent());
                }
            }

            @Override
            public void responseError(Object... values) {
            }

            @Override
            public void responseFaile(Object... values) {

            }
        });
        req.submitRequest();
    }

    private void showNotice(String content) {
        String TAG= AssetDetailActivity.class.getSimpleName();
        Log.i(TAG, content);
        try{
            // The content is rendered as UTF-8 HTML with a null base URL, so no origin is supplied
            // for relative links in the page.
            webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void pop() {
        finishBase();
    }
}
