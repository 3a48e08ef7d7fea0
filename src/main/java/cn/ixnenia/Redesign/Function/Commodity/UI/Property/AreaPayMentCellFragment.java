/*
 * Shows one house's full address in a single text view. newInstance joins the house's numbers and
 * names into one string and stores it, together with the page position, in the arguments bundle.
 * layout reads that string back and sets it on the text view before returning the base class's
 * view.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserHouseBean;

import com.android.networkengine.sqbj.util.NetWorkTextUtil;

/**
 * The annotation names the layout for this fragment's base class.
 */
@LAYOUT(R.layout.layout_area_payment_cell_fragment)
public class AreaPayMentCellFragment extends BaseFragment {
  public static final String KEY_MODULE = "key_module";
  public static final String KEY_POSITION = "key_position";

  TextView mTvAddressInfo;
  View mView;

  @Override
  public View layout(LayoutInflater inflater) {
    // Needs the arguments set by newInstance; a fragment created any other way has no bundle here.
    Bundle bundle = getArguments();
    String module = bundle.getString(KEY_MODULE);// 房间完整信息
    bundle.getInt(KEY_POSITION);

    mTvAddressInfo.setText(NetWorkTextUtil.setText(module, ""));
    return super.layout(inflater);
  }

  public static AreaPayMentCellFragment newInstance(UserHouseBean.housesBean item, int position) {
    String areaName = item.getProjectName();
    String areaSno = item.getBuildingNumber();
    String areaPhase = item.getBuildingName();
    String buildingNumber = item.getUnitNumber();
    String buildingName = item.getUnitName();
    String roomNumber = item.getNumber();
    String roomName = item.getName();
    Bundle bundle = new Bundle();

    // Seven %s with no separators, in this order: project, building number, building name, unit
    // number, unit name, room number, room name. A null part is written as the text "null".
    bundle.putString(KEY_MODULE, String.format("%s%s%s%s%s%s%s", areaName,
        areaSno, areaPhase, buildingNumber, buildingName, roomNumber, roomName));
    bundle.putInt(KEY_POSITION, position);
    AreaPayMentCellFragment fragment = new AreaPayMentCellFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
}
