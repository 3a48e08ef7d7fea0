/*
 * Hosts two record lists in a titled pager: repair records on page 0 and complaint records on page
 * 1. Each page is a ComplaintsRepairFragment given its title and order type. On every page switch,
 * the rating shared through RepairRecordActivity is cleared and the shown fragment's refresh is
 * called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.ComplaintsrRepair;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairRecordActivity;
import cn.ixnenia.Redesign.View.TitleViewPage;

import java.util.ArrayList;

/**
 *  我的报事报修页面
 */
@LAYOUT(R.layout.activity_complaints_repair)
public class ComplaintsRepairActivity extends BaseActivity{

    @ID(R.id.complaints_repair_title_view_page)
    private TitleViewPage titleViewPage;

    /**
     * Order-type codes given to each fragment, which sends them with its record query.
     */
    public static final String COMPLAINT = "COMPLAINT";
    public static final String REPAIR = "REPAIR";

    private ArrayList<ComplaintsRepairFragment> complaintsRepairFragments;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().setTitle("我的报事报修");
    }

    @Override
    protected void layout() {
        super.layout();

        initComplaintsRepair();
    }

    /**
     * 初始化报事报修界面
     */
    private void initComplaintsRepair() {

        titleViewPage.setSwitchTitlePageListener(new TitleViewPage.SwitchTitlePageListener() {

            @Override
            public void switchTitlePage(int pos, Object[] obj) {

                RepairRecordActivity.rating = 0;

                // refresh reloads only if that page's list is still empty.
                complaintsRepairFragments.get(pos).refresh();
            }
        });

        // The fragments are built once and paired with titles and types by index, so index 0 is
        // REPAIR.
        if(complaintsRepairFragments == null){
            complaintsRepairFragments = new ArrayList<>();
            String pageTitle[]     = new String[]{"报修记录","报事记录"};
            String orderType[] = new String[]{REPAIR,COMPLAINT};

            for(int i = 0; i < 2; i++){
                ComplaintsRepairFragment complaintsRepairFragment = new ComplaintsRepairFragment();
                complaintsRepairFragment.setContext(this);
                complaintsRepairFragment.setPageTitle(pageTitle[i]);
                complaintsRepairFragment.setOrderType(orderType[i]);
                complaintsRepairFragments.add(complaintsRepairFragment);
            }

        }

        titleViewPage.setFragmentList(complaintsRepairFragments);
        titleViewPage.setEqual(true);
        titleViewPage.selectPageItem(0);
    }
}
