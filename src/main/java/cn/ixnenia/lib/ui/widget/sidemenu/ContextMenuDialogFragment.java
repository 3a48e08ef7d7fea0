/*
 * A dialog fragment that shows a vertical menu pinned to the screen's top right, built in code
 * from MenuParams. The host activity receives clicks if it implements OnMenuItemClickListener,
 * which onAttach picks up. Each click reports the row's position, then dismisses the menu. The
 * parameters are passed only through newInstance and held in a field, so a fragment the system
 * recreates has none and closes itself in onCreate.
 */
package cn.ixnenia.lib.ui.widget.sidemenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.lib.ui.widget.sidemenu.interfaces.OnMenuItemClickListener;

import java.util.List;

/**
 * 右上角弹出的侧边菜单。宿主Activity实现 OnMenuItemClickListener 即可收到点击的菜单位置；
 * 点击菜单项后菜单关闭
 */
public class ContextMenuDialogFragment extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so it is null after the system recreates the
     * fragment.
     */
    private MenuParams mMenuParams;
    private OnMenuItemClickListener mItemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.mMenuParams = menuParams;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null. Clicks then only dismiss the
        // menu.
        if (context instanceof OnMenuItemClickListener) {
            mItemClickListener = (OnMenuItemClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建时没有菜单参数，关闭而不显示空菜单
        if (mMenuParams == null) {
            // Turning showsDialog off keeps a dialog window from being built for the recreated
            // fragment. The removal tolerates state that was already saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches close the menu only when the params allow it; with null params they
        // never do.
        dialog.setCanceledOnTouchOutside(mMenuParams != null && mMenuParams.isClosableOutside());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent window background leaves only the white item rows visible.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menuLayout = new LinearLayout(getActivity());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // Missing params or a null item list give an empty layout instead of failing.
        if (mMenuParams == null || mMenuParams.getMenuObjects() == null) {
            return menuLayout;
        }
        // A positive action bar size becomes each row's fixed height and the icon's width. Zero or
        // less leaves rows wrapping their content.
        int itemHeight = mMenuParams.getActionBarSize() > 0 ? mMenuParams.getActionBarSize() : ViewGroup.LayoutParams.WRAP_CONTENT;
        List<MenuObject> menuObjects = mMenuParams.getMenuObjects();
        for (int i = 0; i < menuObjects.size(); i++) {
            View item = createItem(menuObjects.get(i), itemHeight);
            // The index is copied to a final local so each row's listener reports its own
            // position.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onMenuItemClick(v, position);
                    }
                    // The menu is dismissed after notifying the listener, and also when there is
                    // none.
                    dismiss();
                }
            });
            menuLayout.addView(item);
            // 菜单项依次展开
            item.setAlpha(0f);
            item.animate().alpha(1f).setStartDelay(i * 80L).setDuration(240)
                    .setInterpolator(new HesitateInterpolator()).start();
        }
        return menuLayout;
    }

    private View createItem(MenuObject menuObject, int itemHeight) {
        LinearLayout item = new LinearLayout(getActivity());
        item.setOrientation(LinearLayout.HORIZONTAL);
        // Rows are right-aligned: the title sits left of the icon, against the right edge.
        item.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        item.setBackgroundColor(Color.WHITE);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

        TextView title = new TextView(getActivity());
        title.setText(menuObject.getTitle());
        title.setTextColor(Color.DKGRAY);
        // These 24s are raw pixels, not dp.
        title.setPadding(24, 0, 24, 0);
        item.addView(title);

        ImageView icon = new ImageView(getActivity());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon sources are checked in the order bitmap, drawable, resource, and the first one
        // set wins. A zero resource counts as none, and then the icon stays empty.
        if (menuObject.getBitmap() != null) {
            icon.setImageBitmap(menuObject.getBitmap());
        } else if (menuObject.getDrawable() != null) {
            icon.setImageDrawable(menuObject.getDrawable());
        } else if (menuObject.getResource() != 0) {
            icon.setImageResource(menuObject.getResource());
        }
        item.addView(icon, new LinearLayout.LayoutParams(itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return item;
    }
}
