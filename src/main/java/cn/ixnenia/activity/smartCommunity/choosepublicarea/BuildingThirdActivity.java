/*
 * Shows the units of one building floor as a tappable list and returns the chosen unit through
 * RxBus. onCreate inflates the layout and builds the RecyclerView and its adapter in initView. It
 * then reads the unit list, the manage-area id, the floor id and a name prefix from the launching
 * Intent in getIntentData. Tapping a row packs those ids, the unit's id and a display name into a
 * CustomBuildLocalBean, posts it and closes the screen.
 */
package cn.ixnenia.activity.smartCommunity.choosepublicarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.workorder.CustomBuildingBean;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuildingThirdActivity extends BaseModuleActivity {
    /**
     * Intent extra keys: the launching screen must put the parcelable unit list under CUSTOM_THIRD
     * and the three strings under the other keys, or the matching fields read as null.
     */
    public static String CUSTOM_THIRD = "CUSTOM_THIRD";
    public static String CUSTOM_THIRD_NAME = "CUSTOM_THIRD_NAME";
    public static String CUSTOM_THIRD_MANAGEAREAID = "CUSTOM_THIRD_MANAGEAREAID";
    public static String CUSTOM_THIRD_FLOORID = "CUSTOM_THIRD_FLOORID";
    private TextView tvTitle;
    private Button btBack;
    private Intent getIntent;
    private List<CustomBuildingBean.FloorInfoListBean.FloorUnitInfoResListBean> list;
    private RecyclerView recycleView;
    private Adapter adapter;
    /**
     * Copied from the Intent and carried unchanged into every bean this screen posts.
     */
    private String manageAreaId;
    private String floorId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_third);
        // initView must run first, because getIntentData calls adapter.addData and the adapter is
        // created only in initView; swapping these calls throws a NullPointerException.
        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);
        tvTitle.setText("选择单元");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleView = findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(BuildingThirdActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        adapter = new Adapter();
        recycleView.setAdapter(adapter);
    }

    public void getIntentData() {
        getIntent = getIntent();
        list = getIntent.getParcelableArrayListExtra(CUSTOM_THIRD);
        name = getIntent.getStringExtra(CUSTOM_THIRD_NAME);
        manageAreaId = getIntent.getStringExtra(CUSTOM_THIRD_MANAGEAREAID);
        floorId = getIntent.getStringExtra(CUSTOM_THIRD_FLOORID);
        // A missing or empty extra leaves the adapter empty, and nothing else is shown.
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
    }

    public class Adapter extends BaseQuickAdapter<CustomBuildingBean.FloorInfoListBean.FloorUnitInfoResListBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CustomBuildingBean.FloorInfoListBean.FloorUnitInfoResListBean item) {
            TextView textView = baseViewHolder.getView(R.id.tvName);
            LinearLayout linearLayout = baseViewHolder.getView(R.id.llItem);
            // The row label is the unit number followed directly by the unit name, with no
            // separator.
            TextUtils.filtNull(textView, item.getUnitNo() + item.getUnitName());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomBuildLocalBean bean = new CustomBuildLocalBean();
                    bean.setManageAreaId(manageAreaId);
                    bean.setFloorId(floorId);
                    bean.setUnitId(item.getId());
                    // The name is set only when both parts are non-null; otherwise the bean's name
                    // stays unset. With name "Block A ", unitNo "2" and unitName "Unit", the
                    // result is "Block A 2Unit", while an empty or null name gives just "2Unit".
                    if (item.getUnitNo() != null && item.getUnitName() != null) {
                        if (org.apache.http.util.TextUtils.isEmpty(name)) {
                            bean.setName(item.getUnitNo() + item.getUnitName());
                        } else {
                            bean.setName(name + item.getUnitNo() + item.getUnitName());
                        }
                    }
                    // The result goes out on the RxBus instance rather than through setResult, and
                    // finish then closes the picker.
                    RxBus.getInstance().post(bean);
                    finish();
                }
            });
        }
    }
}
