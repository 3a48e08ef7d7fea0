/*
 * Shows the top level of a category tree and lets the user either drill down or pick an entry. The
 * list comes from the CustomTypeRsp passed in the Intent. A tapped entry with children opens
 * CustomTypeSecondActivity with those children, while a childless entry is returned at once as a
 * CustomTypeLocalBean posted on RxBus. Either way this screen finishes, so each level removes
 * itself as the user moves on.
 */
package cn.ixnenia.activity.smartCommunity.customtype;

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
import cn.ixnenia.bean.workorder.CustomTypeBean;
import cn.ixnenia.bean.workorder.rsp.CustomTypeRsp;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomTypeFirstActivity extends BaseModuleActivity {
    private TextView tvTitle;
    private Button btBack;
    /**
     * Intent key for the parcelable CustomTypeRsp whose getData list fills this screen.
     */
    public static String CUSTOM_FIRST = "CUSTOM_FIRST";
    private Intent getIntent;
    private RecyclerView recycleView;
    private CustomTypeRsp customTypeRsp;
    private List<CustomTypeBean> list;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_type_first);
        // initView creates the adapter that getIntentData fills, so this order must be kept.
        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);
        tvTitle.setText("选择一级分类");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleView = findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CustomTypeFirstActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        adapter = new Adapter();
        recycleView.setAdapter(adapter);
    }

    public void getIntentData() {
        getIntent = getIntent();
        customTypeRsp = getIntent.getParcelableExtra(CUSTOM_FIRST);
        // A missing response or an empty data list leaves the list blank, with no message.
        if (customTypeRsp != null) {
            list = customTypeRsp.getData();
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }
    }

    public class Adapter extends BaseQuickAdapter<CustomTypeBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CustomTypeBean item) {
            TextView textView = baseViewHolder.getView(R.id.tvName);
            LinearLayout linearLayout = baseViewHolder.getView(R.id.llItem);
            // Rows show getFullPath, which is also the type name sent when an entry is picked at
            // this level.
            textView.setText(item.getFullPath());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's children decide the branch: a non-null, non-empty sub-list is
                    // forwarded to the second level, and anything else makes this entry the final
                    // choice.
                    if (item.getSubTypeList() != null && item.getSubTypeList().size() > 0) {
                        Intent intent = new Intent(CustomTypeFirstActivity.this, CustomTypeSecondActivity.class);
                        // The cast requires getSubTypeList to hold an ArrayList at runtime, since
                        // putParcelableArrayListExtra accepts only that type.
                        intent.putParcelableArrayListExtra(CustomTypeSecondActivity.CUSTOM_SECOND, (ArrayList<CustomTypeBean.SubTypeListBean>) item.getSubTypeList());
                        startActivity(intent);
                        // Finishing here means Back on the second level does not return to this
                        // list.
                        finish();
                    } else {
                        CustomTypeLocalBean bean = new CustomTypeLocalBean();
                        bean.setTypeId(item.getId());
                        bean.setTypeName(item.getFullPath());
                        RxBus.getInstance().post(bean);
                        finish();
                    }
                }
            });
        }
    }
}
