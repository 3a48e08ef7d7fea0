/*
 * Binds door groups to an ExpandableListView, with one header row per group and one row per door,
 * and lets the user star up to five favourite doors and pick one visitor-shareable group. Groups
 * are placed by position: when any group is flagged as around, the code treats index 1 as the
 * favourites group, otherwise index 0, and area groups follow it. Starring a door edits the beans
 * in place, rebuilds the favourites list from the area groups, and refreshes. Every refresh
 * re-expands all groups through the list view given to setListView. The star count and sort
 * counter are restored from SPCache at construction, and savaDoorList writes them back along with
 * the favourites, area groups and opened doors.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.activity.opendoor.CommitFaceRecognitionActivity;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * 门禁分组列表适配器
 */
public class NewDoorExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Groups in display order. The constructor and updateAdapter take the caller's list by
     * reference, and the click handlers change its groups and beans in place.
     */
    private ArrayList<NewDoorGroupBean> groupList = new ArrayList<>();
    /**
     * Number of starred doors. It is loaded from phoneName+"size" and recomputed after every star
     * click; once it reaches 5, new stars are refused.
     */
    public int sortDoorNum = 0;
    /**
     * Prefix for the per-user SPCache keys read and written here.
     */
    String phoneName = "";
    /**
     * Scratch list that savaDoorList clears and refills with every area door whose last open time
     * is positive.
     */
    private ArrayList<NewDoorInfoBean> openDoorTimeList = new ArrayList<>();
    /**
     * Counter stamped as sortTime on each newly starred door. It only ever increases here and is
     * persisted under phoneName+"index".
     */
    private int index = 0;
    /**
     * Text of the placeholder favourites row. getChildView and savaDoorList recognise the
     * placeholder by comparing display names against it.
     */
    String displayName = "您还没设置常用门~";
    /**
     * Must be set before any refresh, because notifyDataSetChanged expands groups through it.
     */
    private ExpandableListView listView;
    /**
     * Visitor-share selection: the area name and door list of the single checked group, or "" and
     * null once it is unchecked.
     */
    String chooseVisitAreaName;
    ArrayList<NewDoorInfoBean> entranceGuardInfoList;
    /**
     * When false, every group checkbox is hidden and title taps leave the selection unchanged.
     */
    boolean isShowChoose;


    /**
     * Restores the star count and sort counter from the values savaDoorList last stored under this
     * phone name.
     */
    public NewDoorExpandableAdapter(Context context, ArrayList<NewDoorGroupBean> groupList) {
        mContext = context;
        this.groupList = groupList;
        phoneName = SharedPreferencesUtil.getInstance(mContext).getphone_name();
        sortDoorNum = SPCache.manager(mContext).getInt(phoneName + "size");
        index = SPCache.manager(mContext).getInt(phoneName + "index");
    }

    /**
     * Swaps in a new list by reference and refreshes, which also expands every group.
     */
    public void updateAdapter(ArrayList<NewDoorGroupBean> groupList) {
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the group checkboxes on the next bind; the current selection flags are kept.
     */
    public void updateChoose(boolean isShowChoose) {
        this.isShowChoose = isShowChoose;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's door list must be non-null, here and in getChild and getChildView.
        return groupList.get(groupPosition).getEntranceGuardInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getEntranceGuardInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates and caches view lookups only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.door_item_group_layout, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.llFaceRecognition = convertView.findViewById(R.id.llFaceRecognition);
            holder.cbChoose = convertView.findViewById(R.id.cbChoose);
            holder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(groupList.get(groupPosition).getAreaName());
        // A new listener is set on every bind, so a recycled header opens the activity for the
        // group it currently shows.
        holder.llFaceRecognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        CommitFaceRecognitionActivity.class);
                intent.putExtra(
                        CommitFaceRecognitionActivity.AREA_NAME,
                        groupList.get(groupPosition).getAreaName());
                intent.putExtra(
                        CommitFaceRecognitionActivity.COMUNITY_ID,
                        groupList.get(groupPosition).getAreaId());
                intent.putExtra(
                        CommitFaceRecognitionActivity.PROPERTY_AREAID,
                        groupList.get(groupPosition).getPropertyAreaId());
                mContext.startActivity(intent);
            }
        });

        // This is set before the new listener is attached, so the previous bind's listener may
        // fire; its isPressed check keeps such changes from touching the selection.
        holder.cbChoose.setChecked(groupList.get(groupPosition).isChoose());
        // The checkbox appears only in choose mode, on visitor-shareable groups other than the two
        // fixed favourites and nearby groups.
        if (isShowChoose) {
            if (groupList.get(groupPosition).getAreaName().equals("常用门") || groupList.get(groupPosition).getAreaName().equals("附近的门")) {
                holder.cbChoose.setVisibility(View.GONE);
            } else {
                if (groupList.get(groupPosition).isVisitorShare()) {
                    holder.cbChoose.setVisibility(View.VISIBLE);
                } else {
                    holder.cbChoose.setVisibility(View.GONE);
                }
            }
        } else {
            holder.cbChoose.setVisibility(View.GONE);
        }

        // The face-recognition entry appears only on area groups that report a face device.
        if (groupList.get(groupPosition).getAreaName().equals("常用门") || groupList.get(groupPosition).getAreaName().equals("附近的门")) {
            holder.llFaceRecognition.setVisibility(View.GONE);
        } else {
            if (groupList.get(groupPosition).isHasFaceDevice()) {
                holder.llFaceRecognition.setVisibility(View.VISIBLE);
            } else {
                holder.llFaceRecognition.setVisibility(View.GONE);
            }
        }

        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes not made by a touch on the box, such as setChecked during binding, stop
                // here.
                if (!buttonView.isPressed()) return;
                // Single selection: the touched group takes the new state and every other group is
                // unchecked. For example, checking group 3 while group 2 is checked leaves only
                // group 3 checked.
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupPosition == i) {
                        groupList.get(groupPosition).setChoose(isChecked);
                    } else {
                        groupList.get(i).setChoose(false);
                    }
                }
                // Stores the selection that the host reads through getChooseVisitAreaName and
                // getEntranceGuardInfoList.
                if (isChecked) {
                    setChooseVisitAreaName(groupList.get(groupPosition).getAreaName());
                    setEntranceGuardInfoList(groupList.get(groupPosition).getEntranceGuardInfoList());
                } else {
                    setChooseVisitAreaName("");
                    setEntranceGuardInfoList(null);
                }
                notifyDataSetChanged();
            }
        });

        // Title taps toggle the same selection as the checkbox. Debounce emits only after 200 ms
        // with no further click, so a quick double tap toggles once, and the handler runs on the
        // main thread.
        RxView.clicks(holder.tv_group_name)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Applies the same rules as the checkbox visibility: a tap does nothing unless the box
            // would be shown for this group.
            if (!isShowChoose || !groupList.get(groupPosition).isVisitorShare()
                    || groupList.get(groupPosition).getAreaName().equals("常用门")
                    || groupList.get(groupPosition).getAreaName().equals("附近的门")) return;
            // Toggles from the stored flag rather than the checkbox, so the title works while the
            // box state is stale.
            boolean isChecked = !groupList.get(groupPosition).isChoose();
            for (int i = 0; i < groupList.size(); i++) {
                if (groupPosition == i) {
                    groupList.get(groupPosition).setChoose(isChecked);
                } else {
                    groupList.get(i).setChoose(false);
                }
            }
            if (isChecked) {
                setChooseVisitAreaName(groupList.get(groupPosition).getAreaName());
                setEntranceGuardInfoList(groupList.get(groupPosition).getEntranceGuardInfoList());
            } else {
                setChooseVisitAreaName("");
                setEntranceGuardInfoList(null);
            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Clears the star on the given bean. Only when groupPosition is the favourites group does it
     * also clear every bean in the groups after it that has the same door id, so the rebuild in
     * the click handler drops that door from favourites.
     */
    private void initStarStyle(int groupPosition, NewDoorInfoBean bean) {
        bean.setSort(false);
        // Uses the same layout rule as getChildView and savaDoorList: favourites sit at 1 when any
        // group is around, otherwise at 0.
        int favPosition = isExistAround(groupList) ? 1 : 0;
        if (groupPosition == favPosition) {
            String id = bean.getDoorId();
            // Only groups after favourites are scanned, so duplicates in an around group at index
            // 0 keep their flag.
            for (int i = favPosition + 1; i < groupList.size(); i++) {
                ArrayList<NewDoorInfoBean> newDoorPillarBeanList = groupList.get(i).getEntranceGuardInfoList();
                for (int j = 0; j < newDoorPillarBeanList.size(); j++) {
                    if (TextUtils.equals(id, newDoorPillarBeanList.get(j).getDoorId()))
                        newDoorPillarBeanList.get(j).setSort(false);
                }
            }
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        // Read before the holder so the star listener below captures the bean for this exact
        // position.
        final NewDoorInfoBean newDoorChildBean = groupList.get(groupPosition).getEntranceGuardInfoList().get(childPosition);
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.door_item_child_layout, parent, false);
            holder.tvFaceRecongnitionTag = (TextView) convertView.findViewById(R.id.tvFaceRecongnitionTag);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCell = (TextView) convertView.findViewById(R.id.tv_cell);
            holder.imageSettingStar = (ImageView) convertView.findViewById(R.id.image_kaimen_star);
            holder.imageDoorTips = (ImageView) convertView.findViewById(R.id.image_door_tips);
            holder.tvNoDoorUse = (TextView) convertView.findViewById(R.id.tv_no_door_use);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imageLocation = (ImageView) convertView.findViewById(R.id.image_location);
            holder.layout_star = (LinearLayout) convertView.findViewById(R.id.layout_star);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The two fixed groups never show the face tag; area rows show it when any of the door's
        // devices is of type FACE.
        if (groupList.get(groupPosition).getAreaName().equals("常用门") || groupList.get(groupPosition).getAreaName().equals("附近的门")) {
            holder.tvFaceRecongnitionTag.setVisibility(View.INVISIBLE);
        } else {
            if (newDoorChildBean != null) {
                if (isExistFaceDevice(newDoorChildBean)) {
                    holder.tvFaceRecongnitionTag.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFaceRecongnitionTag.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvFaceRecongnitionTag.setVisibility(View.INVISIBLE);
            }
        }
        // Replaced on every bind so a recycled row acts on the bean it now shows.
        holder.layout_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the cap of 5, a starred door can still be unstarred, but an unstarred one
                // only gets a toast. isFastClick limits that toast to taps that follow at least a
                // second of quiet.
                if (sortDoorNum >= 5) {
                    if (newDoorChildBean.isSort()) {
                        newDoorChildBean.setSort(false);
                        initStarStyle(groupPosition, newDoorChildBean);
                    } else {
                        if (!isFastClick()) return;
                        ToastUtil.showLong("最多设置5个常用门");
                    }
                } else {
                    if (newDoorChildBean.isSort()) {
                        newDoorChildBean.setSort(false);
                        initStarStyle(groupPosition, newDoorChildBean);
                    } else {
                        newDoorChildBean.setSort(true);
                        // Pre-increment: with index 3 loaded, this door gets sortTime 4 and the
                        // counter stays at 4 for savaDoorList to persist.
                        ++index;
                        newDoorChildBean.setSortTime(index);
                        // Marks the tip as seen, which hides imageDoorTips on every later bind.
                        SPCache.manager(mContext).save("isShow", true);
                    }
                }

                // Favourites are rebuilt from scratch out of the starred beans in area groups.
                // Starting j past the favourites group, and the around group when present, keeps
                // the old favourites from being re-added.
                ArrayList<NewDoorInfoBean> mList = new ArrayList<NewDoorInfoBean>();
                int j = 1;
                if (isExistAround(groupList)) {
                    j = 2;
                }
                for (int i = j; i < groupList.size(); i++) {
                    ArrayList<NewDoorInfoBean> newDoorPillarBeanList = groupList.get(i).getEntranceGuardInfoList();
                    groupList.get(i).getAreaName();
                    for (int j1 = 0; j1 < newDoorPillarBeanList.size(); j1++) {
                        if (newDoorPillarBeanList.get(j1).isSort()) {
                            // Records the area each favourite came from; the same bean object, not
                            // a copy made here, goes into the new list.
                            newDoorPillarBeanList.get(j1).setBelongCellId(groupList.get(i).getAreaId());
                            mList.add(newDoorPillarBeanList.get(j1));
                        }
                    }
                }

                // Counted before any placeholder is added, so an empty set gives 0 rather than 1.
                sortDoorNum = mList.size();

                if (mList.size() == 0) {
                    // The placeholder gets an empty device list so code that walks device lists
                    // finds no null.
                    NewDoorInfoBean bean = new NewDoorInfoBean();
                    bean.setDisplayName(displayName);
                    bean.setDeviceInfoList(new ArrayList<DoorDeviceBean>());
                    mList.add(bean);
                } else if (mList.size() > 1) {
                    // The order comes from NewDoorInfoBean's natural ordering, reversed; a single
                    // favourite needs no sort.
                    Collections.sort(mList, Collections.reverseOrder());
                }
                // Clears the old favourites list, then replaces it with the rebuilt one in the
                // favourites position.
                if (isExistAround(groupList)) {
                    groupList.get(1).getEntranceGuardInfoList().clear();
                    groupList.get(1).setEntranceGuardInfoList(mList);
                } else {
                    groupList.get(0).getEntranceGuardInfoList().clear();
                    groupList.get(0).setEntranceGuardInfoList(mList);
                }
                notifyDataSetChanged();
            }
        });
        // The placeholder row shows only the no-favourites text; its star, time, cell and location
        // views are hidden.
        if (TextUtils.equals(newDoorChildBean.getDisplayName(), displayName)) {
            holder.imageDoorTips.setVisibility(View.GONE);
            holder.tvNoDoorUse.setVisibility(View.VISIBLE);
            holder.tvCell.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.imageLocation.setVisibility(View.GONE);
            holder.imageSettingStar.setVisibility(View.GONE);
        } else {
            holder.imageSettingStar.setVisibility(View.VISIBLE);
            holder.tvNoDoorUse.setVisibility(View.GONE);
            holder.tvCell.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.imageLocation.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(newDoorChildBean.getDisplayName());
            long lastOpenTime = newDoorChildBean.getLastOpenTime();
            String lastTime;
            // A zero or negative time means the door has never been opened; otherwise the time is
            // formatted to seconds inside the last-open-time string resource.
            if (lastOpenTime <= 0) {
                lastTime = "暂无开门记录";
            } else {
                lastTime = String.format(mContext.getString(R.string.last_open_time_format), DateUtil.getInstance().formatDateLongToString(lastOpenTime, "yyyy-MM-dd HH:mm:ss"));
            }
            holder.tvTime.setText(lastTime);
            // Tags the time view with this row's door id.
            holder.tvTime.setTag(newDoorChildBean.getDoorId());
            // Stars are hidden in around groups. Elsewhere, orange means starred and gray means
            // not.
            if (!groupList.get(groupPosition).isAround()) {
                if (newDoorChildBean.isSort()) {
                    holder.imageSettingStar.setBackgroundResource(R.drawable.kaimen_icon_star_org);
                } else {
                    holder.imageSettingStar.setBackgroundResource(R.drawable.kaimen_icon_star_gray);
                }
            } else {
                holder.imageSettingStar.setVisibility(View.GONE);
            }
            // The fixed groups mix doors from several areas, so each row shows the bean's own
            // belongCell, while area groups show the group name.
            if (groupList.get(groupPosition).getAreaName().equals("常用门") || groupList.get(groupPosition).getAreaName().equals("附近的门")) {
                holder.tvCell.setText(newDoorChildBean.getBelongCell());
            } else {
                holder.tvCell.setText(groupList.get(groupPosition).getAreaName());
            }
        }

        // Until any door is starred, the tip shows only on the first door of the first area group:
        // group 2 when an around group exists, otherwise group 1.
        if (!SPCache.manager(mContext).getBoolean("isShow", false)) {
            if (isExistAround(groupList)) {
                if (groupPosition == 2 && childPosition == 0) {
                    holder.imageDoorTips.setVisibility(View.VISIBLE);
                } else {
                    holder.imageDoorTips.setVisibility(View.GONE);
                }
            } else {
                if (groupPosition == 1 && childPosition == 0) {
                    holder.imageDoorTips.setVisibility(View.VISIBLE);
                } else {
                    holder.imageDoorTips.setVisibility(View.GONE);
                }
            }

        } else {
            holder.imageDoorTips.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Cached header views, stored as the row's tag.
     */
    public class GroupViewHolder {
        public TextView tvTitle;
        CheckBox cbChoose;
        TextView tv_group_name;
        public LinearLayout llFaceRecognition;
    }

    /**
     * Cached door-row views, stored as the row's tag.
     */
    public class ChildViewHolder {
        public TextView tvTitle;
        public TextView tvCell;
        public TextView tvNoDoorUse;
        public TextView tvTime;
        public ImageView imageSettingStar;
        public ImageView imageDoorTips;
        public ImageView imageLocation;
        public LinearLayout layout_star;
        public TextView tvFaceRecongnitionTag;
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Persists favourites and their count, all area groups, the opened doors and the sort counter.
     * Every key is prefixed with phoneName except "doorList".
     */
    public void savaDoorList() {
        // With one group or fewer, only the favourites and their count are cleared; the other keys
        // keep their last values.
        if (groupList.size() > 1) {
            ArrayList<NewDoorInfoBean> entranceGuardInfoList;
            // i becomes the first area group: 2 when an around group exists, otherwise 1.
            int i = 1;
            if (isExistAround(groupList)) {
                entranceGuardInfoList = groupList.get(1).getEntranceGuardInfoList();
                i = 2;
            } else {
                entranceGuardInfoList = groupList.get(0).getEntranceGuardInfoList();
            }
            if (entranceGuardInfoList != null && entranceGuardInfoList.size() > 0) {
                // A lone placeholder counts as no favourites, so "" and size 0 are stored and the
                // next constructor restores a count of 0.
                if (entranceGuardInfoList.size() == 1 && entranceGuardInfoList.get(0).getDisplayName().equals(displayName)) {
                    SPCache.manager(mContext).save(phoneName, "");
                    SPCache.manager(mContext).save(phoneName + "size", 0);
                } else {
                    SPCache.manager(mContext).save(phoneName, new Gson().toJson(entranceGuardInfoList));
                    SPCache.manager(mContext).save(phoneName + "size", entranceGuardInfoList.size());
                }
            } else {
                SPCache.manager(mContext).save(phoneName, "");
                SPCache.manager(mContext).save(phoneName + "size", 0);
            }
            ArrayList<NewDoorGroupBean> mList = new ArrayList<NewDoorGroupBean>();
            openDoorTimeList.clear();
            // Area groups go to doorList unfiltered. Only doors with a positive last open time go
            // into the time list, so a door present in two groups is added once per group.
            for (int k = i; k < groupList.size(); k++) {
                mList.add(groupList.get(k));
                ArrayList<NewDoorInfoBean> newDoorChildBeanList = groupList.get(k).getEntranceGuardInfoList();
                for (int j = 0; j < newDoorChildBeanList.size(); j++) {
                    if (newDoorChildBeanList.get(j).getLastOpenTime() > 0) {
                        openDoorTimeList.add(newDoorChildBeanList.get(j));
                    }
                }
            }
            SPCache.manager(mContext).save("doorList", new Gson().toJson(mList));
            SPCache.manager(mContext).save(phoneName + "time", new Gson().toJson(openDoorTimeList));
            // Saves the counter so the next session continues numbering sortTime from where this
            // one stopped.
            SPCache.manager(mContext).saveInt(phoneName + "index", index);
        } else {
            SPCache.manager(mContext).save(phoneName, "");
            SPCache.manager(mContext).save(phoneName + "size", 0);
        }
    }

    /**
     * Static, so the timestamp is shared by every adapter instance.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only when at least 1000 ms have passed since the previous call, and each call
     * resets the timestamp. Calls at t, t+500 and t+1400 give true, false, false, because the gap
     * to the previous call is 500 ms and then 900 ms.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < getGroupCount(); i++) {
            getListView().expandGroup(i);
        }
    }

    /**
     * Chosen area name, or "" after unchecking; it stays null if nothing was ever chosen.
     */
    public String getChooseVisitAreaName() {
        return chooseVisitAreaName;
    }

    public void setChooseVisitAreaName(String chooseVisitAreaName) {
        this.chooseVisitAreaName = chooseVisitAreaName;
    }

    /**
     * Door list of the chosen group, or null when nothing is chosen. It is the group's own list,
     * so the star handler's edits show through it.
     */
    public ArrayList<NewDoorInfoBean> getEntranceGuardInfoList() {
        return entranceGuardInfoList;
    }

    public void setEntranceGuardInfoList(ArrayList<NewDoorInfoBean> entranceGuardInfoList) {
        this.entranceGuardInfoList = entranceGuardInfoList;
    }

    /**
     * True if any group is flagged around. Callers then treat index 1 as the favourites group and
     * index 2 as the first area group.
     */
    public boolean isExistAround(ArrayList<NewDoorGroupBean> groupList) {
        boolean isHas = false;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).isAround()) {
                isHas = true;
                break;
            }
        }

        return isHas;
    }

    /**
     * True if any device's type equals "FACE" exactly, case included. The bean's device list and
     * each device type must be non-null.
     */
    public boolean isExistFaceDevice(NewDoorInfoBean bean) {
        boolean isHas = false;
        for (int i = 0; i < bean.getDeviceInfoList().size(); i++) {
            if (bean.getDeviceInfoList().get(i).getDeviceType().equals("FACE")) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }
}
