/*
 * Dialog content that shows the options of an event's first vote, either read-only (OptSeeVote) or
 * selectable with a submit button (OptVote). creatView inflates and wires the layout once, and
 * initContentView picks an adapter by eventOptEnum, feeding it copies of the vote items so that
 * changes the adapter makes to them leave the response bean's items untouched. The adapter
 * listener keeps the current choice in voteItems, and submit sends it with the event id as a
 * single SelectVote. Closing, by the cancel icon or after a successful reply, is reported to the
 * dialog listener as "cancle" or "voteSuccess".
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.chat.adapter.VoteItemAdapter;
import cn.ixnenia.Redesign.Function.chat.adapter.VoteItemSeeAdapter;
import cn.ixnenia.Redesign.Function.chat.bean.HttpQueryEventDetailRspBean;
import cn.ixnenia.Redesign.Function.chat.bean.HttpUserVoteRspBean;
import cn.ixnenia.Redesign.Function.chat.bean.HttpUserVoteRsqBean;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.util.ArrayList;

/**
 * 投票dialogView
 */
public class VoteDialogView extends DialogView {

    private static final String TAG = "VoteDialogView";
    /**
     * Chooses the mode in initContentView and supplies the title text.
     */
    private AreaActivity.EventOptEnum eventOptEnum;
    private View contentView;
    private TextView titleTxt;
    private ListView voteLv;
    private Button submitBtn;
    private ImageView cancleImg;
    /**
     * Null until the adapter first reports a choice; submitVoteItems does nothing while it is
     * null.
     */
    private ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> voteItems;
    /**
     * Only getVotes().get(0) is ever read, so an empty votes list throws IndexOutOfBoundsException
     * when the view is built.
     */
    private HttpQueryEventDetailRspBean httpQueryEventDetailRspBean;

    public VoteDialogView(Context context, AreaActivity.EventOptEnum eventOptEnum, HttpQueryEventDetailRspBean httpQueryEventDetailRspBean) {
        super(context);

        this.eventOptEnum = eventOptEnum;
        this.httpQueryEventDetailRspBean = httpQueryEventDetailRspBean;
    }

    @Override
    public View creatView() {

        // Built once and cached, so later calls return the same wired view.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vote, null);
            // The view is inflated without a parent, so explicit params are set to fill the width
            // and wrap the height.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initContentView(contentView);
        }

