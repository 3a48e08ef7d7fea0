/*
 * Searches communities by keyword within the city code passed in by CertificationActivity and
 * lists the matches without group headers. The keyboard is shown on entry; the keyboard's search
 * action hides it, trims the text and, when the text is nonempty, sends the request. A successful
 * response with matches replaces the list and shows it, one with no matches shows the empty view
 * instead, and a failed response changes nothing.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.certification.adapter.SearchAdapter;
import cn.ixnenia.Redesign.Function.certification.model.SearchResultItem;
import cn.ixnenia.Redesign.View.LineDecoration;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.PropertyCommunityItem;
import cn.ixnenia.bean.square.responseBean.PropertyGroupCommunityData;
import cn.ixnenia.bean.square.responseBean.PropertyGroupCommunityResp;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_seach)
public class SearchActivity extends BaseActivity {

    EditText mSearchEditText;
    LinearLayout emptySearchRelativeLayout;
    RecyclerView mResult;

    SearchAdapter mAdapter;
    /**
     * Replaced in layout by the caller's cityCode extra.
     */
    private String cityCode = "010";

    @Override
    protected void layout() {
        super.layout();
        Intent intent = getIntent();
        if (intent != null) {
            cityCode = intent.getStringExtra("cityCode");
        }
        mAdapter = new SearchAdapter();
        mResult.setLayoutManager(new LinearLayoutManager(this));
        mResult.setAdapter(mAdapter);
        // Draws a divider line between result rows.
        mResult.addItemDecoration(new LineDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_line_bg));

        // Keeps the soft keyboard visible when the window opens so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput hides the keyboard here because it is showing while the user
                    // types.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    String query = mSearchEditText.getText().toString().trim();
                    // A blank or whitespace-only query sends no request and leaves the current
                    // results as they are.
                    if (!TextUtils.isEmpty(query)) {
                        // Uses the same community query that CertificationActivity calls with an
                        // empty keyword, here with the typed text.
                        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetPropertyGroupCommunity(cityCode, query.toString())
                                .compose(RxSchedulersHelper.io_main())
                                .compose(SearchActivity.this.bindToLifecycle())
                                .subscribe(resp -> {
                                    if (resp.isSuccess()) {
                                        transformData(resp);
                                    }
                                }, throwable -> Logger.e(throwable.getMessage()));
                    }
                }
                // Returning false lets the widget also run its default handling for the action.
                return false;
            }
        });
    }

    /**
     * Flattens all groups into one SearchResultItem list and replaces the adapter contents, so
     * each search discards earlier results. For groups of two and three communities the list shows
     * five rows. Null or empty data switches to the empty view.
     */
    private void transformData(PropertyGroupCommunityResp resp) {
        List<PropertyGroupCommunityData> items = resp.getData();
        if (items != null && items.size() > 0) {
            showNormalView();
            List<SearchResultItem> data = new ArrayList<>();
            SearchResultItem item = null;
            for (PropertyGroupCommunityData datum : items) {
                List<PropertyCommunityItem> communityItems = datum.getPropertyCommunityItems();
                for (PropertyCommunityItem communityItem : communityItems) {
                    item = new SearchResultItem();
                    item.name = communityItem.getName();
                    item.position = communityItem.getFullAddress();
                    item.edition = communityItem.getEditionType();
                    item.communityId = communityItem.getPropertyCommunityId();
                    item.communityExtId = communityItem.getCommunityExtId();
                    data.add(item);
                }
            }
            mAdapter.replace(data);
        } else {
            showEmptyView();
        }
    }

    /**
     * Exactly one of the empty view and the result list is visible after each search that returns
     * a success.
     */
    private void showEmptyView() {
        emptySearchRelativeLayout.setVisibility(View.VISIBLE);
        mResult.setVisibility(View.GONE);
    }

    private void showNormalView() {
        emptySearchRelativeLayout.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up no toolbar for this screen.
     */
    @Override
    public void initTitleManager() {

    }

    /**
     * Called by the cancel text's click listener; it only closes the screen.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
