/*
 * Last level of the category picker. It lists the entries that CustomTypeSecondActivity passes
 * under CUSTOM_THIRD. On a tap, it posts the chosen entry's id and full path as a
 * CustomTypeLocalBean on RxBus and finishes. Entries here are never checked for children, so every
 * row is a final choice.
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

import java.util.List;

public class CustomTypeThirdActivity extends BaseModuleActivity {
    private TextView tvTitle;
    private Button btBack;
    /**
     * Same key text as BuildingThirdActivity.CUSTOM_THIRD, but this constant is read only by this
     * class's getIntentData.
     */
    public static String CUSTOM_THIRD = "CUSTOM_THIRD";
    private Intent getIntent;
    private List<CustomTypeBean.SubTypeListBeanLast> list;
    private RecyclerView recycleView;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_type_third);
        initView();
        // getIntentData uses the adapter that initView creates, so the calls must stay in this
        // order.
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.back);
        tvTitle.setText("选择三级分类");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleView = findViewById(R.id.recycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CustomTypeThirdActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        adapter = new Adapter();
        recycleView.setAdapter(adapter);
    }

    public void getIntentData() {
        getIntent = getIntent();
        list = getIntent.getParcelableArrayListExtra(CUSTOM_THIRD);
        // With a null or empty extra, the list stays blank and no row can be picked.
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
    }

    public class Adapter extends BaseQuickAdapter<CustomTypeBean.SubTypeListBeanLast, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_activity_custom_type_first);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CustomTypeBean.SubTypeListBeanLast item) {
            TextView textView = baseViewHolder.getView(R.id.tvName);
            LinearLayout linearLayout = baseViewHolder.getView(R.id.llItem);
            // The full path shown here is the same string sent back as the type name on a tap.
            textView.setText(item.getFullPath());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTypeLocalBean bean = new CustomTypeLocalBean();
                    bean.setTypeId(item.getId());
                    bean.setTypeName(item.getFullPath());
                    // Earlier levels finished when they opened the next one, so closing this
                    // screen leaves no picker level open.
                    RxBus.getInstance().post(bean);
                    finish();
                }
            });
        }
    }
}
