/*
 * Shows one invite task passed in as a serialized event, with its content, award, progress and
 * description, plus a paged, pull-to-refresh list of invite records. layout() captures the user id
 * and the intent, then runs createData. createData fills the texts, derives the invite type from
 * the content, and connects the adapter's load-more and the refresh view to getInviteRecordList.
 * An isLoading flag keeps page loads from overlapping, and the invite type picks the empty-state
 * message.
 */
package cn.ixnenia.activity.find.task;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.NewBitTask.NewBitTaskInviteAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitInviteEvent;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

@LAYOUT(R.layout.activity_newbittask_family)
public class NewBitTaskInviteFamily extends BaseActivity {
    /**
     * Invite kinds; tempType is only ever assigned these instances, and showEmptyView compares it
     * to them by reference.
     */
    public static final String TYPE_FRIEND = "INVITE_FRIEND";
    public static final String TYPE_FAMILY = "INVITE_FAMILY";
    public static final String TYPE_NEIGHBOR = "INVITE_NEIGHBOR";

    private Intent intent;
    TextView tv_title;
    TextView tv_invite;
    TextView tv_invite_schedule;
    TextView tv_invite_award;
    TextView tv_invite_descrip;
    RecyclerView recycleView;
    ImageView mImageViewEmpty;
    TextView mTextViewEmpty;
    SwipeRefreshLayout refreshView;
    private NewBitTaskInviteAdapter mAdapter;
    private String userid;
    /**
     * Page counters are zero-based, so the last page index is totalPage - 1.
     */
    private int totalPage = 0;
    private int tempPageIndex = 0;
    private int pageSize = 30;
    private boolean isLoading = false;
    private String tempType = "";

    @Override
    public void initTitleManager() {
        initToolbar();
    }

    @Override
    protected void layout() {
        userid = String.valueOf(SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId());

        intent = getIntent();
        createData();
        super.layout();
    }

    private void createData() {
        // The "event" extra must hold a NewBitInviteEvent, since its fields are read right away.
        NewBitInviteEvent event = (NewBitInviteEvent) intent.getSerializableExtra("event");
        tv_invite.setText(event.getContent());
        tv_invite_award.setText(event.getAward());

        tv_invite_schedule.setText(event.getSchedule());

        String descriptionLabel = getResources().getString(R.string.newbit_task_content_40);
        String description = event.getDescription();
        tv_invite_descrip.setText(descriptionLabel + description);
        // The type comes from matching the content text; content that matches none of the three
        // leaves tempType as "".
        if (getResources().getString(R.string.newbit_task_content_05).equals(event.getContent())) {
            tempType = TYPE_FAMILY;
        } else if (getResources().getString(R.string.newbit_task_content_06).equals(event.getContent())) {
            tempType = TYPE_NEIGHBOR;
        } else if ("邀请好友".equals(event.getContent())) {
            tempType = TYPE_FRIEND;
        }
        tv_title.setText(getResources().getText(R.string.newbit_task_content_15));
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new NewBitTaskInviteAdapter();
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page only while one remains: with totalPage 3 the index goes 0,
                // 1, 2, and at 2 the adapter is told there is no more.
                if (totalPage - 1 > tempPageIndex) {
                    tempPageIndex++;
                    getInviteRecordList(tempPageIndex, false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, recycleView);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 0.
                getInviteRecordList(0,true);
            }
        });
        getInviteRecordList(0, false);
    }

    private void getInviteRecordList(final int pageIndex,final boolean isRefresh) {
        // While a load is in progress, another request only stops the adapter's load-more spinner
        // and returns.
        if (isLoading) {
            mAdapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (isRefresh) {
            // A refresh re-enables load-more, which loadMoreEnd may have switched off.
            mAdapter.setEnableLoadMore(true);
        }
        tempPageIndex = pageIndex;
    }

    private void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        mImageViewEmpty.setVisibility(View.VISIBLE);
        mTextViewEmpty.setVisibility(View.VISIBLE);
        // Reference comparison works because tempType only holds the constants themselves or "";
        // "" matches none, so the text stays unchanged.
        if (tempType == TYPE_FAMILY) {
            mTextViewEmpty.setText(R.string.newbit_task_content_39);
        } else if (tempType == TYPE_NEIGHBOR) {
            mTextViewEmpty.setText(R.string.newbit_task_content_11);
        } else if (tempType == TYPE_FRIEND) {
            mTextViewEmpty.setText("你还没有邀请过好友,分享给好友赚取2000现金~");
        }
    }
}
