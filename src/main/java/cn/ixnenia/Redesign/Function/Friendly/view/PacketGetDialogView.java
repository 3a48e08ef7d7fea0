/*
 * Builds the content of a dialog that shows one IMRedPacketMsg.RedPacketData and lets the user
 * open it. creatView inflates dialog_packet_get once and always binds the regular merchant icon,
 * name and title, with no theme variant and no cancel handling. A tap on the open area calls the
 * listener's no-argument dialogViewOptEvent. After the view exists, isGotRedPacket changes the
 * button text and canClick enables or disables that area.
 */
package cn.ixnenia.Redesign.Function.Friendly.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Friendly.IMRedPacketMsg;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

public class PacketGetDialogView extends DialogView {
    private View contentView;
    private ImageView iconImg;
    private TextView  shopNameTxt;
    private TextView  descTxt;
    private View      getView;
    private TextView  getTxt;

    /**
     * Set only by the two-argument constructor; creatView reads the merchant picture, merchant
     * name and title from it.
     */
    private IMRedPacketMsg.RedPacketData redPacketData;

    public PacketGetDialogView(Context context, IMRedPacketMsg.RedPacketData redPacketData) {
        super(context);
        this.redPacketData = redPacketData;
    }

    public PacketGetDialogView(Context context) {
        super(context);
    }

    @Override
    public View creatView() {
        if(contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_packet_get, null);
            iconImg = (ImageView) contentView.findViewById(R.id.packet_get_shop_icon_img);
            // An empty picture URL sets the default image directly; otherwise Picasso loads it
            // with that default as placeholder and error image, resized to 38 dp square via
            // MathUtil.diptopx.
            if(StringUtil.isNotEmpty(redPacketData.getAttMerPicUrl())) {
                Picasso.with(getContext())
                        .load(redPacketData.getAttMerPicUrl())
                        .placeholder(R.mipmap.mc_default_pic)
                        .error(R.mipmap.mc_default_pic)

                        .resize(MathUtil.diptopx(getContext(), 38), MathUtil.diptopx(getContext(), 38))
                        .into(iconImg);
            }else {
                iconImg.setImageResource(R.mipmap.mc_default_pic);
            }

            shopNameTxt = (TextView) contentView.findViewById(R.id.packet_get_shop_name_txt);
            shopNameTxt.setText(redPacketData.getAttMerchantName());
            descTxt     = (TextView) contentView.findViewById(R.id.packet_get_desc_txt);
            descTxt.setText(redPacketData.getRpgTitle());

            getView     = contentView.findViewById(R.id.packet_get_get_rl);
            // The listener is called with no event name and without a double-click check; only a
            // missing listener stops it.
            getView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getDialogViewListener() != null){
                        getDialogViewListener().dialogViewOptEvent();
                    }
                }
            });
            getTxt      = (TextView) contentView.findViewById(R.id.packet_get_get_txt);


            // The view was inflated without a parent, so its XML layout attributes were dropped;
            // these parameters give full width and wrapped height.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return contentView;
    }

    /**
     * 放大
     */
    private void scaleto(final View view){
        // Grows to 105% width and 120% height about the centre in 400 ms, e.g. 100 by 40 px
        // becomes 105 by 48 px. The repeat callback then starts scaleBack on the same view,
        // replacing this animation, so the two alternate.
        ScaleAnimation animation = new ScaleAnimation(1, 1.05f, 1, 1.2f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
        // Reverses scaleto back to normal size, and its repeat callback starts scaleto again.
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
     * 领取
     */
    public void isGotRedPacket(){
        // Must run after creatView, which assigns getTxt; it shows a different in-progress text
        // from the other packet dialogs.
        getTxt.setText("红包领取中");
    }

    /**
     * 点击可用否
     */
    public void canClick(boolean flag){
        // Uses setEnabled rather than setClickable, so a disabled view ignores taps even though
        // setOnClickListener marked it clickable, and the layout can draw a disabled state if its
        // background defines one.
        getView.setEnabled(flag);
    }
}
