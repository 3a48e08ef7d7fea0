/*
 * Settings screen whose only active control is the bright-screen switch. Its state is stored under
 * "BRIGHT_SCREEN_SWITCH" in SPCache. Each toggle saves the new value and posts a
 * BrighScreenEventBean carrying it on RxBus.
 */
package cn.ixnenia.activity.opendoor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.bean.BrighScreenEventBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.rxbus.RxBus;

import com.kyleduo.switchbutton.SwitchButton;

@LAYOUT(R.layout.activity_open_door_setting)
public class OpenDoorSetting extends BaseActivity {
    @ID(R.id.back)
    Button back;

    @ID(R.id.title)
    TextView title;
    @ID(R.id.sbBrightScreen)
    SwitchButton sbBrightScreen;
    @ID(R.id.sbShake)
    SwitchButton sbShake;
    @ID(R.id.sbNfc)
    SwitchButton sbNfc;//nfc开关

    @Override
    protected void layout() {
        super.layout();
        // initView sets the saved state before accessControlSetting attaches the listener, so the
        // initial setChecked neither saves nor posts an event.
        initView();
        accessControlSetting();
    }

    @Override
    public void initView() {
        title.setText("开门设置");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing value reads as false, so the switch starts off on first use.
        boolean isBright = SPCache.manager(this).getBoolean("BRIGHT_SCREEN_SWITCH", false);
        if (isBright) {
            sbBrightScreen.setChecked(true);
        } else {
            sbBrightScreen.setChecked(false);
        }


    }


    /**
     * Desc 门禁设置
     */
    private void accessControlSetting() {
        // Every user toggle saves first and then broadcasts, so subscribers see the value that is
        // already stored.
        sbBrightScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //保存状态
            SPCache.manager(this).saveBoolean("BRIGHT_SCREEN_SWITCH", isChecked);
            BrighScreenEventBean brighScreenEventBean = new BrighScreenEventBean();
            brighScreenEventBean.setBright(isChecked);
            RxBus.getInstance().post(brighScreenEventBean);

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void resetStatus() {
        sbBrightScreen.setCheckedImmediately(SPCache.manager(this).getBoolean("BRIGHT_SCREEN_SWITCH", true));
    }
}
