/*
 * Lets the user choose one of three authentication kinds for a house and forwards the choice to
 * InputInfoAuthentucateNewActivity. layout() copies address, houseId and regionModel from the
 * launching intent's extras. onClick maps each of the three rows to a type code "1", "2" or "3",
 * and gotoInputInfoAuthentucateActivity sends that code together with the three copied values.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;

@FLOW(value = "certificationResidentsFlow")
@LAYOUT(R.layout.activity_authenticate_class)
public class AuthenticateClassActivity extends BaseActivity {

    @ID(value = R.id.authenticate_houser,isBindListener = true)
    private RelativeLayout houserRl;

    @ID(value = R.id.authenticate_family,isBindListener = true)
    private RelativeLayout familyRl;

    @ID(value = R.id.authenticate_rent,isBindListener = true)
    private  RelativeLayout rentRl;

    private String address;
    private String houseId;

    private RegionModel regionModel;

    @Override
    public void initTitleManager() {
        super.initTitleManager();

        getTitleManager().setTitle("认证");
    }

    @Override
    protected void layout() {
        // getExtras() must not be null here; a launch without extras throws a
        // NullPointerException. The regionModel extra must be a RegionModel or absent, or the cast
        // fails.
        address = getIntent().getExtras().getString("address");
        houseId = getIntent().getExtras().getString("houseId");
        regionModel = (RegionModel) getIntent().getExtras().get("regionModel");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the three bound rows are handled; any other id is left to super.onClick alone.
        switch (v.getId()){
            case R.id.authenticate_houser:
                gotoInputInfoAuthentucateActivity("1");
                break;

            case R.id.authenticate_family:
                gotoInputInfoAuthentucateActivity("2");
                break;

            case R.id.authenticate_rent:
                gotoInputInfoAuthentucateActivity("3");
                break;
        }
    }


    private void gotoInputInfoAuthentucateActivity(String authType){
        Intent intent = new Intent(this,InputInfoAuthentucateNewActivity.class);
        // The type code goes under the key "autType", and the receiving screen must read that
        // exact key.
        intent.putExtra("autType",authType);

        intent.putExtra("address",address);
        intent.putExtra("houseId",houseId);
        intent.putExtra("regionModel",regionModel);
        startActivity(intent);
    }
}
