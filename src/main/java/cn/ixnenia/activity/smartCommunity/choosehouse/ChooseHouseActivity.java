/*
 * Lists the houses passed in through the launching intent and lets the user pick one. onCreate
 * runs initView before getIntentData because the adapter must exist before rows are added. A tap
 * posts the house id and address on RxBus as a ChooseHouseEventBus and closes the screen, so the
 * pick reaches subscribers rather than coming back as an activity result.
 */
package cn.ixnenia.activity.smartCommunity.choosehouse;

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
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;
import cn.ixnenia.bean.workorder.CustomBuildingBean;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseHouseActivity extends BaseModuleActivity {
    /**
     * Intent extra key for the house list. The caller must put an actual ArrayList of
     * HouseListBean, because getIntentData casts the serializable extra to ArrayList.
     */
    public static String CHOOSE_HOUSE="CHOOSE_HOUSE";
    private Button btBack;
    private TextView tvTitle;
    private RecyclerView recycleView;
    private Intent getIntent;
    private Adapter adapter;
    private ArrayList<HouseListBean> houseListBeenList;
    private List<CustomBuildingBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house);

        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);

        tvTitle.setText("选择房间");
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
        houseListBeenList = (ArrayList<HouseListBean>) getIntent.getSerializableExtra(CHOOSE_HOUSE);



        // A missing or empty list leaves the screen blank, with no message.
        if(houseListBeenList != null && houseListBeenList.size() > 0){
            adapter.addData(houseListBeenList);
        }
    }
    public class Adapter extends BaseQuickAdapter<HouseListBean, BaseViewHolder> {

        public Adapter() {
            // Uses the same row layout as the building pickers.
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseListBean item) {
            TextView tvName = helper.getView(R.id.tvName);
            LinearLayout llItem = helper.getView(R.id.llItem);
            tvName.setText(item.getHouseAddress());

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        ChooseHouseEventBus chooseHouseEventBus = new ChooseHouseEventBus();
                        // String concatenation turns the id into text, whatever its type.
                        chooseHouseEventBus.setId(item.getId()+"");
                        chooseHouseEventBus.setName(item.getHouseAddress());
                        // Posts before finishing, so subscribers get the choice while this screen
                        // closes.
                        RxBus.getInstance().post(chooseHouseEventBus);
                        finish();
                }
            });

        }
    }


}
