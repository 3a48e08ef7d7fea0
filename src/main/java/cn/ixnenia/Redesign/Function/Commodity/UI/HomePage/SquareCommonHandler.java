/*
 * Static helpers for the community home page. Two methods route a tapped service channel or banner
 * into DynamicsManagerUtil after recording a click event. The others map server responses into
 * local beans. DataAllChannels entries become CommunityChanaleBean objects carrying both display
 * and forward-target fields. SquareQuareTopic entries become HomeLifeTopicItem rows whose item
 * type comes from the cover image type.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.app.Activity;
import android.text.TextUtils;

import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.ChannelForwardItem;
import cn.ixnenia.bean.square.responseBean.DataAllChannels;
import cn.ixnenia.bean.square.responseBean.SquareQuareTopic;
import cn.ixnenia.common.Manager.DynamicsManagerUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;

import java.util.ArrayList;
import java.util.List;

public class SquareCommonHandler {

    /**
     * 社区业务的跳转处理
     * @param communityChanaleBean communityChanaleBean
     * @param activity activity
     */
    public static void handlerChannelSkip (CommunityChanaleBean communityChanaleBean, Activity activity) {

        // An empty target value means there is nothing to open, so the method returns before the
        // click is counted or any intent is started.
        String  obj= communityChanaleBean.getTargetValue();

        if(TextUtils.isEmpty(obj)) {
            return;
        }

        SqbjMobAgent.getInstance().clickCommunityServiceEvent(communityChanaleBean);//统计  社区首页各个模块入口点击量
        String  type=communityChanaleBean.getType();
        // The share title, summary and picture are packed into a ShareBean, which is passed along
        // with the type and the target value.
        ShareBean shareBean = DynamicsManagerUtil.getInstance().getRemoteUrlShareParas(communityChanaleBean.getShareTitle(), communityChanaleBean.getShareSummary(), communityChanaleBean.getSharePicUrl());
        DynamicsManagerUtil.getInstance().beginDynamicIntent(activity, shareBean, type,obj, communityChanaleBean);

    }

    public static void handlerBannerSkip(BannerForwardItem bannerForwardItem, Activity  activity) {


        // Same order as handlerChannelSkip: an empty target returns early. Otherwise the click is
        // recorded, then the share data and intent are built from the banner's title, summary and
        // picture.
        String  obj= bannerForwardItem.getTargetValue();

        if(TextUtils.isEmpty(obj)) {
            return;
        }

        SqbjMobAgent.getInstance().clickBannerEvent(bannerForwardItem);//统计  banner 点击量
        String type=bannerForwardItem.getType();
        ShareBean shareBean = DynamicsManagerUtil.getInstance().getRemoteUrlShareParas(bannerForwardItem.getTitle(), bannerForwardItem.getSummary(), bannerForwardItem.getSharePicUrl());
        DynamicsManagerUtil.getInstance().beginDynamicIntent(activity, shareBean, type,obj, bannerForwardItem);
    }

    /**
     * Appends to the caller's list rather than replacing it; a null or empty source leaves the
     * list unchanged. Each entry is built with moreService false.
     */
    public static void transforLocalCommunitBeanList(ArrayList<CommunityChanaleBean> communityChanaleBeanList, List<DataAllChannels> dataAllChannels) {
        if (dataAllChannels != null && dataAllChannels.size() > 0) {
            for (DataAllChannels allChannels : dataAllChannels) {
                CommunityChanaleBean groupService = getCommunityChanaleBean(allChannels,false);
                if (groupService != null) {
                    communityChanaleBeanList.add(groupService);
                }
            }
        }
    }

    /**
     * Returns null only for a null input. Without a forward item the bean still gets its icon,
     * title, priority and service key, but no type, target or share fields.
     */
    public static CommunityChanaleBean getCommunityChanaleBean(DataAllChannels allChannels , boolean moreService) {
        if (allChannels != null) {
            ChannelForwardItem channelForwardItem = allChannels.getChannelForwardItem();
            CommunityChanaleBean groupService = new CommunityChanaleBean();
            if (channelForwardItem != null) {
                groupService.setChannelForwardItem(channelForwardItem);
                groupService.setType(channelForwardItem.getType());
                groupService.setTargetValue(channelForwardItem.getTargetValue());
                groupService.setIsNeedAuth(channelForwardItem.getIsNeedAuth());
                groupService.setIsNeedLogin(channelForwardItem.getIsNeedLogin());
                groupService.setShareTitle(channelForwardItem.getTitle());
                groupService.setShareSummary(channelForwardItem.getSummary());
                groupService.setSharePicUrl(channelForwardItem.getSharePicUrl());
            }
            groupService.setMoreService(moreService);
            groupService.setIconUrl(allChannels.getIconImgUrl());
            groupService.setTitle(allChannels.getTitle());
            groupService.setPriority(allChannels.getPriority());
            groupService.setServiceKey(allChannels.getServiceKey());
            return groupService;
        }

        return null;
    }


    /**
     * The input list must not be null. Rows with a null cover image type are dropped: topics typed
     * LONG, null and SIMPLE give two items, with item types 1 and 3.
     */
    public static List<HomeLifeTopicItem> mapperSqueraTopicData(List<SquareQuareTopic> data) {

        List<HomeLifeTopicItem> newData = new ArrayList<>();
        for (SquareQuareTopic raw : data) {
            if (raw.getCoverImgType() == null) continue;
            HomeLifeTopicItem item = new HomeLifeTopicItem();

            // A cover type other than LONG, THREE or SIMPLE matches no case, so setItemType is not
            // called for that item.
            switch (raw.getCoverImgType()) {
                case "LONG":
                    item.setItemType(1);
                    break;
                case "THREE":
                    item.setItemType(2);

                    break;
                case "SIMPLE":
                    item.setItemType(3);
                    break;
            }

            item.setSourceType(raw.getSourceType());
            item.setTopicTitle(raw.isTopicTitle());
            item.setForumTitle(raw.isForumTitle());
            item.setActivityId(raw.getActivityId());
            item.setPicList(raw.getPicList());
            item.setType(raw.getType());
            // typeid is set only when the string is non-empty and all digits, so a non-numeric id
            // never reaches Integer.valueOf.
            if (!TextUtils.isEmpty(raw.getTypeId()) && TextUtils.isDigitsOnly(raw.getTypeId()))
                item.setTypeid(Integer.valueOf(raw.getTypeId()));
            item.setCreateTime(raw.getCreateTime());
            item.setFakeReadNumber(raw.getFakeReadNumber());
            item.setAttention(raw.isAttention());
            item.setReadNumber(raw.getReadNumber());
            item.setTitle(raw.getTitle());
            item.setContent(raw.getContent());
            item.setUpdateTime(raw.getUpdateTime());
            item.setPostNumber(raw.getPostNumber());
            item.setReadNumber(raw.getReadNumber());
            item.setTag(raw.getTag());

            // The user name and icon are copied only when present, so a null from the server never
            // overwrites the item's own value.
            if (raw.getUserName() != null)
                item.setUserName(raw.getUserName());
            if (raw.getIconUrl() != null)
                item.setIconUrl(raw.getIconUrl());
            newData.add(item);
        }

        return newData;
    }
}