        return contentView;
    }

    private void initContentView(View contentView) {
        submitBtn = (Button) contentView.findViewById(R.id.vote_submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVoteItems();
            }
        });
        // Stays disabled until the adapter listener reports a selection.
        submitBtn.setEnabled(false);
        cancleImg = (ImageView) contentView.findViewById(R.id.vote_cancle_img);
        cancleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancle("cancle");
            }
        });


        titleTxt = (TextView) contentView.findViewById(R.id.vote_title_txt);
        titleTxt.setText(eventOptEnum.getDesc());

        voteLv = (ListView) contentView.findViewById(R.id.vote_lv);

        // Any other enum value leaves the list without an adapter and the submit button as laid
        // out.
        switch (eventOptEnum) {

            case OptSeeVote:

                VoteItemSeeAdapter voteItemSeeAdapter = new VoteItemSeeAdapter();
                voteItemSeeAdapter.setContext(getContext());
                voteItemSeeAdapter.setList(copyVoteItem(httpQueryEventDetailRspBean.getVotes().get(0).getVoteItems()));
                voteLv.setAdapter(voteItemSeeAdapter);

                voteItemSeeAdapter.notifyDataSetChanged();

                submitBtn.setVisibility(View.GONE);

                break;
            case OptVote:

                String voteType = httpQueryEventDetailRspBean.getVotes().get(0).getVoteType();
                // The adapter gets the vote type, and its listener replies with a "SINGLE" or
                // "MULTIPLE" tag in objects[0] and the chosen item or list in objects[1]; any
                // other tag is ignored.
                VoteItemAdapter voteItemAdapter = new VoteItemAdapter(voteType);
                voteItemAdapter.setContext(getContext());
                voteItemAdapter.setList(copyVoteItem(httpQueryEventDetailRspBean.getVotes().get(0).getVoteItems()));

                voteItemAdapter.setListener(new BaseAdapter.AdapterItemListener() {
                    @Override
                    public boolean onAdapterItemListener(Object... objects) {

                        switch (objects[0].toString()) {
                            case "SINGLE":
                                submitBtn.setEnabled(true);

                                HttpQueryEventDetailRspBean.Vote.VoteItem item = (HttpQueryEventDetailRspBean.Vote.VoteItem) objects[1];
                                if (voteItems == null) {
                                    voteItems = new ArrayList<>();
                                }
                                // Clearing first keeps exactly one item for a single-choice vote.
                                voteItems.clear();
                                voteItems.add(item);
                                break;
                            case "MULTIPLE":
                                submitBtn.setEnabled(true);

                                ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> multipleItems = (ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem>) objects[1];
                                // Takes the adapter's list object itself; if it is empty, submit
                                // stays enabled and sends an empty id array.
                                voteItems = multipleItems;
                                break;

                        }

                        return true;
                    }
                });

                voteLv.setAdapter(voteItemAdapter);

                voteItemAdapter.notifyDataSetChanged();

                submitBtn.setVisibility(View.VISIBLE);

                break;

        }

    }


    /**
     * st is passed unchanged to the listener; with no listener set, closing does nothing.
     */
    private void cancle(String st) //cancle:取消, voteSuccess:成功
    {
        if (getDialogViewListener() != null) {

            getDialogViewListener().dialogViewOptEvent(st);
        }
    }


    /**
     * 提交投票数据
     */
    private void submitVoteItems() {

        if (voteItems == null) {

            return;
        }

        // Dismissed in both the error and the response callbacks.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(getContext(), "投票中");
        progressDialogUtil.show();

        HttpUserVoteRsqBean httpUserVoteRsqBean = new HttpUserVoteRsqBean();
        httpUserVoteRsqBean.setEventId(httpQueryEventDetailRspBean.getEventId());
        httpUserVoteRsqBean.setVotes(getSelectVotes(voteItems));

        // Posts the request bean and parses the reply into HttpUserVoteRspBean.
        final JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(getContext(), "http://api.vote-service.example/lapi/vote/userVote.do", HttpUserVoteRspBean.class)
                .setReqEntity(httpUserVoteRsqBean)
                .create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpUserVoteRspBean>(getContext(), "投票失败") {
            @Override
            public void onError(VolleyError volleyError) {
                // On error the dialog stays open, so the user can submit again.
                Log.e(TAG, "onErrorResponse: ", volleyError.getCause());
                progressDialogUtil.dismiss();
            }

            @Override
            public void onResponse(HttpUserVoteRspBean o) {
                // The reply body is not inspected: any parsed response counts as success. An
                // exception thrown by the close listener is caught and shown as a failure toast.
                try {
                    progressDialogUtil.dismiss();

                    //关闭窗口
                    cancle("voteSuccess");
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    COptUtil.showShortToast(VoteDialogView.this.getContext(), "投票失败");
                }
            }
        });
    }


    /**
     * Wraps the whole selection in one SelectVote titled with the first vote's id; for example,
     * items with ids "a" and "b" give items ["a", "b"] in the same order.
     */
    private ArrayList<HttpUserVoteRsqBean.SelectVote> getSelectVotes(ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> items) {
        ArrayList<HttpUserVoteRsqBean.SelectVote> selectVotes = new ArrayList<>();

        HttpUserVoteRsqBean.SelectVote selectVote = new HttpUserVoteRsqBean.SelectVote();
        selectVote.setTitleId(httpQueryEventDetailRspBean.getVotes().get(0).getId());

        String[] ids = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {

            ids[i] = items.get(i).getId();
        }

        selectVote.setItems(ids);

        selectVotes.add(selectVote);

        return selectVotes;
    }


    /**
     * Builds new VoteItem objects carrying id, selected, itemName, rank and voteTotal, keeping the
     * source order.
     */
    private ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> copyVoteItem(ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> voteItems) {

        ArrayList<HttpQueryEventDetailRspBean.Vote.VoteItem> voteItems1 = new ArrayList<>();
        for (int i = 0; i < voteItems.size(); i++) {
            HttpQueryEventDetailRspBean.Vote.VoteItem item = voteItems.get(i);

            HttpQueryEventDetailRspBean.Vote.VoteItem voteItem = new HttpQueryEventDetailRspBean.Vote.VoteItem();
            voteItem.setId(item.getId());
            voteItem.setSelected(item.isSelected());
            voteItem.setItemName(item.getItemName());
            voteItem.setRank(item.getRank());
            voteItem.setVoteTotal(item.getVoteTotal());

            voteItems1.add(voteItem);
        }

        return voteItems1;
    }


}
