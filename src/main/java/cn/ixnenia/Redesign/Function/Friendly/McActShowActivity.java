/*
 * Shows a merchant activity: its title comes from redPacketAct, the web view loads its link, and
 * tapping the receive text opens the merchant's shop screen with the activity's merchant id.
 * redPacketAct must be set before initTitleManager and layout run, because both read it without a
 * null check.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketAct;
import cn.ixnenia.Redesign.Js.JsManager;
import cn.ixnenia.Redesign.Js.JsWebView;

@LAYOUT(R.layout.activity_mcact_show)
public class McActShowActivity extends BaseActivity{

    @RESOURE("redPacketAct")
    private RedPacketAct redPacketAct;

    @ID(value = R.id.mcact_show_webview)
    private JsWebView showWebView;

    @ID(value = R.id.mcact_show_receive_txt,isBindListener = true)
    private TextView receiveTxt;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle(redPacketAct.getActiTitle());
    }

    @Override
    protected void layout() {
        super.layout();
        JsManager.manager().loadHttpUrl(showWebView,redPacketAct.getActiLinkUrl());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the receive text is handled here. Other ids get just the base handling.
        if(v.getId()==R.id.mcact_show_receive_txt){
            receive();
        }
    }

    private void receive(){
        DownstairShopActivity2.startActivity(this,redPacketAct.getAttMerchantId());
    }
}
