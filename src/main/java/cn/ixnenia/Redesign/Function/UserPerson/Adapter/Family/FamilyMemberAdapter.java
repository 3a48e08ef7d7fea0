/*
 * Lists FamilyMemberModel entries in the item_family_member layout in one of three modes held in
 * state: member display, single selection, or other-member display. Each bind loads the avatar
 * with Picasso or a default image, shows the mobile number and picks a label from the relation
 * mark, nickname and landlord flag. It also marks the main member, and swaps the label for 自己 when
 * the row's mobile matches the stored phone name. Clicks, long clicks and taps on the transfer
 * area call the listener with codes 0, 1 and 2. A click also moves the selection flag to the
 * tapped member and refreshes the list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberType;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

public class FamilyMemberAdapter extends BaseAdapter<FamilyMemberModel> {
    /**
     * The three values that state is meant to hold; view switches on them to set the dividers, the
     * transfer area and the selection tick.
     */
    public static  final  String MEMBER_SHOW = "memberShow";
    public static  final  String SELECT = "select";
    public static final String OTHER_MEMBER = "otherMember";
    /**
     * 列表显示模式：
     * MEMBER_SHOW  家庭成员展示
     * SELECT  家庭成员选择
     * OTHER_MEMBER  其他成员展示
     */
    private String state = MEMBER_SHOW;

    public String getState() {
        return state;
    }

    /**
     * Only rows bound after this call use the new mode, so rows already on screen change once the
     * list is refreshed.
     */
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows are inflated and their views cached in a Holder set as the tag; recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_family_member, null);
            holder = new Holder();
            holder.memberIconImg = (ImageView) convertView.findViewById(R.id.family_member_icon_img);
            holder.mobileTxt = (TextView) convertView.findViewById(R.id.family_member_mobile_txt);
            holder.ownerLy = (LinearLayout) convertView.findViewById(R.id.family_member_owner_ly);
            holder.markTxt = (TextView) convertView.findViewById(R.id.family_member_mark_txt);
            holder.roleTxt = (TextView) convertView.findViewById(R.id.family_member_role_txt);
            holder.transferLy = (LinearLayout) convertView.findViewById(R.id.family_member_transfer_ly);
            holder.isSelectImg = (ImageView) convertView.findViewById(R.id.family_member_select_img);
            holder.topDiver = convertView.findViewById(R.id.family_member_top_diver);
            holder.bottomDiver = convertView.findViewById(R.id.family_member_bottom_diver);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FamilyMemberModel memberModel = getData(position);

        // When StringUtil reports the icon URL as empty, the default logo is set directly.
        // Otherwise Picasso shows the default logo while loading and again if the load fails.
        if (StringUtil.isNotEmpty(memberModel.getIconUrl())) {
            Picasso.with(getContext()).load(memberModel.getIconUrl()).placeholder(R.drawable.default_user_logo)
                    .error(R.drawable.default_user_logo)
                    .into(holder.memberIconImg);
        }else  holder.memberIconImg.setImageResource(R.drawable.default_user_logo);


        holder.mobileTxt.setText(memberModel.getMemberMobile());

        // A relation mark wins when it is present and is not one of the placeholder words 空 or 无.
        // It is drawn as a padded badge, 7dp by 1.5dp converted to pixels, on the model's
        // background with white text. Failing that, a member not flagged MAIN shows its nickname
        // as plain hint-coloured text. With neither, the label is hidden. Each branch resets
        // padding, background and colour because rows are recycled.
        if (StringUtil.isNotEmpty(memberModel.getReationMark()) && !memberModel.getReationMark().equalsIgnoreCase("空") && !memberModel.getReationMark().equalsIgnoreCase("无")) {
            holder.markTxt.setVisibility(View.VISIBLE);
            holder.markTxt.setPadding(MathUtil.diptopx(getContext(), 7), MathUtil.diptopx(getContext(), 1.5f), MathUtil.diptopx(getContext(), 7), MathUtil.diptopx(getContext(), 1.5f));
            holder.markTxt.setBackgroundResource(memberModel.getReationMarkBgColor());
            holder.markTxt.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.markTxt.setText(memberModel.getReationMark());
        } else if (StringUtil.isNotEmpty(memberModel.getNickName()) && !memberModel.getIsLandlord().equalsIgnoreCase("MAIN")) {
            holder.markTxt.setVisibility(View.VISIBLE);
            holder.markTxt.setPadding(0, 0, 0, 0);
            holder.markTxt.setBackgroundResource(R.color.transparent);
            holder.markTxt.setTextColor(getContext().getResources().getColor(R.color.txt_hint));
            holder.markTxt.setText(memberModel.getNickName());
        } else holder.markTxt.setVisibility(View.GONE);

        // The landlord string is turned into a FamilyMemberType, and only MAIN shows the owner
        // layout.
        switch (FamilyMemberType.getFamilyMemberType(memberModel.getIsLandlord())) {
            case MAIN:
                holder.ownerLy.setVisibility(View.VISIBLE);
                break;
            default:
                holder.ownerLy.setVisibility(View.GONE);
                break;
        }

        // The user's own row is found by comparing the stored phone name with the member mobile,
        // ignoring case. It shows 自己 and hides any label chosen above, so this check has to run
        // after the label step.
        if (SharedPreferencesUtil.getInstance(getContext()).getphone_name().equalsIgnoreCase(memberModel.getMemberMobile())) {
            holder.markTxt.setVisibility(View.GONE);
            holder.roleTxt.setVisibility(View.VISIBLE);
            holder.roleTxt.setText("自己");
        } else {
            holder.roleTxt.setVisibility(View.GONE);
        }

        // Other-member mode shows both dividers and hides the transfer area and tick. Display mode
        // hides the dividers, the tick and the transfer area. Select mode hides the dividers and
        // transfer area, and shows the tick only for a member whose select flag is set.
        switch (state) {
            case OTHER_MEMBER:
                holder.topDiver.setVisibility(View.VISIBLE);
                holder.bottomDiver.setVisibility(View.VISIBLE);
                holder.transferLy.setVisibility(View.GONE);
                holder.isSelectImg.setVisibility(View.GONE);
                break;
            case MEMBER_SHOW:
                holder.topDiver.setVisibility(View.GONE);
                holder.bottomDiver.setVisibility(View.GONE);
                holder.isSelectImg.setVisibility(View.GONE);

                if (SharedPreferencesUtil.getInstance(getContext()).getphone_name().equalsIgnoreCase(memberModel.getMemberMobile())) {
                    holder.transferLy.setVisibility(View.GONE);
                } else {
                    holder.transferLy.setVisibility(View.GONE);
                }
                break;
            case SELECT:
                holder.topDiver.setVisibility(View.GONE);
                holder.bottomDiver.setVisibility(View.GONE);
                holder.transferLy.setVisibility(View.GONE);
                if (memberModel.isSelect()) {
                    holder.isSelectImg.setVisibility(View.VISIBLE);
                } else holder.isSelectImg.setVisibility(View.GONE);
                break;
        }


        // A click does nothing without a listener. With one, it clears the flag on the member
        // returned by getSelectFamilyMemberModel and flags this member. It then redraws every row
        // so the tick moves, and finally reports code 0.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    FamilyMemberModel oldMemberModel =  getSelectFamilyMemberModel();
                    if(oldMemberModel != null) oldMemberModel.setSelect(false);
                    memberModel.setSelect(true);
                    notifyDataSetChanged();
                    getListener().onAdapterItemListener(0, memberModel);
                }
            }
        });

        // Long clicks report code 1 and return true, so the event is consumed and no ordinary
        // click follows.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getListener() != null)
                    getListener().onAdapterItemListener(1, memberModel);
                return true;
            }
        });

        // Taps on the transfer area pass this member to the listener with code 2.
        holder.transferLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null)
                    getListener().onAdapterItemListener(2, memberModel);
            }
        });
        return convertView;
    }

    /**
     * Scans the list in order and returns the first member whose select flag is set. It returns
     * null when none is set, including for an empty list.
     */
    public FamilyMemberModel getSelectFamilyMemberModel() {
        for (int i = 0; i < getList().size(); i++) {
            FamilyMemberModel memberModel = getData(i);
            if (memberModel.isSelect()) {
                return memberModel;
            }
        }
        return null;
    }

    /**
     * Caches one member row's views for reuse.
     */
    class Holder {
        ImageView memberIconImg;
        TextView mobileTxt;
        LinearLayout ownerLy;
        TextView markTxt;
        TextView roleTxt;
        LinearLayout transferLy;
        ImageView isSelectImg;
        View topDiver;
        View bottomDiver;
    }
}
