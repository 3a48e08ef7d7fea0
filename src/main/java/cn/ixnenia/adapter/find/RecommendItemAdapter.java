/*
 * Binds each card of one campaign into the nested grid. A card the user holds shows its coloured
 * thumbnail and a count badge, and any other card shows a gray thumbnail. RecommendAdapter sets
 * the campaign's advertId, status and strategy URL through the setters; the click handler reads
 * them at click time. Tapping a card shows the shared strategy dialog for AUDITED, and otherwise
 * opens login or PersonalCardsActivity at that card's position.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.find.responseBean.FindPageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RecommendItemAdapter extends BaseQuickAdapter<FindPageBean.Cards,BaseViewHolder> {
    Context context;
    private CardStrategyDialog strategyDialog;
    /**
     * Campaign-level values shared by every card in this grid; a null status is simply treated as
     * not AUDITED.
     */
    private int advertId;
    private String status;
    private String strategyUrl;
    public RecommendItemAdapter(Context context,CardStrategyDialog strategyDialog) {
        super(R.layout.item_fragment_find_recommend_child);
        this.context=context;
        this.strategyDialog=strategyDialog;
    }
    @Override
    protected void convert(BaseViewHolder helper, FindPageBean.Cards item) {
        ImageView ivCard=(ImageView)helper.getView(R.id.image_card_small);
        TextView tvCardNo=(TextView)helper.getView(R.id.tv_card_no);
        ImageView imageClick=(ImageView)helper.getView(R.id.image_click);

        // A card counts as held when its number is non-empty and not "0". The number must parse as
        // an int or NumberFormatException is thrown; "12" shows a badge of "9" and "3" shows "3".
        if(!TextUtils.isEmpty(item.getCardNumber()) && !TextUtils.equals(item.getCardNumber(),"0")){
            // The placeholder shows while loading, and dontAnimate skips Glide's fade-in so
            // recycled cells don't flicker.
            Glide.with(context)
                    .load(item.getSmallCardUrl())
                    .transform(new GlideRoundTransform(context, 4))
                    .placeholder(R.drawable.card_default_bg)
                    .dontAnimate()
                    .into(ivCard);
            tvCardNo.setVisibility(View.VISIBLE);
            if (Integer.parseInt(item.getCardNumber()) > 9)
                tvCardNo.setText("9");
            else
                tvCardNo.setText(item.getCardNumber());
        }
        else {
            //显示灰卡，隐藏数字
            Glide.with(context)
                    .load(item.getGrayCardUrl())
                    .transform(new GlideRoundTransform(context, 4))
                    .placeholder(R.drawable.card_default_bg)
                    .dontAnimate()
                    .into(ivCard);
            // INVISIBLE hides the badge but keeps its space, so held and unheld cells stay
            // aligned.
            tvCardNo.setVisibility(View.INVISIBLE);
        }
        //listview里面的点中
       RxView.clicks(ivCard).debounce(500,TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
            // observeOn(mainThread) above makes this handler run on the UI thread, 500 ms after
            // the last tap.
            if (TextUtils.equals(status, "AUDITED")) {
                strategyDialog.setCanceledOnTouchOutside(false);
                strategyDialog.show();
                strategyDialog.setImageBg(strategyUrl);
                return;
            }
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getToken())){
                mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
            }else{
                Intent intent = new Intent(context, PersonalCardsActivity.class);
                // picIndex is this card's adapter position, so the card screen opens at the tapped
                // card; the third card passes 2.
                intent.putExtra("picIndex", helper.getAdapterPosition());
                intent.putExtra("advertId",advertId);
                context.startActivity(intent);
            }

        });



    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Fields are read when a card is clicked, so a later setter call changes click behaviour
     * without rebinding; the displayed images, however, only change on rebind.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

}
