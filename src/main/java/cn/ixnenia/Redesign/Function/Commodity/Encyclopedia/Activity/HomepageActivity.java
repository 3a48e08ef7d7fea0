/*
 * Encyclopedia home page that lists the categories for the current area. layout creates the
 * adapter and calls getList right away. getList shows a progress dialog and sends the area id. On
 * a "00000" response it replaces the list with the returned categories, or hides the ListView when
 * there are none. event wires the right title text to ScanRecordActivity and item taps to
 * AssetListActivity, passing the category id as the "typeId" extra that the list screen reads. The
 * dialog is dismissed in each of the three response callbacks.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Adapter.EncyclopediaHomeAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryCategoriesReq;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.HttpQueryCategoriesResp;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryCategoriesBean;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryCategoriesReqModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import java.util.ArrayList;

/**
 * @ClassName: HomepageActivity
 * @Description 百科首页
 */
@LAYOUT(R.layout.activity_encyclopedia_home)
public class HomepageActivity extends BaseActivity {

    @ID(R.id.encyclopedia_home_listView)
    private ListView listView;

    private EncyclopediaHomeAdapter adapter;

    /**
     * Replaced as a whole by each successful response and never appended to; this screen has no
     * paging.
     */
    private ArrayList<QueryCategoriesBean> list;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("社区百科");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("扫码记录");
    }

    @Override
    protected void layout() {
        list = new ArrayList<QueryCategoriesBean>();
        // event calls setListener on this adapter, so event depends on layout having created the
        // adapter first.
        adapter = new EncyclopediaHomeAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        getList();
    }

    @Override
    protected void event() {
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomepageActivity.this, ScanRecordActivity.class);
                HomepageActivity.this.startActivity(intent);
            }
        });

        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... params) {
                // The category id travels as the "typeId" extra. AssetListActivity reads it in
                // layout and sends it as the category id of each page request.
                QueryCategoriesBean item = (QueryCategoriesBean)params[0];
                Intent intent = new Intent(HomepageActivity.this, AssetListActivity.class);
                intent.putExtra("typeId", item.getId());
                HomepageActivity.this.startActivity(intent);
                return false;
            }
        });
    }

    /**
     * @Description 获取百科分类列表请求
     */
    private void getList() {
        // A new dialog is made for each call and is final so the anonymous callbacks can dismiss
        // it.
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();
        HttpQueryCategoriesReq req = new HttpQueryCategoriesReq();
        QueryCategoriesReqModel reqModel = new QueryCategoriesReqModel();
        reqModel.setAreaId(String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId()));

        req.setActivity(this);
        req.setHttpRequestModel(reqModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryCategoriesReq>() {

            @Override
            public void responseSuccess(HttpQueryCategoriesReq httpRequest) {
                // The dialog is dismissed before the response code is checked, so it closes on any
                // reply.
                dialogUtil.dismiss();
                HttpQueryCategoriesResp resp = httpRequest.getHttpResponseModel();
                // A code other than "00000" leaves both the adapter contents and the list
                // visibility as they were.
                if ("00000".equals(resp.getRspCd())) {
                    if (resp.getList() != null && resp.getList().size() > 0) {
                        list = resp.getList();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null category list only hides the ListView and leaves the
                        // adapter's earlier rows in place.
                        listView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void responseError(Object... values) {
                dialogUtil.dismiss();

            }

            @Override
            public void responseFaile(Object... values) {
                dialogUtil.dismiss();
            }
        });
        req.submitRequest();
    }
}
