/*
 * Shows the detail page for a complaint or repair record. The @ID fields carry view ids, and
 * @RESOURE names the "type" value that initTitleManager uses to choose the title. The layout step
 * hides the status text and fills the progress list with three fixed sample entries. It then
 * passes the list to MathUtil.setListViewHeightBasedOnChildren. Tapping the contact text only
 * shows a toast.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.ComplaintsrRepair;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.ComplaintsrRepair.ComplaintsrRepairDealStatusAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ComplaintsrRepairDealStatusModel;
import cn.ixnenia.Redesign.Util.MathUtil;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_complaints_repair_detail)
public class ComplaintsRepairDetailActivity extends BaseActivity{
	
	/**
	 * The two accepted values of type: CP selects the complaint-record title and RP the
	 * repair-record title.
	 */
	public static final String CP = "c";
	public static final String RP = "r";
	
	/**
	 * A switch on a String needs a non-null value, so type must be set before initTitleManager
	 * runs.
	 */
	@RESOURE("type")
	private String type;
	
	@ID(value = R.id.complaintsr_repair_type_img)
	ImageView typeImg;
	@ID(value = R.id.complaintsr_repair_type_txt)
	TextView typeTxt;
	@ID(value = R.id.complaintsr_repair_status_txt)
	TextView statusTxt;
	@ID(value = R.id.complaintsr_repair_time_txt)
	TextView timeTxt;
	@ID(value = R.id.complaintsr_repair_desc_txt)
	TextView descTxt;
	@ID(value = R.id.complaintsr_repair_showimg_gv)
	GridView showImgGv;
	@ID(value = R.id.complaintsr_repair_address_txt)
	TextView addressTxt;
	/**
	 * This is the only view marked with isBindListener, and onClick handles only its id.
	 */
	@ID(value = R.id.complaints_repair_detail_contact_txt, isBindListener = true)
	private TextView contactTxt;
	@ID(R.id.complaints_repair_detail_status_lv)
	private ListView statusLv;
	private ComplaintsrRepairDealStatusAdapter complaintsrRepairDealStatusAdapter;
	
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		
		// Any value other than CP or RP leaves the title as the base class set it.
		switch (type) {
		case CP:
			getTitleManager().setTitle("投诉记录");
			break;
		case RP:
			getTitleManager().setTitle("报修记录");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		statusTxt.setVisibility(View.GONE);
		
		complaintsrRepairDealStatusAdapter = new ComplaintsrRepairDealStatusAdapter();
		// The adapter inflates rows with getContext(), so the context is set before the adapter
		// reaches the ListView.
		complaintsrRepairDealStatusAdapter.setContext(this);
		complaintsrRepairDealStatusAdapter.setList(getStatusModel());
		statusLv.setAdapter(complaintsrRepairDealStatusAdapter);
		// Runs after setAdapter, once statusLv has its adapter and rows in place.
		MathUtil.setListViewHeightBasedOnChildren(statusLv);
	}

	/**
	* 构建固定的处理进度示例数据
	*/
	private ArrayList<ComplaintsrRepairDealStatusModel> getStatusModel() {
		// Builds exactly three entries in timeline order: submitted, accepted and completed. The
		// first two use icon 0 and the last uses icon 2, and all three share the same order text
		// and time. The default branch is never reached, because i only takes 0, 1 and 2.
		ArrayList<ComplaintsrRepairDealStatusModel> list = new ArrayList<ComplaintsrRepairDealStatusModel>();
		for(int i=0;i<3;i++){
			ComplaintsrRepairDealStatusModel complaintsrRepairDealStatusModel = new ComplaintsrRepairDealStatusModel();
			switch (i) {
			case 0:
				complaintsrRepairDealStatusModel.setStatusDesc("报修单提交成功");
				complaintsrRepairDealStatusModel.setOrderNumber("单号：2181922122011，请耐心等待物业确认");
				complaintsrRepairDealStatusModel.setTime("2015-11-25 11:38");
				complaintsrRepairDealStatusModel.setImg(R.drawable.cells_repair_ico_0);
				break;
			case 1:
				complaintsrRepairDealStatusModel.setStatusDesc("业务已受理");
				complaintsrRepairDealStatusModel.setOrderNumber("单号：2181922122011，请耐心等待物业确认");
				complaintsrRepairDealStatusModel.setTime("2015-11-25 11:38");
				complaintsrRepairDealStatusModel.setImg(R.drawable.cells_repair_ico_0);
				break;
			case 2:
				complaintsrRepairDealStatusModel.setStatusDesc("处理已完成");
				complaintsrRepairDealStatusModel.setOrderNumber("单号：2181922122011，请耐心等待物业确认");
				complaintsrRepairDealStatusModel.setTime("2015-11-25 11:38");
				complaintsrRepairDealStatusModel.setImg(R.drawable.cells_repair_ico_2);
				break;
			default:
				break;
			}
			// Added on every pass, so the list always holds three models.
			list.add(complaintsrRepairDealStatusModel);
		}
		return list;
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only the contact text's id is acted on here; other ids are left to super.onClick.
		switch (v.getId()) {
		case R.id.complaints_repair_detail_contact_txt:
			contact();
			break;
		default:
			break;
		
		}
	}

	/**
	* 联系师傅
	*/
	private void contact() {
		// Only shows a short toast; no contact is actually made.
		Toast.makeText(this, "联系师傅", Toast.LENGTH_SHORT).show();
	}
	
}
