/*
 * Builds a confirm dialog from the dialog_simple_sure layout, with a title, an optional cancel
 * button and a sure button, and returns it unshown. creatSimpleSure fills the texts and hides the
 * cancel button and its divider when no cancel text is given. The button click handlers are
 * attached inside the AnimationDialog event-set callback, so they are bound only when the dialog
 * invokes that callback. Each click is forwarded to the caller's listener with an index that tells
 * which button was pressed.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.AnimationDialog;

public class DialogFactory {

    /**
     * The extra values carry the button index: creatSimpleSure sends 0 for cancel and 1 for sure.
     */
    public interface AnimationDialogEventListener{
        void clickAnimationView(View view ,Object...objects);
    }


    /**
     * A null listener is allowed, and clicks then do nothing. The result still has to be shown by
     * the caller.
     */
    public static AnimationDialog creatSimpleSure(Context context,String title,String cancleStr,String sureStr,final AnimationDialogEventListener animationDialogEventListener){

        View simpleSureView= LayoutInflater.from(context).inflate(R.layout.dialog_simple_sure,null);

        // The width fills the parent and the height wraps the content, so the dialog is as tall as
        // its title and buttons.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        simpleSureView.setLayoutParams(layoutParams);

        ((TextView)simpleSureView.findViewById(R.id.simple_sure_title_txt)).setText(title);

        final TextView cancleTxt=(TextView)simpleSureView.findViewById(R.id.simple_sure_cancle_txt);
        View diverView=simpleSureView.findViewById(R.id.simple_sure_diver);

        // For example, cancleStr "Cancel" shows two buttons split by the divider. When
        // StringUtil.isNotEmpty rejects the value, both the cancel view and the divider are GONE
        // and only the sure button stays.
        if(StringUtil.isNotEmpty(cancleStr)){
            diverView.setVisibility(View.VISIBLE);
            cancleTxt.setVisibility(View.VISIBLE);
            cancleTxt.setText(cancleStr);
        }else{
            diverView.setVisibility(View.GONE);
            cancleTxt.setVisibility(View.GONE);
        }


        final TextView sureTxt=(TextView)simpleSureView.findViewById(R.id.simple_sure_sure_txt);
        sureTxt.setText(sureStr);

        AnimationDialog animationDialog=new AnimationDialog(context,simpleSureView);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);

        // cancleTxt and sureTxt are final locals captured here, so these listeners act on the same
        // inflated views.
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(final View animationView, Object... objects) {

                cancleTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener!=null){
                            animationDialogEventListener.clickAnimationView(v,0);
                        }
                    }
                });

                sureTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialogEventListener!=null){
                            animationDialogEventListener.clickAnimationView(v,1);
                        }
                    }
                });
            }
        });

        animationDialog.setOutSideCancle(false);

        return animationDialog;
    }

}
