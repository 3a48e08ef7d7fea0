/*
 * Builds the content of a dialog that shows one RedPacketBean and lets the user open it. creatView
 * inflates dialog_packet_get once; a null type leaves the layout's XML visibilities as they are,
 * THEME_RED or SPECIAL_RED shows only a cover image, and any other type shows the merchant icon,
 * name and title. Listeners are attached for every type and report "themeRed", "getview" or
 * "cancel" to the DialogView listener. After the view exists, isGotRedPacket changes the button
 * text and canClick turns the open targets on or off.
 */
package cn.ixnenia.Redesign.Function.Friendly.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

public class AdPacketGetDialogView extends DialogView {
    private View contentView;
    private ImageView iconImg;
    private TextView  shopNameTxt;
    private TextView  descTxt;
    private View      getView;
    private TextView  getTxt;
    private Button buttonCancel;
    private RelativeLayout circleLayout;

    private SimpleDraweeView image_theme_red ;
    /**
     * Set only by the two-argument constructor and read in creatView.
     */
    private RedPacketBean redPacketBean;
    private LinearLayout red_commen_layout;
    public AdPacketGetDialogView(Context context, RedPacketBean redPacketBean) {
        super(context);
        this.redPacketBean = redPacketBean;
    }

    public AdPacketGetDialogView(Context context) {
        super(context);
    }

    @Override
    public View creatView() {
        if(contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_packet_get, null);
            iconImg = (ImageView) contentView.findViewById(R.id.packet_get_shop_icon_img);
            image_theme_red=(SimpleDraweeView)contentView.findViewById(R.id.image_theme_red);
            getView=contentView.findViewById(R.id.packet_get_get_rl);
            red_commen_layout=(LinearLayout) contentView.findViewById(R.id.red_commen_layout);
            buttonCancel = (Button)contentView.findViewById(R.id.btn_cancel);
            shopNameTxt = (TextView) contentView.findViewById(R.id.packet_get_shop_name_txt);
            descTxt     = (TextView) contentView.findViewById(R.id.packet_get_desc_txt);
            circleLayout = (RelativeLayout)contentView.findViewById(R.id.circle_layout);
            getTxt=(TextView)contentView.findViewById(R.id.packet_get_get_txt);
            // With a null type, neither branch below runs: no images or text are bound, and the
            // layout's own visibility defaults apply, although the listeners further down are
            // still attached.
            if(redPacketBean.getType() != null){
                // Both THEME_RED and SPECIAL_RED use the cover-only look, hiding the merchant
                // section and the cancel button and loading getRedCoverUrl into the Fresco view.
                if (redPacketBean.getType().equals("THEME_RED")||redPacketBean.getType().equals("SPECIAL_RED")){//主题红包
                    image_theme_red.setVisibility(View.VISIBLE);
                    red_commen_layout.setVisibility(View.GONE);
                    buttonCancel.setVisibility(View.GONE);
                    image_theme_red.setImageURI(Uri.parse(redPacketBean.getRedCoverUrl()));
                }
                else {
                    image_theme_red.setVisibility(View.GONE);
                    red_commen_layout.setVisibility(View.VISIBLE);
                    // set data
                    if(redPacketBean.getMerchantIconUrl() != null){
                        if(StringUtil.isNotEmpty(redPacketBean.getMerchantIconUrl())) {
                            Picasso.with(getContext())
                                    .load(redPacketBean.getMerchantIconUrl())
                                    .placeholder(R.mipmap.mc_default_pic)
                                    .error(R.mipmap.mc_default_pic)

                                    .resize(MathUtil.diptopx(getContext(), 38), MathUtil.diptopx(getContext(), 38))
                                    .into(iconImg);
                        }else {
                            iconImg.setImageResource(R.mipmap.mc_default_pic);
                        }
                    }else{
                        iconImg.setImageResource(R.mipmap.mc_default_pic);
                    }
                    shopNameTxt.setText(redPacketBean.getMerchantName());
                    descTxt.setText(redPacketBean.getRedPacketTitle());

                }
            }
            // Each open target returns early when no listener is attached or
            // ButtonUtils.isFastDoubleClick() returns true, so one double tap yields at most one
            // event.
            image_theme_red.setOnClickListener(v -> {
                if(getDialogViewListener() == null || ButtonUtils.isFastDoubleClick())
                    return;
                getDialogViewListener().dialogViewOptEvent("themeRed");
            });
            getView.setOnClickListener(v -> {
                if(getDialogViewListener() == null || ButtonUtils.isFastDoubleClick())
                    return;
                getDialogViewListener().dialogViewOptEvent("getview");
            });
            // Inflating with a null parent dropped the root's XML layout attributes; these
            // parameters restore full width and wrapped height.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Unlike the open targets, cancel applies no double-click check.
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getDialogViewListener() != null){
                        getDialogViewListener().dialogViewOptEvent("cancel");
                    }
                }
            });
        }
        return contentView;
    }
    /**
     * 放大
     */
    private void scaleto(final View view){
        // Grows to 105% width and 120% height about the centre over 400 ms, e.g. 200 by 50 px
        // becomes 210 by 60 px. After the first play the repeat callback starts scaleBack, which
        // replaces this animation, so growing and shrinking alternate.
        ScaleAnimation animation = new ScaleAnimation(1, 1.05f, 1, 1.2f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the last scaled frame rather than snapping back if the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(400);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                scaleBack(view);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 缩小
     */
    private void scaleBack(final View view){
        // Shrinks from 105% by 120% back to normal size; its repeat callback starts scaleto again.
        ScaleAnimation animation = new ScaleAnimation(1.05f, 1, 1.2f, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(400);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                scaleto(view);
            }
        });
        view.startAnimation(animation);
    }
    /**
     * 红包正在拆开的状态
     */
    public void isGotRedPacket(){
        // Requires creatView to have run, since getTxt is assigned there.
        getTxt.setText("红包拆开中");
    }

    /**
     * 设置拆开按钮是否可点击
     */
    public void canClick(boolean flag){
        // Affects both the regular open button and the theme cover, so the caller need not know
        // which one is showing; a false here stays in effect because the listeners were attached
        // earlier in creatView.
        getView.setClickable(flag);
        image_theme_red.setClickable(flag);
    }

}
