/*
 * Builds the app's pop-up dialogs through static factory methods. Each one inflates a layout,
 * fills in its texts and wraps the view in an AnimationDialog with a pull style and a few flags.
 * Most return that dialog for the caller to show. Button handlers are attached inside an
 * EventSetListener, so they are wired when AnimationDialog calls setEvent, not while the factory
 * runs. Clicks reach the caller through AnimationDialogEventListener, usually as an integer index
 * naming the button. The cashier-channel sheet is the exception: it uses a plain Dialog and shows
 * it itself after a balance refresh. Two static fields hold dialogs that their own click listeners
 * must reach.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family.FamilyMemberAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange.CashierChannelAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeTopupActivity;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberFamilyItem;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static. The static dialog fields are shared by all
 * callers, so a later call replaces the reference an earlier call stored.
 */
public class AnimationDialogFactory {
    /**
     * Shared callback for the factories here. The first argument is the clicked view, or null
     * where a handler passes null. The varargs carry the result: an Integer button index in most
     * dialogs, the finished password from creatPwdInputView, a FamilyMemberModel from
     * creatDefaultFamilyMember, and an index plus text from creatInputDialog. creatSureView and
     * its two wrappers pass nothing, so reading objects[0] there throws
     * ArrayIndexOutOfBoundsException.
     */
    public interface AnimationDialogEventListener {
        void clickAnimationView(View view, Object... o);
    }

    private static AnimationDialog cashierChannelDialog;

    /**
     * Centered two-button dialog on dialog_common. The title and the sure label come from the
     * arguments; the cancel label stays as the layout defines it. Cancel reports 0 and sure
     * reports 1, each with the clicked view. No handler here dismisses the dialog, so closing it
     * is up to the listener.
     */
    public static AnimationDialog creatCommonDialog(final Context context, String title,
                                                    String message, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        // The view was inflated with a null parent, which leaves it without layout params of its
        // own. These params give it full width and a height that wraps its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(title);
        // Final so the click listener created later inside setEvent can refer to it; its text is
        // left as the layout sets it.
        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        // Nothing is attached here at build time. Both buttons get their handlers only when
        // AnimationDialog invokes setEvent, and each handler tolerates a null listener.
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        // setOutSideCancle(false) is applied. Since neither button handler closes the dialog
        // either, the caller must close it from the callback.
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }

    /**
     * Same wiring as creatCommonDialog, but over dialog_simple_sure_other. The title and sure
     * label are set, cancel reports 0 and sure reports 1, and nothing here dismisses the dialog.
     */
    public static AnimationDialog creatBigTitleSimpleSure(final Context context, final String title,
                                                          String message, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_sure_other, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(title);
        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }

    /**
     * Single-button result dialog. It shows imgRes, tipsText and a button labelled sureText.
     * Unlike most factories here it sets no pull style and no outside-tap flag. The listener
     * receives only the button view, with no index, and the dialog never closes itself.
     */
    public static AnimationDialog creatSureView(final Context context, int imgRes,
                                                String tipsText, String sureText, final AnimationDialogEventListener animationDialogEventListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure, null);
        ImageView sure_img = (ImageView) view.findViewById(R.id.dialog_sure_img);
        TextView dialog_sure_txt = (TextView) view.findViewById(R.id.dialog_sure_txt);
        final TextView dialog_sure_btn = (TextView) view.findViewById(R.id.dialog_sure_btn);
        sure_img.setImageResource(imgRes);
        dialog_sure_txt.setText(tipsText);
        dialog_sure_btn.setText(sureText);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog dialog = new AnimationDialog(context, view);
        dialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                // The handler is attached to the button found under popView, the view passed to
                // setEvent. The callback, though, reports dialog_sure_btn taken from the inflated
                // view at build time.
                popView.findViewById(R.id.dialog_sure_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(dialog_sure_btn);
                        }
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Wraps creatSureView with result_ico_2 and the fixed button label 确认; any callback gets the
     * button view and no index.
     */
    public static AnimationDialog creatYesSureView(final Context context, String message, final AnimationDialogEventListener animationDialogEventListener) {

        return creatSureView(context, R.drawable.result_ico_2, message, "确认", animationDialogEventListener);
    }

