/*
 * Binds a list of collected cards into a RecyclerView and handles taps on them for two screens: a
 * personal cards screen, and a neighbor cards screen where a card can be taken from another user.
 * Each bind picks a gray or a small image from the card's count and shows the selection line for a
 * card flagged showBig. On the neighbor screen it may also show a pulsing tap hint. A tap first
 * reports the position through ImageUpdateInterface. On the neighbor screen it then checks the
 * activity's cardStatus, a click throttle and a daily count in SPCache, and may open a
 * confirmation dialog. Finally it moves the showBig flag to the tapped card and rebinds every row.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.viewholder.PersonalCardTopHolder;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PersonalCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor and updateAdapter replace this reference rather than copying the list, and
     * the click handler changes flags on its elements directly.
     */
    private List<MyCardsModel.CardsBean> data = new ArrayList<>();
    private Activity context;
    /**
     * When true, each bind centers the item layout horizontally; when false, the bind leaves the
     * gravity as it is.
     */
    boolean isCenter;
    /**
     * Set back to true when the hint animation ends; while it is true, binds on the neighbor
     * screen leave the hint's visibility alone.
     */
    public boolean isShowAnim = true;   //为false时显示点击提示动画
    /**
     * Cost text inserted unchanged into the confirmation dialog message.
     */
    String stealCardNeedBeanNum;

    public PersonalCardAdapter(Activity context, List<MyCardsModel.CardsBean> data, String stealCardNeedBeanNum) {
        this.context = context;
        this.data = data;
        this.stealCardNeedBeanNum = stealCardNeedBeanNum;

    }

    /**
     * Swaps both the list and the centering flag, then rebinds every row.
     */
    public void updateAdapter(List<MyCardsModel.CardsBean> data, boolean isCenter) {
        this.data = data;
        this.isCenter = isCenter;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps isCenter unchanged; the click handler calls this after moving the showBig flag.
     */
    public void updateAdapter(List<MyCardsModel.CardsBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_card_layout, parent, false);
        return new PersonalCardTopHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        PersonalCardTopHolder cardHolder = (PersonalCardTopHolder) holder;
        final MyCardsModel.CardsBean bean = data.get(position);

        // The tap hint is used only on the neighbor screen; elsewhere GONE removes it from the
        // layout.
        if (context instanceof NeighborCadsActivity) {
            if (!isShowAnim) {
                // The hint needs both the card's showClick flag and the PUBLISHED status;
                // otherwise it is hidden but still takes its space.
                if (bean.isShowClick() && TextUtils.equals(((NeighborCadsActivity) context).cardStatus, "PUBLISHED")) {
                    cardHolder.imageClick.setVisibility(View.VISIBLE);
                    setDownImageAnim(cardHolder.imageClick);
                } else {
                    cardHolder.imageClick.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            cardHolder.imageClick.setVisibility(View.GONE);
        }
        // An empty or "0" count means the user holds none of this card, so the count is hidden and
        // the gray image loads; a count of "3" shows "3" with the small image.
        if (TextUtils.isEmpty(bean.getCardNumber()) || TextUtils.equals(bean.getCardNumber(), "0")) {
            cardHolder.tvNO.setVisibility(View.INVISIBLE);
            Glide.with(context).load(bean.getGrayCardUrl()).placeholder(R.drawable.card_default_bg)
                    .transform(new GlideRoundTransform(context, 4)).dontAnimate().into(cardHolder.imageIcon);
        } else {
            cardHolder.tvNO.setVisibility(View.VISIBLE);
            cardHolder.tvNO.setText("" + bean.getCardNumber());
            Glide.with(context).load(bean.getSmallCardUrl()).placeholder(R.drawable.card_default_bg)
                    .transform(new GlideRoundTransform(context, 4)).dontAnimate().into(cardHolder.imageIcon);

        }
        // After a tap the handler leaves showBig true on the tapped card only, so one row shows
        // this line.
        if (bean.isShowBig()) {
            cardHolder.imageLine.setVisibility(View.VISIBLE);
        } else {
            cardHolder.imageLine.setVisibility(View.INVISIBLE);
        }
        if (isCenter) {
            try {
                cardHolder.rlPersonItem.setGravity(Gravity.CENTER_HORIZONTAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cardHolder.imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before any status check, so the listener hears every tap, including those
                // the throttle below rejects.
                imageUpdateInterface.updateImage(position);     //通知更新当前点击的卡片
                // Any activity other than PersonalCardsActivity is cast to NeighborCadsActivity,
                // so only these two screens can host this adapter.
                if (context instanceof PersonalCardsActivity) {
                    ((PersonalCardsActivity) context).picIndex = position;
                } else {    //NeighborCadsActivity
                    // A tap less than 500 ms after the previous call returns here, and the
                    // highlight below does not move.
                    if (!isFastClick()) {
                        return;
                    }
                    String type = ((NeighborCadsActivity) context).cardStatus;
                    // The checks run in this order, so a PUBLISHED card with count "1" is refused
                    // before the empty-count branch. Each toast branch still falls through to the
                    // highlight update.
                    if (TextUtils.equals(type, "OFFLINE"))//离线状态 已结束
                    {
                        ToastUtil.showShort("已结束，下波集结号已吹响，敬请期待！");
                    } else if (TextUtils.equals(type, "WAITING"))//离线状态 开奖中
                    {
                        ToastUtil.showShort("集卡结束，正在开奖，速去围观！");
                    } else if (TextUtils.equals(type, "PUBLISHED")//公示 只有1张卡
                            && TextUtils.equals(data.get(position).getCardNumber(), "1")) {
                        ToastUtil.showShort("大侠，手下留情，此卡只有一张！");
                    } else if (TextUtils.equals(type, "OPENING"))//上线 开奖中
                    {
                        ToastUtil.showShort("集卡结束，正在开奖，速去围观！");
                    } else if (TextUtils.isEmpty(data.get(position).getCardNumber())) //上线 0张卡
                    {
                        ((NeighborCadsActivity) context).picIndex = position;
                    } else {//上线 有卡
                        int getuserId = SharedPreferencesUtil.getInstance(context).getuserId();
                        // The key combines the user id, current day and advert id. A stored "0"
                        // blocks the tap, while a missing entry does not equal "0" and lets the
                        // tap through.
                        String stealNum = SPCache.manager(context).get(getuserId + ((NeighborCadsActivity) context).currentDay + ((NeighborCadsActivity) context).advertId);
                        if (TextUtils.equals(stealNum, "0"))
                            Toast.makeText(context, "少侠，您今天的机会已用光，明天再来吧!", Toast.LENGTH_LONG).show();
                        else {
                            // Only a count above one asks for gold bean confirmation: count "2"
                            // opens the dialog, while count "1" outside PUBLISHED only records
                            // picIndex.
                            if (Integer.parseInt(data.get(position).getCardNumber()) > 1) {
                                creatGoldBeanEnough(context, stealCardNeedBeanNum, position);
                            }
                            ((NeighborCadsActivity) context).picIndex = position;
                        }
                    }
                }
                // Every card's flag is cleared before the tapped one is set, then all rows are
                // redrawn so the line moves.
                for (MyCardsModel.CardsBean card : data) {
                    card.setShowBig(false);
                }
                data.get(position).setShowBig(true);
                updateAdapter(data);

            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size() == 0 ? 0 : data.size();
    }

    /**
     * Scales the view up to 1.2 times about its own center, 1000 ms per run, repeated three more
     * times. When it ends, the hint is hidden and isShowAnim returns to true.
     */
    private void setDownImageAnim(final View view) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  //以自身中心为中心点缩放
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(3);

        scaleAnimation.setStartTime(5000);

        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                isShowAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    public void setImageUpdateInterface(ImageUpdateInterface imageUpdateInterface) {
        this.imageUpdateInterface = imageUpdateInterface;
    }

    private ImageUpdateInterface imageUpdateInterface;

    /**
     * Receives the adapter position of each tapped card.
     */
    public interface ImageUpdateInterface {
        public void updateImage(int postion);
    }

    /**
     * Static, so every adapter instance shares one throttle.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the last call, and
     * records every call, accepted or not. Calls at 0 and 300 ms make the second one return false.
     * A third call at 900 ms returns true, since 900 - 300 >= 500.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * The dialog is kept in one static field that each call overwrites. The button listener
     * dismisses whatever that field holds at click time and then clears the field.
     */
    public static void creatGoldBeanEnough(final Context context, String stealCardNeedBeanNum, final int position) {
        goldBeanEnoughDialog = AnimationDialogFactory.creatGoldBean(context, "每次偷卡消耗" + stealCardNeedBeanNum + "金豆哦！" +
                        "\n是否继续偷卡？", "不偷了", "继续偷", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        if (goldBeanEnoughDialog != null) {
                            goldBeanEnoughDialog.dismiss();
                            goldBeanEnoughDialog = null;
                        }
                        // When the first event argument is 1, the steal animation plays for the
                        // captured position; any other value only closes the dialog.
                        if ((int) objects[0] == 1) {
                            ((NeighborCadsActivity) context).showStealAnim(position);
                        }
                    }
                });
        goldBeanEnoughDialog.showDialog();
    }

    public static AnimationDialog goldBeanEnoughDialog;

}
