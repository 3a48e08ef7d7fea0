/*
 * Shows the user's bills with one tab per BillMainType value, each tab a BillFragment set up with
 * that type's name and code. On each resume it re-wires the pager, selects the tab given by
 * "index" and registers a "billRefesh" action that refreshes the current tab. finish() removes
 * that action.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillMainType;
import cn.ixnenia.Redesign.View.TitleViewPage;
import cn.ixnenia.common.utils.OpenNotifyUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

import java.util.ArrayList;

/**
 * 我的账单界面：按账单主类型分页展示
 */
@LAYOUT(R.layout.activity_bill)
public class BillActivity extends BaseActivity {
    @RESOURE("index")
    private int index;

    @ID(R.id.bill_title_view_page)
    private TitleViewPage titleViewPage;

    private ArrayList<BillFragment> billFragments;

    /**
     * Position of the visible tab. The tab-switch listener and onResume write it, and the refresh
     * action reads it.
     */
    private   int currentItem = 0;

    /**
     * 设置标题
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        //设置标题
        getTitleManager().setTitle("我的账单");
    }

    @Override
    protected void layout() {
        super.layout();

        OpenNotifyUtil.toOpenNotifyDialog(this,getString(R.string.finish_task_open_notify_messgae),4);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initBill();
        currentItem = index;

        // This is registered again on each resume under the same key. The bill detail screen sends
        // "billRefesh" after a cancel or a successful payment.
        MessageManager.manager().registMessage("billRefesh", new MessageAction(deliver -> {
            if (billFragments != null && billFragments.size() > 0)
                billFragments.get(currentItem).onRefresh();
        }));
    }

    private void initBill() {
        // The lambda's currentItem is the newly selected position and shadows the field.
        titleViewPage.setSwitchTitlePageListener((currentItem, extra) -> {
            billFragments.get(currentItem).refresh();
            this.currentItem = currentItem;
        });

        // Fragments are built only once per activity instance, and tab positions follow the
        // declaration order of BillMainType.values().
        if (billFragments == null) {
            billFragments = new ArrayList<>();
            BillMainType[] billMainTypes = BillMainType.values();
            for (int i = 0; i < billMainTypes.length; i++) {
                BillFragment billFragment = new BillFragment();
                billFragment.setContext(this);
                billFragment.setPageTitle(billMainTypes[i].getName());
                billFragment.setBillType(billMainTypes[i].getCode());
                billFragments.add(billFragment);
            }
        }

        titleViewPage.setFragmentList(billFragments);
        titleViewPage.selectPageItem(index);
    }

    @Override
    public void finish() {
        super.finish();
        MessageManager.manager().clearMessage("billRefesh");
    }

}
