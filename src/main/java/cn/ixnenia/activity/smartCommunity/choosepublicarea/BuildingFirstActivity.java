/*
 * First level of the building picker: lists the communities delivered in a CustomListRsp parcel by
 * area name. Tapping a community that has floors opens BuildingSecondActivity with that floor
 * list, the area name and the area id. Tapping a community without floors posts a
 * CustomBuildLocalBean holding only the area id and name on RxBus. Either way this screen
 * finishes, so back navigation never returns to an earlier level.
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
import cn.ixnenia.bean.workorder.CustomBuildingBean;
import cn.ixnenia.bean.workorder.rsp.CustomListRsp;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BuildingFirstActivity extends BaseModuleActivity {
    /**
     * Intent extra key for the Parcelable CustomListRsp.
     */
    public static String CUSTOM_FIRST="CUSTOM_FIRST";
    private Button btBack;
    private TextView tvTitle;
    private RecyclerView recycleView;
    private Intent getIntent;
    private Adapter adapter;

    private List<CustomBuildingBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_first);

        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);

        tvTitle.setText("选择小区");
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
        CustomListRsp customListRsp = getIntent.getParcelableExtra(CUSTOM_FIRST);

        // A missing response or a null or empty data list leaves the list empty.
        if(customListRsp!=null){
            list = customListRsp.getData();


            if(list!=null&&list.size()>0){
                adapter.addData(list);
            }
        }
    }
    public class Adapter extends BaseQuickAdapter<CustomBuildingBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomBuildingBean item) {
            TextView tvName = helper.getView(R.id.tvName);
            LinearLayout llItem = helper.getView(R.id.llItem);
            tvName.setText(item.getAreaName());

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A community with at least one floor goes one level deeper; otherwise the
                    // community itself becomes the selection.
                    if(item.getFloorInfoList()!=null&&item.getFloorInfoList().size()>0){
                        Intent intent = new Intent(BuildingFirstActivity.this,BuildingSecondActivity.class);
                        // The List is cast to ArrayList so it can be put as a parcelable list
                        // extra; the cast holds only if the bean really stores an ArrayList.
                        intent.putParcelableArrayListExtra(BuildingSecondActivity.CUSTOM_SECOND, (ArrayList<? extends Parcelable>) item.getFloorInfoList());
                        intent.putExtra(BuildingSecondActivity.CUSTOM_SECOND_NAME,item.getAreaName());
                        // BuildingSecondActivity reads this extra with getStringExtra, so the id
                        // arrives there only if it is a String.
                        intent.putExtra(BuildingSecondActivity.CUSTOM_SECOND_MANAGEAREAID,item.getId());
                        startActivity(intent);
                        // Finishing here keeps the picker levels from stacking up.
                        finish();
                    }else{
                        // No floor is involved at this level, so only the area id and name are
                        // set.
                        CustomBuildLocalBean customBuildLocalBean = new CustomBuildLocalBean();
                        customBuildLocalBean.setManageAreaId(item.getId());
                        customBuildLocalBean.setName(item.getAreaName());
                        RxBus.getInstance().post(customBuildLocalBean);
                        finish();
                    }
                }
            });

        }
    }


}
