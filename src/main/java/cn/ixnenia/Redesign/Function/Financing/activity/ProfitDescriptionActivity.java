/*
 * Shows the return description and forwards the "currentFeeRat" and "flag" extras it received to
 * ProfitCalculationActivity when its button is tapped. It pairs a slide-in open with a matching
 * slide-out on finish.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * 收益说明页面
 */
@LAYOUT(R.layout.activity_profit_description)
public class ProfitDescriptionActivity extends BaseActivity{

    @ID(R.id.profit_description_btn)
    private TextView btn;
    private String currentFeeRat;
    private String flag;

    @Override
    public void event() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies both extras through unchanged, so the calculation screen gets the same
                // rate and flag.
                Intent intent = new Intent(ProfitDescriptionActivity.this,ProfitCalculationActivity.class);
                intent.putExtra("currentFeeRat", currentFeeRat);
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("收益说明");
        // The back arrow is hidden and a text "关闭" is shown in its place.
        getTitleManager().getBackBtn().setVisibility(View.GONE);

        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
    }

    @Override
    public void layout() {
        // Runs while the layout is being set up, so the open animation pairs with the reverse one
        // in finish().
        overridePendingTransition(R.anim.push_down_in,
                R.anim.push_top_out);
        // getExtras() is dereferenced directly, so the caller must supply extras.
        this.currentFeeRat = getIntent().getExtras().getString("currentFeeRat");
        this.flag = getIntent().getExtras().getString("flag");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the close animation replaces the default one.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_down_out);
    }

}
