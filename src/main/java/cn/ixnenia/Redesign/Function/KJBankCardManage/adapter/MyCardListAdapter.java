/*
 * Renders one list row per bank card. view() inflates item_mybankcard only when no recycled row is
 * passed in, keeps the row's child views in a Holder stored as the row's tag, and then hands that
 * Holder and the MyBankCardBean at the position to setCardData. Expired cards (isExp "Y") get a
 * gray background, a grayscale icon and half opacity. Other cards get a rounded background in the
 * bean's color, full opacity and payment badges chosen by funcRange. A reused row keeps any value
 * that one branch set until the other branch sets it again.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.ui.widget.WebImage;

public class MyCardListAdapter extends BaseAdapter<MyBankCardBean>{

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Reusing convertView and its tagged Holder avoids inflating the layout and repeating
		// findViewById on every scroll.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_mybankcard, null);
			holder = new Holder();
			holder.titleBg = (RelativeLayout) convertView.findViewById(R.id.item_bankCard_titleBg);
			holder.bankIcon = (SmartCircleImageView) convertView.findViewById(R.id.item_bankCard_cardIcon);
			holder.cardName = (TextView) convertView.findViewById(R.id.item_bankCard_cardName);
			holder.cardType = (TextView) convertView.findViewById(R.id.item_bankCard_cardType);
			holder.cardflg = (RelativeLayout) convertView.findViewById(R.id.item_bankCard_cardflg);
			holder.cardStatus = (TextView) convertView.findViewById(R.id.item_bankCard_cardStatus);
			holder.cardLastNo = (TextView) convertView.findViewById(R.id.item_bankCard_cardNum);
			holder.card_star = (TextView) convertView.findViewById(R.id.item_bankCard_star);
			holder.gigoldImg = (ImageView) convertView.findViewById(R.id.item_bankCard_gigold);
			holder.kjImg = (ImageView) convertView.findViewById(R.id.item_bankCard_kj);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyBankCardBean model = getData(position);
		setCardData(holder,model);
		return convertView;
	}

	class Holder{
		private RelativeLayout titleBg;//背景颜色
		private SmartCircleImageView bankIcon;//银行Icon
		private TextView cardName;//卡名
		private TextView cardType;//卡类型
		private RelativeLayout cardflg;
		private TextView cardStatus;//过期状态
		private TextView cardLastNo;//后四位卡号
		private TextView card_star;//卡号星星
		private ImageView kjImg;
		private ImageView gigoldImg;
	}
	@SuppressLint("NewApi")
	private void setCardData(Holder holder, MyBankCardBean data) {
		// Card type "0" gets the savings card label and "1" the credit card label. Any other code,
		// or null, leaves the type text empty.
		String cardTypeStr = "";
		if("0".equals(data.getCardType())){
			cardTypeStr = "储蓄卡";
		}else if("1".equals(data.getCardType())){
			cardTypeStr = "信用卡";
		}

		if("Y".equals(data.getIsExp())){
			//过期的卡灰色处理
			holder.titleBg.setBackgroundResource(R.drawable.shap_bankbg_gray);
			holder.cardStatus.setVisibility(View.VISIBLE);
			holder.cardflg.setVisibility(View.GONE);//隐藏卡标示
			// If WebImage returns no bitmap, the icon is not replaced. It keeps whatever image the
			// reused row last showed, only dimmed.
			WebImage image=new WebImage(data.getPicUrl());
		    Bitmap bp=image.getBitmap(this.getContext());
		    if(bp!=null){
		    	Bitmap bpgray= ShowUtil.bitmap2Gray(bp);
		    	holder.bankIcon.setImageBitmap(bpgray);
		    }
		    holder.bankIcon.setAlpha((float) 0.5);
			holder.card_star.setAlpha((float) 0.5);
			holder.cardLastNo.setAlpha((float) 0.5);
		}else{
			// bgColor is prefixed with "#", so it is expected to hold bare hex digits, e.g.
			// "FF6600" becomes "#FF6600".
			holder.titleBg.setBackground(MethodUtils.getInstance().createRoundCornerShapeDrawable(getContext(),"#"+data.getBgColor()));//开通的卡需要设置卡片对应的背景色
			holder.cardStatus.setVisibility(View.GONE);
			holder.cardflg.setVisibility(View.VISIBLE);
			// Opacity is restored here because a reused row may have been dimmed to 0.5 by the
			// expired branch.
			holder.bankIcon.setAlpha((float) 1.0);
			holder.card_star.setAlpha((float) 1.0);//星星不透明
			holder.cardLastNo.setAlpha((float) 1.0);//后四位不透明
			holder.bankIcon.setImageUrl(data.getPicUrl());
			// Any funcRange other than "0", "1" or "2" leaves both badges hidden. Hiding them
			// first also clears badges left on a reused row.
			holder.gigoldImg.setVisibility(View.GONE);//默认都不显示
			holder.kjImg.setVisibility(View.GONE);
			//分别显示快捷支付或者易指令支付
			if("0".equals(data.getFuncRange())){//快捷支付和易指令都显示
				holder.gigoldImg.setVisibility(View.VISIBLE);
				holder.kjImg.setVisibility(View.VISIBLE);
			}else if("1".equals(data.getFuncRange())){//易指令支付
				holder.gigoldImg.setVisibility(View.VISIBLE);
			}else if("2".equals(data.getFuncRange())){//快捷支付
				holder.kjImg.setVisibility(View.VISIBLE);
			}
		}

		// These fields are set for expired and active cards alike, after the branch above.
		holder.cardName.setText(data.getCorgName());
		holder.cardType.setText(cardTypeStr);
		holder.card_star.setVisibility(View.VISIBLE);
		holder.cardLastNo.setText(data.getSubCardNo());
	}

}
