/*
 * Builds the content view of a dialog offering three income filters and reports which one was
 * tapped. creatView inflates the layout at full width, stores it and then wires the rows; setEvent
 * depends on this order because it finds the rows through the stored view. Taps report 0 for all,
 * 1 for income and 2 for pay to the listener from getDialogViewListener, and are ignored when no
 * listener is set.
 */
package cn.ixnenia.Redesign.Function.Shop.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;

public class IncomeTypeDialogView extends DialogView implements View.OnClickListener {
	private View incomeTypeView;

	public IncomeTypeDialogView(Context context) {
		super(context);
	}

	@Override
	public View creatView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_income_type, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setIncomeTypeView(view);
		setEvent();
		return view;
	}

	public void setEvent() {
		getIncomeTypeView().findViewById(R.id.income_type_all_ly).setOnClickListener(this);
		getIncomeTypeView().findViewById(R.id.income_type_income_ly).setOnClickListener(this);
		getIncomeTypeView().findViewById(R.id.income_type_pay_ly).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any other id falls through to default and reports nothing.
		switch (view.getId()) {
		case R.id.income_type_all_ly:
			if (getDialogViewListener() != null) {
				getDialogViewListener().dialogViewOptEvent(0);
			}
			break;
		case R.id.income_type_income_ly:
			if (getDialogViewListener() != null) {
				getDialogViewListener().dialogViewOptEvent(1);
			}
			break;

		case R.id.income_type_pay_ly:
			if (getDialogViewListener() != null) {
				getDialogViewListener().dialogViewOptEvent(2);
			}
			break;
		default:
			break;
		}
	}

	public View getIncomeTypeView() {
		return incomeTypeView;
	}

	public void setIncomeTypeView(View incomeTypeView) {
		this.incomeTypeView = incomeTypeView;
	}

}
