/*
 * Second level of the building picker: lists the floor entries of one community, each labelled
 * with its floor number followed by its floor name. Tapping an entry that has units opens
 * BuildingThirdActivity with the unit list, a combined name, the area id and the floor id. Tapping
 * an entry without units posts a CustomBuildLocalBean with the area id, floor id and combined name
 * on RxBus. In both cases this screen closes. The combined name prefixes the floor label with the
 * community name from the first level whenever that name is not empty.
 */
package cn.ixnenia.activity.smartCommunity.choosepublicarea;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

import java.util.ArrayList;
import java.util.List;

public class BuildingSecondActivity extends BaseModuleActivity {
    public static String CUSTOM_SECOND="CUSTOM_SECOND";
    public static String CUSTOM_SECOND_NAME="CUSTOM_SECOND_NAME";
    public static String CUSTOM_SECOND_MANAGEAREAID = "manageAreaId";
    private Button btBack;
    private TextView tvTitle;
    private RecyclerView recycleView;
    private Intent getIntent;
    private Adapter adapter;
    /**
     * Community name from the first level; it is used only as a prefix for labels and names and is
     * null if the caller did not send it.
     */
    private String name;
    /**
     * Area id from the first level, passed on unchanged to the next level or to the posted bean.
     */
    private String manageAreaId;

    private List<CustomBuildingBean.FloorInfoListBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_second);

        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);

        tvTitle.setText("选择楼宇");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycleView = findViewById(R.id.recycleView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);

        adapter = new Adapter();
        recycleView.setAdapter(adapter);

    }

    public void getIntentData(){

        getIntent = getIntent();
        list = getIntent.getParcelableArrayListExtra(CUSTOM_SECOND);
        name = getIntent.getStringExtra(BuildingSecondActivity.CUSTOM_SECOND_NAME);
        // Read as a String, so a non-String extra under this key comes back null.
        manageAreaId = getIntent.getStringExtra(BuildingSecondActivity.CUSTOM_SECOND_MANAGEAREAID);


        // A missing or empty floor list leaves the screen blank.
        if(list!=null&&list.size()>0){
            adapter.addData(list);
        }
    }
    public class Adapter extends BaseQuickAdapter<CustomBuildingBean.FloorInfoListBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomBuildingBean.FloorInfoListBean item) {
            TextView tvName = helper.getView(R.id.tvName);
            LinearLayout llItem = helper.getView(R.id.llItem);
            // The label is plain concatenation: floor number "12" and name "North" display as
            // "12North".
            TextUtils.filtNull(tvName,item.getFloorNo()+item.getFloorName());

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry with at least one unit goes down to the third level; otherwise the
                    // entry itself becomes the selection.
                    if(item.getFloorUnitInfoResList()!=null&&item.getFloorUnitInfoResList().size()>0){
                        Intent intent = new Intent(BuildingSecondActivity.this,BuildingThirdActivity.class);
                        intent.putParcelableArrayListExtra(BuildingThirdActivity.CUSTOM_THIRD, (ArrayList<? extends Parcelable>) item.getFloorUnitInfoResList());

                        // A null or empty community name yields just the floor label; with the
                        // name "Park" the result is "Park12North".
                        if (org.apache.http.util.TextUtils.isEmpty(name)) {
                            intent.putExtra(BuildingThirdActivity.CUSTOM_THIRD_NAME,item.getFloorNo()+item.getFloorName());
                        }else{
                            intent.putExtra(BuildingThirdActivity.CUSTOM_THIRD_NAME,name+item.getFloorNo()+item.getFloorName());
                        }
                        intent.putExtra(BuildingThirdActivity.CUSTOM_THIRD_MANAGEAREAID,manageAreaId);
                        // Together with the area id, this lets the third level report the full
                        // path of its choice.
                        intent.putExtra(BuildingThirdActivity.CUSTOM_THIRD_FLOORID,item.getId());
                        startActivity(intent);
                        finish();
                    }else{
                        CustomBuildLocalBean customBuildLocalBean = new CustomBuildLocalBean();
                        customBuildLocalBean.setManageAreaId(manageAreaId);
                        // The floor id is set even when no name can be built below.
                        customBuildLocalBean.setFloorId(item.getId());

                        // The name is set only when both floor parts are non-null; otherwise the
                        // bean is posted without a name.
                        if (item.getFloorNo()!=null&&item.getFloorName()!=null){

                            if (org.apache.http.util.TextUtils.isEmpty(name)) {
                                customBuildLocalBean.setName(item.getFloorNo()+item.getFloorName());
                            }else{
                                customBuildLocalBean.setName(name+item.getFloorNo()+item.getFloorName());
                            }
                        }

                        // Subscribers receive the selection before this screen finishes.
                        RxBus.getInstance().post(customBuildLocalBean);
                        finish();
                    }

                }
            });

        }
    }


}
