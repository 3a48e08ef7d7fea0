/*
 * Shows the coupons passed in the "couponsList" extra and returns the one the user taps. A null or
 * empty list hides the list and shows the hint layout instead. Otherwise an adapter is filled with
 * the list. Its item callback puts the tapped CouponsItem into the result under "Data" and closes
 * the screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.CouponsItem;
import cn.ixnenia.Redesign.Function.OldClass.adapter.VoucherDeductionListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;

import java.util.ArrayList;

public class VoucherDeductionActivity extends BaseActivity {

	/**
	 * Passed to setResult as the result code, so the caller must compare its resultCode against 2.
	 */
	public static  final int VOUCHERDEDUCTION_RESQUEST_CODE=2;
	private ImageView back;
	private ListView myListView;
	private ArrayList<CouponsItem> couponsList;
	private LinearLayout sll_hint;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_deduction_activity);
        
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        myListView=(ListView) findViewById(R.id.listView_voucherList);
        sll_hint=(LinearLayout)findViewById(R.id.ll_hint);
        
        // The extra is read as a Serializable and cast to a list of CouponsItem.
        couponsList= (ArrayList<CouponsItem>) getIntent().getExtras().get("couponsList");
        if (couponsList==null ||couponsList.size()<=0){
        	myListView.setVisibility(View.GONE);
        	sll_hint.setVisibility(View.VISIBLE);
        }
  	    else{	
  	  		if (couponsList!=null && couponsList.size()>0){
  		  		  VoucherDeductionListAdapter  adapter = new VoucherDeductionListAdapter();
  		  		  adapter.setContext(this);
  				  adapter.setList(couponsList);
  				  adapter.setListener(new BaseAdapter.AdapterItemListener() {
  				 
  					@Override
					public boolean onAdapterItemListener(Object... args) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("Data", (CouponsItem)args[0]);
						intent.putExtras(bundle);
						VoucherDeductionActivity.this.setResult(VOUCHERDEDUCTION_RESQUEST_CODE, intent);
						VoucherDeductionActivity.this.finish();
						return false;
					}
				});
  				  myListView.setAdapter(adapter);
      		}else{
		        myListView.setVisibility(View.GONE);
		        sll_hint.setVisibility(View.VISIBLE);
	      }
      	}
    }
    }
