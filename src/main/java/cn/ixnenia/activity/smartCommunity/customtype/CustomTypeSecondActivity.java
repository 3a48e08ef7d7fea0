/*
 * Second level of the category picker, filled with the children list that CustomTypeFirstActivity
 * puts under CUSTOM_SECOND. It works like the first level, one step down. An entry with its own
 * children opens CustomTypeThirdActivity with them. A leaf entry is posted on RxBus as a
 * CustomTypeLocalBean carrying its id and full path, and then this screen finishes.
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
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomTypeSecondActivity extends BaseModuleActivity {
    private TextView tvTitle;
    private Button btBack;
    /**
     * The first level writes its extra under this key, so both classes must agree on the string.
     */
    public static String CUSTOM_SECOND = "CUSTOM_SECOND";
    private Intent getIntent;
    private List<CustomTypeBean.SubTypeListBean> list;
    private RecyclerView recycleView;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_type_second);
        // The adapter must exist before getIntentData adds the list to it, so initView runs first.
        initView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);
        tvTitle.setText("选择二级分类");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleView = findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CustomTypeSecondActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        adapter = new Adapter();
        recycleView.setAdapter(adapter);
    }

    public void getIntentData() {
        getIntent = getIntent();
        list = getIntent.getParcelableArrayListExtra(CUSTOM_SECOND);
        // A null or empty extra leaves the screen with no rows.
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
    }

    public class Adapter extends BaseQuickAdapter<CustomTypeBean.SubTypeListBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CustomTypeBean.SubTypeListBean item) {
            TextView textView = baseViewHolder.getView(R.id.tvName);
            LinearLayout linearLayout = baseViewHolder.getView(R.id.llItem);
            textView.setText(item.getFullPath());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-null, non-empty sub-list leads to the third level; any other
                    // entry is treated as a leaf and returned directly.
                    if (item.getSubTypeList() != null && item.getSubTypeList().size() > 0) {
                        Intent intent = new Intent(CustomTypeSecondActivity.this, CustomTypeThirdActivity.class);
                        intent.putParcelableArrayListExtra(CustomTypeThirdActivity.CUSTOM_THIRD, (ArrayList<CustomTypeBean.SubTypeListBeanLast>) item.getSubTypeList());
                        startActivity(intent);
                        // The first level has already finished, so after this call only the third
                        // level of the picker stays open.
                        finish();
                    } else {
                        CustomTypeLocalBean bean = new CustomTypeLocalBean();
                        bean.setTypeId(item.getId());
                        bean.setTypeName(item.getFullPath());
                        // Posting and then finishing ends the chain here, because the level before
                        // this one already closed itself.
                        RxBus.getInstance().post(bean);
                        finish();
                    }
                }
            });
        }
    }
}
