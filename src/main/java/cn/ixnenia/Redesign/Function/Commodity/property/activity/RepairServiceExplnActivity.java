/*
 * Shows one repair type's icon and name above an HTML service description, all taken from the
 * intent extras. The description is rendered in a WebView with JavaScript enabled. The title bar
 * swaps its back arrow for a "关闭" text.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

/**
 * 包 名：cn.ixnenia.Redesign.Function.Commodity.property.activity
 * <p/>
 * 描 述：服务说明：以网页形式展示
 */
@LAYOUT(R.layout.activity_service_explain)
public class RepairServiceExplnActivity extends BaseActivity {

    @ID(R.id.repair_webView)
    private WebView content;

    @ID(R.id.repair_serviceExpln_typeIcon)
    private SmartCircleImageView typeIcon;

    @ID(R.id.repair_serviceExpln_type)
    private TextView type;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("服务说明");
        // The close text is shown and the back arrow hidden. Either one returns from this screen
        // through the base title bar handling.
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackBtn().setVisibility(View.GONE);
    }

    @Override
    protected void layout() {

        String description = getIntent().getExtras().getString("description");
        // The extras must contain a RepairTypeBean under "repairTypeBean", or the icon and name
        // calls below throw.
        RepairTypeBean bean = (RepairTypeBean) getIntent().getExtras().get("repairTypeBean");

        // The background is made transparent so only the loaded icon image shows inside the
        // circular view.
        typeIcon.setBackgroundResource(R.color.transparent);
        typeIcon.setImageUrl(bean.getIconUrl());
        type.setText(bean.getClassifyName());


        // JavaScript is turned on so that scripts inside the description HTML can run.
        content.getSettings().setJavaScriptEnabled(true);
        // The description is loaded as plain HTML text, so a literal '%' or '#' is shown as written.
        content.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
    }
}
