/*
 * Shows kinship labels as a grid of checkboxes in a RecyclerView that keeps one selected position.
 * A full bind sets the text, checked state and grid margins, while a bind with a payload only
 * refreshes the checked state. Tapping an item's button checks it, asks for a payload refresh of
 * the old selection so it unchecks, stores the new position and posts a KinshipEvent with the
 * label and position on the RxBus. setDataSource has to be called before the list is shown, since
 * getItemCount reads the list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.ixnenia.R;
import cn.ixnenia.rxbus.RXEvent.KinshipEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.List;

public class KinshipAdapter extends RecyclerView.Adapter<KinshipAdapter.KinshipViewHolder> {


    private List<String> mList;

    /**
     * -1 means nothing is selected; the constructor replaces it with the starting position.
     */
    private int mSelectedPos = -1;

    // 初始选中的位置
    public KinshipAdapter(int selectedPos) {
        mSelectedPos = selectedPos;
    }
    public void setDataSource(List<String> list){
        mList = list;
    }

    @Override
    public KinshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KinshipViewHolder(View.inflate(parent.getContext(), R.layout.item_kinship, null));
    }

    @Override
    public void onBindViewHolder(KinshipViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. A non-empty one comes from the
        // notifyItemChanged(pos, 0) call below and only updates the checked state, without
        // touching the text or margins.
        if (payloads.isEmpty()){
            holder.checkBox.setText(mList.get(position));
            holder.checkBox.setChecked(mSelectedPos==position?true:false);
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.checkBox.getLayoutParams();
            int marginFull = MathUtil.diptopx(holder.checkBox.getContext(),16);
            int marginHalf = marginFull/2;
            // Margins assume three columns, with 16dp on top. The first column gets the full 16dp
            // on the left, the last column the full 16dp on the right, and inner edges get half.
            // For example, position 4 is 4 % 3 = 1, the middle column, so both sides are 8dp.
            params.setMargins(position%3==0?marginFull:marginHalf,marginFull,position%3==2?marginFull:marginHalf,0);
            holder.checkBox.setLayoutParams(params);
        }else {
            holder.checkBox.setChecked(mSelectedPos==position?true:false);
        }

        // The listener captures this bind's position and is replaced on each bind. Tapping the
        // item that is already selected does nothing, so an item cannot be unchecked by tapping it
        // again.
        holder.mButton.setOnClickListener(view -> {
            if (mSelectedPos!=position){
                holder.checkBox.setChecked(true);
                if (mSelectedPos!=-1){
                    // Payload 0 makes the old item take the partial-bind branch, which unchecks it
                    // because mSelectedPos no longer matches it. The new position is stored only
                    // after this call.
                    this.notifyItemChanged(mSelectedPos,0);
                }
                mSelectedPos = position;

                // 通知选中的亲属关系
                RxBus.getInstance().post(new KinshipEvent(holder.checkBox.getText().toString(),position));
            }
        });
    }

    /**
     * Left empty because RecyclerView routes binds through the payload overload above, which
     * handles both full and partial binds.
     */
    @Override
    public void onBindViewHolder(KinshipViewHolder holder, int position) {

    }

    public int getSelectedPos(){
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class KinshipViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        Button mButton;

        public KinshipViewHolder(View itemView) {
            super(itemView);
           checkBox = itemView.findViewById(R.id.cb_kinship_selected);
           mButton = itemView.findViewById(R.id.bt_kinship_click);



            // Before binding, getAdapterPosition returns -1, and -1 % 3 is -1 in Java, so these
            // margins come out as half on both sides. onBindViewHolder later sets the real ones.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) checkBox.getLayoutParams();
           int marginFull  = MathUtil.diptopx(checkBox.getContext(),16);
           int marginHalf = marginFull/2;
            params.setMargins(this.getAdapterPosition()%3==0?marginFull:marginHalf,marginFull,this.getAdapterPosition()%3==2?marginFull:marginHalf,0);
        }
    }
}
