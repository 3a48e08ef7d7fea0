/*
 * Shows a two-row menu for membership card settings, each row marked with a right-arrow glyph from
 * the app's icon font. Tapping the first row opens LeHomeCardTypeActivity and tapping the second
 * opens PersonalCardTypeActivity. Each tap then finishes this screen, so pressing back in the
 * opened screen skips past this menu.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;

public class CardSettingTypeActivity extends BaseLibActivity implements View.OnClickListener {
    //组件
    // 右侧箭头显示控制组件
    private TextView textView_iconRight1, textView_iconRight2;
    // (控件)
    private RelativeLayout relativeLayout_types1, relativeLayout_types2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardsetting);
        setTitleInfo(LehomeApplication.font, "会员权益设置", String.valueOf('\ue600'), null);

        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        textView_iconRight1 = (TextView) findViewById(R.id.textView_iconRight1);
        textView_iconRight2 = (TextView) findViewById(R.id.textView_iconRight2);

        relativeLayout_types1 = (RelativeLayout) findViewById(R.id.relativeLayout_types1);
        relativeLayout_types2 = (RelativeLayout) findViewById(R.id.relativeLayout_types2);

        setImage();
    }

    /**
     * The arrow is a private-use character, so it draws as intended only when
     * LehomeApplication.font is the view's typeface.
     */
    private void setImage() {
        textView_iconRight1.setTypeface(LehomeApplication.font);
        textView_iconRight1.setText(String.valueOf('\ue601'));
        textView_iconRight2.setTypeface(LehomeApplication.font);
        textView_iconRight2.setText(String.valueOf('\ue601'));

    }

    /**
     * Does nothing, because the menu shows fixed content and loads no data.
     */
    private void initData() {
    }

    private void setListener() {
        relativeLayout_types1.setOnClickListener(this);
        relativeLayout_types2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Rows are told apart by view id, and ids with no case fall through to the empty default.
        switch (view.getId()) {
            case R.id.relativeLayout_types1:
                startActivity(new Intent(CardSettingTypeActivity.this, LeHomeCardTypeActivity.class));
                // Finishing here removes this menu from the back stack once the next screen has
                // been started.
                finish();
                break;
            case R.id.relativeLayout_types2:
                startActivity(new Intent(CardSettingTypeActivity.this, PersonalCardTypeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