    /**
     * Differs from creatYesSureView only in using result_ico_1 as the image.
     */
    public static AnimationDialog creatNoSureView(final Context context, String message, final AnimationDialogEventListener animationDialogEventListener) {

        return creatSureView(context, R.drawable.result_ico_1, message, "确认", animationDialogEventListener);
    }

    /**
     * 选择图片弹出框
     */
    public static AnimationDialog creatSelectPicView(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        // Three-option sheet: the pictures row reports 0, the album row 1 and cancel 2. Every
        // handler passes a null view, so the caller can tell options apart only by the index. No
        // handler here closes the sheet.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_select, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                View pictures_txt = popView.findViewById(R.id.pic_select_pictures_txt);
                pictures_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });
                View album_txt = popView.findViewById(R.id.pic_select_album_txt);
                album_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
                View cancle_txt = popView.findViewById(R.id.pic_select_cancle_txt);
                cancle_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 人脸识别
     */
    public static AnimationDialog creatSelectFacePicView(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        // Reuses the picture-select layout and its indices. Before the events are wired, the album
        // row is set GONE on the inflated view. Its handler is still attached and would report 1,
        // but on screen only index 0 and the cancel index 2 can be tapped.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_select, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimationDialog animationDialog = new AnimationDialog(context, view);

        ((TextView) view.findViewById(R.id.pic_select_album_txt)).setVisibility(View.GONE);

        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                View pictures_txt = popView.findViewById(R.id.pic_select_pictures_txt);
                pictures_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });
                View album_txt = popView.findViewById(R.id.pic_select_album_txt);
                album_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
                View cancle_txt = popView.findViewById(R.id.pic_select_cancle_txt);
                cancle_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 选择性别弹出框
     */
    public static AnimationDialog creatSelectGenderView(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        // Gender picker: male reports 0, female 1 and cancel 2, each with a null view. Closing the
        // sheet is left to the listener.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gender_select, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                View tv_male = popView.findViewById(R.id.tv_male);
                tv_male.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });
                View tv_female = popView.findViewById(R.id.tv_female);
                tv_female.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
                View tv_cancle = popView.findViewById(R.id.tv_cancle);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 选择年龄弹出框
     */
    public static AnimationDialog creatSelectAgeView(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        // The five age rows report 0 through 4 in this order: seven_bef, seven_after, eight_after,
        // nine_after, zero_after. Cancel reports 5. A caller mapping indices to ages must follow
        // this order; every handler passes a null view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_age_select, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                View tv_age_seven_bef = popView.findViewById(R.id.tv_age_seven_bef);
                tv_age_seven_bef.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });
                View tv_age_seven_after = popView.findViewById(R.id.tv_age_seven_after);
                tv_age_seven_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
                View tv_age_eight_after = popView.findViewById(R.id.tv_age_eight_after);
                tv_age_eight_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });
                View tv_age_nine_after = popView.findViewById(R.id.tv_age_nine_after);
                tv_age_nine_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 3);
                        }
                    }
                });
                View tv_age_zero_after = popView.findViewById(R.id.tv_age_zero_after);
                tv_age_zero_after.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 4);
                        }
                    }
                });
                View tv_cancle = popView.findViewById(R.id.tv_cancle);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 5);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 分享弹出框
     */
    public static AnimationDialog creatSharePicView(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        // Share sheet: the close icon reports 0. The share rows then follow as wx_friend 1,
        // wx_cicle 2, qq 3 and sms 4. There is no separate cancel row, and nothing here dismisses
        // the sheet.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                View iv_close_dialog = popView.findViewById(R.id.iv_close_dialog);
                iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 0);
                        }
                    }
                });
                View tv_share_wx_friend = popView.findViewById(R.id.tv_share_wx_friend);
                tv_share_wx_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
                View tv_share_wx_cicle = popView.findViewById(R.id.tv_share_wx_cicle);
                tv_share_wx_cicle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 2);
                        }
                    }
                });
                View tv_share_qq = popView.findViewById(R.id.tv_share_qq);
                tv_share_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 3);
                        }
                    }
                });
                View tv_share_sms = popView.findViewById(R.id.tv_share_sms);
                tv_share_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 4);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * 家庭更多操作弹出框，从标题栏下方拉出；管理成员入口只对户主显示
     */
    public static AnimationDialog creatFamilyMoreView(final Context context, final boolean isOwner, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_family_more, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Row visibility is set on the inflated view before the dialog is built. The same isOwner
        // flag later decides whether that row gets a handler, so for a non-owner index 0 is never
        // reported.
        if (isOwner) {
            view.findViewById(R.id.family_more_mananger_remember_ly).setVisibility(View.VISIBLE);
            view.findViewById(R.id.family_more_mananger_remember_diver).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.family_more_mananger_remember_ly).setVisibility(View.GONE);
            view.findViewById(R.id.family_more_mananger_remember_diver).setVisibility(View.GONE);
        }
        // Passes four numbers after the view: 0, the 44dp bar plus the status-bar height, the full
        // window width, and the window height minus that same offset. Example: diptopx(44) gives
        // 132, the status bar is 72 and the window is 1080x1920. The values are then 0, 204, 1080
        // and 1716, so the last one is exactly the window height left below the offset.
        AnimationDialog animationDialog = new AnimationDialog(context, view, 0,
                MathUtil.diptopx(context, 44.0F) + MathUtil.getStatusBarHeight(context),
                WindowManager.getWindowWidth(context),
                WindowManager.getWindowHeight(context) - MathUtil.diptopx(context, 44.0F)
                        - MathUtil.getStatusBarHeight(context));
        animationDialog.getContainer().setBackgroundResource(R.color.transparent);
        // Pulls from the top with a 500 ms duration, and setBackKeyClose(true) is applied. The
        // container's own background was replaced with the transparent colour just above.
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
        animationDialog.setDuration(500L);
        animationDialog.setBackKeyClose(true);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                // Uses the captured isOwner flag, not the row's visibility, so the two must stay
                // in step if either check changes.
                if (isOwner) {
                    popView.findViewById(R.id.family_more_mananger_remember_ly).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (animationDialogEventListener != null) {
                                animationDialogEventListener.clickAnimationView(null, 0);
                            }
                        }
                    });
                }
                // The auth-region row is wired for every user and reports 1 with a null view.
                popView.findViewById(R.id.family_more_auth_region_ly).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, 1);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }


    /**
     * 选择支付通道(弃用)
     */
    @Deprecated
    public static void checkCashierChannelView(final Context context,
                                               final boolean isTopUp, final String amt,
                                               final ArrayList<CashierChannelData> list,
                                               final AnimationDialogEventListener animationDialogEventListener) {

        // Refreshes the balance over HTTP first and builds the sheet only in the callback. No
        // starting channel or selection listener is passed, so the channel picked here is never
        // reported back to the caller.
        UserInfoManager.updateBlanceHttpRequest(new UserInfoManager.UpdataBlanceImp() {
            @Override
            public void updataBlance() {
                if (context == null) {
                    return;
                }
                // Any exception while building or showing the sheet is printed and swallowed. The
                // caller gets no error and no sheet appears.
                try {
                    showCashierChannelView(context, isTopUp, amt, list, null, null, animationDialogEventListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Current entry point. It does the same balance refresh, then shows the sheet with selected
     * handed to the adapter as the starting choice. onItemSelectedListener is told of the choice
     * when the sheet is closed.
     */
    public static void checkCashierChannelView(final Context context,
                                               final boolean isTopUp, final String amt,
                                               final ArrayList<CashierChannelData> list,
                                               final CashierChannelData selected,
                                               final OnItemSelectedListener onItemSelectedListener,
                                               final AnimationDialogEventListener animationDialogEventListener) {

        // The sheet is built only inside updataBlance, so if that callback is never invoked no
        // sheet appears. Each call starts its own request.
        UserInfoManager.updateBlanceHttpRequest(new UserInfoManager.UpdataBlanceImp() {
            @Override
            public void updataBlance() {
                // context is captured when the request starts; a null context ends the callback
                // here instead of reaching the inflater.
                if (context == null) {
                    return;
                }
                try {
                    showCashierChannelView(context, isTopUp, amt, list, selected, onItemSelectedListener, animationDialogEventListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the channel picker on a plain Dialog, not an AnimationDialog, and shows it at once.
     * The list is backed by CashierChannelAdapter, and a tap moves the selection inside the
     * adapter. Closing through the cancel image reports the adapter's selection. Because it
     * inflates and shows views, it has to run on the UI thread.
     */
    public static void showCashierChannelView(Context context,
                                              boolean isTopUp, String amt,
                                              final ArrayList<CashierChannelData> list,
                                              final CashierChannelData selected,
                                              final OnItemSelectedListener onItemSelectedListener,
                                              AnimationDialogEventListener animationDialogEventListener) {
        // Inflated without a parent; setContentView below attaches it to the dialog window.
        View cashierChannelDialogView = LayoutInflater.from(context).
                inflate(R.layout.dialog_select_cashier_channel, null);
        ListView cashierChannelLv = (ListView) cashierChannelDialogView.
                findViewById(R.id.select_cashier_channel_lv);

        final CashierChannelAdapter cashierChannelAdapter = new CashierChannelAdapter(isTopUp, amt,
                list, selected, false);
        cashierChannelAdapter.setContext(context);

        // Read before showing so the window can be sized from the display afterwards: its width in
        // pixels and half its height.
        DisplayMetrics windowDisplayMetrics = context.getResources().getDisplayMetrics();

        cashierChannelLv.setAdapter(cashierChannelAdapter);
        cashierChannelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lv, View view, int i, long l) {
                // Rows can hold Strings as well as channels. A String row cannot be selected, so
                // the tap is ignored before the cast below, which would otherwise throw
                // ClassCastException.
                Object adapterObject = lv.getItemAtPosition(i);
                if (adapterObject instanceof String) {
                    return;
                }
                CashierChannelData selectChannelData = (CashierChannelData) adapterObject;
                /**如果按钮不可用，不执行**/
                if (!selectChannelData.getPageTags().isVISIBILITY()) {
                    return;
                }
                CashierChannelData selectedData = cashierChannelAdapter.getSelectedData();
                // Identity comparison: tapping the row that is already selected changes nothing. A
                // different object with equal content still counts as a new selection.
                if (selectChannelData == selectedData) {
                    return;
                }
                /**修改选中**/
                cashierChannelAdapter.setSelectedData(selectChannelData);
                // Hides the view in the list whose tag equals the previous selection.
                // findViewWithTag searches only views that are currently attached, so if that row
                // has scrolled away the result is null and nothing is hidden.
                View oldView = lv.findViewWithTag(selectedData);
                if (oldView != null) {
                    oldView.setVisibility(View.GONE);
                }
                // Assumes the adapter stores its Holder as each row's tag. The tapped row's marker
                // is shown directly, without calling notifyDataSetChanged.
                CashierChannelAdapter.Holder holder = (CashierChannelAdapter.Holder) view.getTag();
                holder.cells_selected_tag_iv.setVisibility(View.VISIBLE);
            }
        });
        // Created before the close handler and declared final so that handler can dismiss it.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        cashierChannelDialogView.findViewById(R.id.select_cashier_channel_cancle_img).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener learns the choice only when the sheet is closed through
                        // this image. It receives whatever the adapter holds at that moment.
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelect(cashierChannelAdapter.getSelectedData());
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setContentView(cashierChannelDialogView);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Sizing is applied after show(). On a 1080x1920 display the window becomes 1080 wide and
        // 960 high, since the height is halved with integer division. It is anchored to the bottom
        // with the push-from-bottom window animation.
        dialogWindow.setLayout(windowDisplayMetrics.widthPixels, windowDisplayMetrics.heightPixels / 2);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimationPushFromButtom);
    }

    /**
     * Receives the channel the cashier adapter holds at the moment the sheet is closed through its
     * cancel image.
     */
    public interface OnItemSelectedListener {

        void onItemSelect(CashierChannelData cashierChannelData);

    }

    /**
     * 安全输入密码框
     */
    public static AnimationDialog creatPwdInputView(final Context context, String msg, final AnimationDialogEventListener animationDialogEventListener) {
        // Password-pad dialog. msg goes into the title, and SQBJPwdView is configured with
        // setPwd(true), stroke width 5, a stroke colour and the base background and line colour.
        // Finishing the entry sends the text as objects[0] with a null view. The cancel icon asks
        // for confirmation before giving up.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_input_pwd, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msg = (TextView) view.findViewById(R.id.input_pwd_title_txt);
        tv_msg.setText(msg);
        final SQBJPwdView pwdView = (SQBJPwdView) view.findViewById(R.id.input_pwd_view);
        pwdView.setPwd(true);
        pwdView.setStrokeWidth(5);
        pwdView.setStrokeColor(0xffc7c7cc);
        pwdView.setBackgroundColor(context.getResources().getColor(R.color.bg_ui_base));
        pwdView.setLineColor(context.getResources().getColor(R.color.bg_ui_base));
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                popView.findViewById(R.id.input_pwd_cancle_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The wording depends on the host. A SmallChangeTopupActivity context gets
                        // top-up texts and any other context gets payment texts. The left button
                        // means continue and the right button means cancel.
                        String cancleMsg = "";
                        String leftMsg = "";
                        String rightMsg = "";
                        if (context instanceof SmallChangeTopupActivity) {
                            cancleMsg = "确定取消充值吗？";
                            leftMsg = "继续充值";
                            rightMsg = "取消充值";
                        } else {
                            cancleMsg = "确定取消支付吗？";
                            leftMsg = "继续支付";
                            rightMsg = "取消支付";
                        }
                        // Stored in the static cancleAnimationDialog because the listener below
                        // needs the dialog it belongs to. A local variable would not yet be
                        // definitely assigned inside its own initializer, which Java rejects. Each
                        // tap on the cancel icon builds a new confirm dialog and overwrites this
                        // reference.
                        cancleAnimationDialog = AnimationDialogFactory.creatSimpleSure(context, cancleMsg, leftMsg, rightMsg, new AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View view, Object... objects) {
                                // Runs for either button of the confirm dialog, before the index
                                // is checked.
                                HttpPayFlowUtil.closeProgressDialogUtil();
                                // objects[0] is the Integer index that the five-argument
                                // creatSimpleSure passes: 0 for the left button and 1 for the
                                // right.
                                int position = (Integer) objects[0];
                                // Only the right button dismisses the confirm dialog, sends
                                // payResult with true and a give-up message through
                                // MessageManager, and then closes the password dialog.
                                if (position == 1) {
                                    cancleAnimationDialog.dismiss();
                                    MessageManager.manager().sendMessage("payResult", true, new Object[]{"你已放弃支付"});
                                    animationDialog.closeDialog();
                                }
                            }
                        });
                        cancleAnimationDialog.showDialog();
                    }
                });
                // The finished password arrives as objects[0] with a null view. isPwdInput is left
                // empty, so partial input is not reported.
                pwdView.setPwdCompleteListener(new SQBJPwdView.PwdCompleteListener() {
                    @Override
                    public void completePwdInput(String text) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(null, text);
                        }
                    }

                    @Override
                    public void isPwdInput(String text) {

                    }
                });

                // Each tap on the pad schedules rest() to run 250 ms later on the main thread.
                pwdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pwdView.rest();
                            }
                        }, 250);
                    }
                });
                // The same delayed rest() runs once when setEvent is called, after the handlers
                // above are attached.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdView.rest();
                    }
                }, 250);

            }
        });
        return animationDialog;
    }


    /**
     * Two-action sheet that reports 2 for set-disable and 3 for set-cancel, not 0 and 1.
     * setBackKeyClose(true) is applied and no pull style is set.
     */
    public static AnimationDialog creatOperatorMember(final Context context, final AnimationDialogEventListener
            animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_operator_member, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog dialog = new AnimationDialog(context, view);
        dialog.setBackKeyClose(true);
        dialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... args) {
                view.findViewById(R.id.operator_member_set_disable_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 2);
                        }
                    }
                });
                view.findViewById(R.id.operator_member_set_cancle_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 3);
                        }
                    }
                });
            }
        });
        return dialog;
    }


    /**
     * Confirm dialog opened from the password pad's cancel icon; it is static so its own listener
     * can dismiss it. Java allows the earlier use because method bodies may read a static field
     * declared later in the class.
     */
    private static AnimationDialog cancleAnimationDialog;

    /**
     * Five-argument form: a centered message dialog whose cancel button and divider appear only
     * when StringUtil.isNotEmpty accepts cancle. Cancel reports 0 and sure reports 1. A
     * six-argument overload adds a title, so the argument count decides which layout is used.
     */
    public static AnimationDialog creatSimpleSure(final Context context, String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_sure, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(message);

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        View diverView = view.findViewById(R.id.simple_sure_diver);
        // The button and its divider are toggled together, so when cancle is rejected only the
        // sure button remains.
        if (StringUtil.isNotEmpty(cancle)) {
            diverView.setVisibility(View.VISIBLE);
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            diverView.setVisibility(View.GONE);
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }

    /**
     * 分享我的金豆弹框
     */
    public static AnimationDialog creatGoldBean(final Context context, String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        // Same flow as the five-argument creatSimpleSure, but on dialog_simple_goldbean with no
        // divider to toggle. Only the cancel button is hidden when cancle is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_goldbean, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(message);

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        if (StringUtil.isNotEmpty(cancle)) {
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }

    /**
     * Description: 剥离弹框,用于微信关注公众号<p>
     */
    public static AnimationDialog creatWxAccount(final Context context, String wxName, String headpic, String message, String cancle,
                                                 String sure, final AnimationDialogEventListener animationDialogEventListener) {
        // Adds a name and an avatar to the two-button pattern. headpic is loaded through
        // SimpleDraweeView.setImageURI only when it is non-empty; otherwise the layout's own image
        // stays.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wxaccount, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView sdvWxLogo = (SimpleDraweeView) view.findViewById(R.id.wxLogo);
        TextView wxNameTv = (TextView) view.findViewById(R.id.tvWxName);
        wxNameTv.setText(wxName);
        if (StringUtil.isNotEmpty(headpic)) {
            sdvWxLogo.setImageURI(headpic);
        }
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(message);

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        if (StringUtil.isNotEmpty(cancle)) {
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }

    /**
     * Description: 开启通知弹框 <p>
     */
    public static AnimationDialog creatOpenNotifyDialog(final Context context, String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        // Behaves the same as creatGoldBean and inflates the same dialog_simple_goldbean layout,
        // so a change to that layout affects both.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_goldbean, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(message);

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        if (StringUtil.isNotEmpty(cancle)) {
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }


    /**
     * Description: 短信验证码提醒弹框 <p>
     */
    public static AnimationDialog creatSmsCodeHintDailog(final Context context, String title, String message) {
        // Informational dialog with no listener. The sure text dismisses it directly, and outside
        // taps are switched off.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_smscode_hint, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.smscode_hint_title_txt);
        dialog_title.setText(title);
        TextView dialog_msg = (TextView) view.findViewById(R.id.smscode_hint_message_txt);
        dialog_msg.setText(message);
        final TextView dialog_sure = (TextView) view.findViewById(R.id.smscode_hint_sure_txt);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes through dismiss() directly; the caller receives no callback.
                        animationDialog.dismiss();
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }


    /**
     * 带标题和内容的取消确定弹框
     * dialog_simple_sure1.xml
     */
    public static AnimationDialog creatSimpleSure1(final Context context, String title, String hint,
                                                   String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        // Title-plus-message version of the two-button dialog on dialog_simple_sure1. The cancel
        // button and divider follow cancle as in creatSimpleSure; cancel reports 0 and sure
        // reports 1.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_sure1, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(title);
        TextView messageText = ((TextView) view.findViewById(R.id.simple_sure_message_txt));
        messageText.setText(message);
        messageText.invalidate();

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        View diverView = view.findViewById(R.id.simple_sure_diver);
        if (StringUtil.isNotEmpty(cancle)) {
            diverView.setVisibility(View.VISIBLE);
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            diverView.setVisibility(View.GONE);
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }

    /**
     * 取消确定弹框/针对内容需要居中的
     * dialog_simple_sure_content_center.xml
     */
    public static AnimationDialog creatSimpleSure(final Context context, String title, String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        // Six-argument overload: the extra title sits above a message in
        // dialog_simple_sure_content_center. The button rules and indices match the five-argument
        // form.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_sure_content_center, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(title);

        TextView dialog_message = ((TextView) view.findViewById(R.id.simple_sure_message_txt));

        dialog_message.setText(message);
        dialog_message.invalidate();

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        View diverView = view.findViewById(R.id.simple_sure_diver);
        if (StringUtil.isNotEmpty(cancle)) {
            diverView.setVisibility(View.VISIBLE);
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            diverView.setVisibility(View.GONE);
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }

    /**
     * Index 0 is cancel and 1 is sure; with sure, objects[1] is the typed text. hint and message
     * go into the input as its hint and its starting text.
     * The cancel button and divider are hidden when cancle is empty.
     */
    public static AnimationDialog creatInputDialog(final Context context, String title, String hint, String message, String cancle, String sure, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dialog_title = (TextView) view.findViewById(R.id.simple_sure_title_txt);
        dialog_title.setText(title);

        // Final so the sure handler reads the text at the moment of the click, not the starting
        // text set here.
        final EditText etInput = (EditText) view.findViewById(R.id.etInput);
        etInput.setHint(hint);
        etInput.setText(message);

        final TextView dialog_cancle = (TextView) view.findViewById(R.id.simple_sure_cancle_txt);
        View diverView = view.findViewById(R.id.simple_sure_diver);
        if (StringUtil.isNotEmpty(cancle)) {
            diverView.setVisibility(View.VISIBLE);
            dialog_cancle.setVisibility(View.VISIBLE);
            dialog_cancle.setText(cancle);
        } else {
            diverView.setVisibility(View.GONE);
            dialog_cancle.setVisibility(View.GONE);
        }

        final TextView dialog_sure = (TextView) view.findViewById(R.id.simple_sure_sure_txt);
        dialog_sure.setText(sure);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1, etInput.getText().toString());
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;

    }

    /**
     * Dialog from the most recent showSimpleSure call. Methods that declare a local
     * animationDialog shadow this field, so only showSimpleSure reads or writes it.
     */
    private static AnimationDialog animationDialog;

    /**
     * Builds and shows a cancel/confirm dialog whose two buttons both dismiss it and report
     * nothing to the caller. The listener reads the static field at click time, so it dismisses
     * whichever dialog the field holds then.
     */
    public static void showSimpleSure(final Context context, String message) {
        animationDialog = AnimationDialogFactory.creatSimpleSure(context, message, "取消", "确认", new AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objects) {
                animationDialog.dismiss();
            }
        });
        animationDialog.showDialog();
    }

    public static View getEmptyView(Context context, String hintMsg) {

        // Wraps HintView with hintMsg and makes it fill its parent in both directions.
        HintView hintView = new HintView(context, hintMsg);
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return hintView;
    }

    public static View getEmptyView(Context context, HintView.HintTypeEnum hte) {

        // Same as the message form, but the HintTypeEnum value selects the hint instead.
        HintView hintView = new HintView(context, hte);
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return hintView;
    }

    public static View getEmptyView(Context context, HintView.OptImp optImp) {

        // Uses the HINT_TYPE_NOT_NET type in every call and hands optImp to HintView.
        HintView hintView = new HintView(context, HintView.HintTypeEnum.HINT_TYPE_NOT_NET, optImp);
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return hintView;
    }

    /**
     * Delegates to the message form with an empty message.
     */
    public static View getEmptyView(Context context) {
        return getEmptyView(context, "");
    }

    public static AnimationDialog creatDefaultFamilyMember(final Context context, List<UserFamilyMemberFamilyItem> list, final AnimationDialogEventListener animationDialogEventListener) {
        // Side drawer listing family members to choose from. Each UserFamilyMemberFamilyItem is
        // copied into a FamilyMemberModel, and the adapter is put in its select state. A pick
        // reports the root view with the chosen model as objects[0]. The drawer pulls from the
        // right and closes when its container is clicked.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_default_family_member, null);
        ListView listView = (ListView) view.findViewById(R.id.default_family_member_lv);

        final FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter();
        familyMemberAdapter.setContext(context);
        familyMemberAdapter.setState("select");

        ArrayList<FamilyMemberModel> familySelectList = new ArrayList<>();
        // A null list throws at list.size(), and an empty list gives an empty drawer. The order of
        // list is kept.
        for (int i = 0; i < list.size(); i++) {
            UserFamilyMemberFamilyItem userFamilyMemberFamilyItem = list.get(i);
            FamilyMemberModel familyMemberModel = new FamilyMemberModel();
            familyMemberModel.setMemberMobile(userFamilyMemberFamilyItem.getPhone());
            familyMemberModel.setNickName(userFamilyMemberFamilyItem.getNickName());
            // isSelf is stored as the landlord flag and remarkRelationship as the relation mark.
            // Phone and nickname are copied unchanged.
            familyMemberModel.setIsLandlord(userFamilyMemberFamilyItem.getIsSelf());
            familyMemberModel.setReationMark(userFamilyMemberFamilyItem.getRemarkRelationship());
            familySelectList.add(familyMemberModel);
        }
        familyMemberAdapter.setList(familySelectList);

        familyMemberAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                if (animationDialogEventListener != null) {
                    // Relies on the adapter passing the model at objects[1]; any other type there
                    // throws ClassCastException. Returns false to the adapter.
                    animationDialogEventListener.clickAnimationView(view, (FamilyMemberModel) objects[1]);
                }
                return false;
            }
        });
        listView.setAdapter(familyMemberAdapter);

        // The width is the window width less 60dp. For example, if diptopx(60) is 180 on a
        // 1080-wide window, the drawer is 900 pixels wide. Its height matches the parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.getWindowWidth(context) - MathUtil.diptopx(context, 60.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        // A container click calls closeDialog, not dismiss; no listener is told.
        animationDialog.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDialog.closeDialog();
            }
        });
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_RIGHT);
        return animationDialog;
    }

    /**
     * Two-button hint: complete reports 0 and back-to-QR-code reports 1. No pull style or
     * outside-tap setting is applied.
     */
    public static AnimationDialog creatSureQrCode(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_un_qrcode_hint, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View popView, Object... objects) {
                popView.findViewById(R.id.un_qrcode_hint_sure_complete_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                popView.findViewById(R.id.un_qrcode_hint_back_qrcode_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }

    /**
     * Verification-code choice: the SMS row reports 0 and the voice row 1. setBackKeyClose(true)
     * is applied and it pulls from the center.
     */
    public static AnimationDialog creatSmsCodeDialog(final Context context, final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_sms_code, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setBackKeyClose(true);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... args) {
                view.findViewById(R.id.login_sms_code_sms_ly).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 0);
                        }
                    }
                });
                view.findViewById(R.id.login_sms_code_voice_ly).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 1);
                        }
                    }
                });
            }
        });

        return animationDialog;
    }

    /**
     * The message text view also serves as the action button and reports 0; cancel reports 1.
     * setBackKeyClose(false) is applied and the sheet pulls from the bottom.
     */
    public static AnimationDialog creatNfcOperationDialog(final Context context, String message,
                                                          final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nfc_operation, null);
        TextView optText = (TextView) view.findViewById(R.id.nfc_operation_opt_txt);
        optText.setText(message);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setBackKeyClose(false);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... args) {
                view.findViewById(R.id.nfc_operation_opt_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 0);
                        }
                    }
                });
                view.findViewById(R.id.nfc_operation_cancle_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(v, 1);
                        }
                    }
                });
            }
        });
        return animationDialog;
    }


    /**
     * Title and message with a left button, and its divider, shown only for a non-empty
     * leftBtnStr. Left reports 0 and right reports 1, and outside taps are switched off.
     */
    public static AnimationDialog creatMsgDialog(final Context context, final String title,
                                                 final String message, String leftBtnStr, String rightBtnStr,
                                                 final AnimationDialogEventListener animationDialogEventListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleText = (TextView) view.findViewById(R.id.msg_dialog_title);
        titleText.setText(title);
        TextView msgText = (TextView) view.findViewById(R.id.msg_dialog_msg);
        msgText.setText(message);
        final TextView leftBtn = (TextView) view.findViewById(R.id.msg_dialog_leftBtn);
        View diverView = view.findViewById(R.id.simple_sure_diver);
        // The left button and divider are hidden together. Its handler is still attached, but the
        // hidden button cannot be tapped, so only index 1 is reachable.
        if (StringUtil.isNotEmpty(leftBtnStr)) {
            diverView.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftBtnStr);
        } else {
            diverView.setVisibility(View.GONE);
            leftBtn.setVisibility(View.GONE);
        }

        final TextView rightBtn = (TextView) view.findViewById(R.id.msg_dialog_rightBtn);
        rightBtn.setText(rightBtnStr);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 0);
                        }
                    }
                });
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (animationDialogEventListener != null) {
                            animationDialogEventListener.clickAnimationView(view, 1);
                        }
                    }
                });
            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }


    /**
     * Message dialog with a single acknowledge text that dismisses the dialog itself. It takes no
     * listener, so the caller is never told it was closed.
     */
    public static AnimationDialog creatToastDailog(final Context context, final String hintMsg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView tvKnow = (TextView) view.findViewById(R.id.tvKnow);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(hintMsg);
        final AnimationDialog animationDialog = new AnimationDialog(context, view);
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View view, Object... objects) {
                tvKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        animationDialog.dismiss();

                    }
                });

            }
        });
        animationDialog.setOutSideCancle(false);
        return animationDialog;
    }
}
