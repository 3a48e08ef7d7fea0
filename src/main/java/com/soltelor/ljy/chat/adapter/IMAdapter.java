/*
 * Chat message adapter that delegates each row's rendering to the IMMsg itself through show. In
 * the default nomal mode it reads the list back to front, so row 0 shows the last message; any
 * other type string keeps list order. Every message passed through setList, addEnd or add, or
 * bound in view, gets a back-reference to this adapter if it has none.
 */
package com.soltelor.ljy.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;

import java.util.List;

public class IMAdapter extends BaseAdapter<IMMsg> {
    private static final String TAG = "IMAdapter";
    public static final String nomal = "nomal";
    public static final String inverted = "inverted";
    private String type;

    public IMAdapter(Context context) {
        super();
        setContext(context);
        type = nomal;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per MessageBusinessId constant.
        return MessageBusinessId.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            int index = position;
            // Example: with 5 messages, position 0 maps to index 4 and position 4 maps to index 0.
            if (type.equalsIgnoreCase(nomal))
                index = getList().size() - 1 - position;
            // The message's business id must name a MessageBusinessId constant. Any failure,
            // including a bad index, becomes a RuntimeException.
            return MessageBusinessId.valueOf(getData(index).getBusinessId()).getValue();
        } catch (Exception e) {
            throw new RuntimeException("IMMsg type unknown");
        }

    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        int index = position;
        if (type.equalsIgnoreCase(nomal))
            index = getList().size() - 1 - position;
        IMMsg msg = getData(index);
        if (msg.getImAdapter() == null)
            msg.setImAdapter(this);
        if (getContext() == null)
            Log.e(TAG, "view getContext is null" + " time:" + System.currentTimeMillis());
        // show receives the whole list and the mapped index, not the row position.
        return msg.show(getContext(), convertView, getList(), index, getListener());
    }

    @Override
    public void setList(List<IMMsg> list) {
        // super.setList runs first, so a null list is still passed on before the early return.
        super.setList(list);
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            IMMsg msg = list.get(i);
            // An existing adapter reference is kept and never overwritten.
            if (msg.getImAdapter() == null)
                msg.setImAdapter(this);
        }
    }

    @Override
    public void addEnd(IMMsg info) {
        super.addEnd(info);
        if (info != null && info.getImAdapter() == null)
            info.setImAdapter(IMAdapter.this);
    }

    @Override
    public void add(IMMsg info, int position) {
        super.add(info, position);
        if (info != null && info.getImAdapter() == null)
            info.setImAdapter(IMAdapter.this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
