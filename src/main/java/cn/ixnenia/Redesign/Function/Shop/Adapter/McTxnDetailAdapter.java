/*
 * Fills one transaction row for each McTxnModel with the order type, the balance, a signed and
 * coloured amount, and the date and time. Every text is set on each bind, so a recycled row keeps
 * nothing from its previous item.
 */
package cn.ixnenia.Redesign.Function.Shop.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Shop.Model.McTxnModel;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;

public class McTxnDetailAdapter extends BaseAdapter<McTxnModel> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_mc_txn_detail, null);
			holder.typeTxt = (TextView) convertView
					.findViewById(R.id.mc_txn_detail_type_txt);
			holder.blanceTxt = (TextView) convertView
					.findViewById(R.id.mc_txn_detail_blance_txt);
			holder.amountTxt = (TextView) convertView
					.findViewById(R.id.mc_txn_detail_amount_txt);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.mc_txn_detail_time_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		McTxnModel model = getData(position);

		holder.typeTxt.setText(model.getOrdType());
		// Balance and amount are both passed to MathUtil.decimaldivtip as raw values with the
		// divisor "100" and a scale of 2 before display.
		String balance = MathUtil.decimaldivtip(model.getBal(), "100", 2);
		holder.blanceTxt.setText("余额：" + balance);
		String txnAmt = MathUtil.decimaldivtip(model.getTxAmt(), "100", 2);
		// getSignColor is used as a colour resource id, and getSignDesc supplies the prefix placed
		// directly before the amount.
		holder.amountTxt.setTextColor(getContext().getResources().getColor(
				model.getSignColor()));
		holder.amountTxt.setText(model.getSignDesc() + txnAmt);
		// The date goes through getCustomizedData with DATE_PATTERN_2, while the time is converted
		// from TIME_PATTERN to TIME_PATTERN_12, and the two are joined with a space.
		String txDt = TimeUtil.getInstance().getCustomizedData(
				model.getOldTxDt(), TimeUtil.DATE_PATTERN_2);
		String txTm = TimeUtil.getInstance().getPatternString(
				model.getOldTxTm(), TimeUtil.TIME_PATTERN,
				TimeUtil.TIME_PATTERN_12);
		holder.timeTxt.setText(txDt + " " + txTm);
		return convertView;
	}

	class Holder {
		TextView typeTxt;
		TextView blanceTxt;
		TextView amountTxt;
		TextView timeTxt;
	}
}
