/*
 * Guide page that highlights the first entry of the access-control list. When the guide sits
 * inside an AccessControlListFragment, the page asks that fragment for the entry's bounds, draws a
 * highlight drawable of that size and pushes it down by the entry's top offset. Pressing "next
 * step" hands this page's index to the parent guide.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;

import com.dalverix.door.graphics.GuideOfAccessControlDrawable;

/**
 * 门禁引导中指向门禁列表第一项的一页：在列表项的位置挖出一个圆角矩形高亮，点击“下一步”继续。
 * 位置由 AccessControlListFragment.getSize() 给出（引导对话框的父 Fragment）
 */
public class GuidePager2 extends Fragment implements View.OnClickListener {

    public static Fragment newInstance(int index, boolean hasBluetooth) {
        Fragment fragment = new GuidePager2();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("hasBluetooth", hasBluetooth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_pager_2, container, false);
        view.findViewById(R.id.next_step).setOnClickListener(this);
        Fragment guide = getParentFragment();
        // The check goes two levels up: the parent is the guide, and the guide's parent must be
        // the list fragment. Under any other host the anchor image stays as the layout defines it.
        if (guide != null && guide.getParentFragment() instanceof AccessControlListFragment) {
            AnchorInfo anchorInfo = ((AccessControlListFragment) guide.getParentFragment()).getSize();
            ImageView anchor = (ImageView) view.findViewById(R.id.guide_anchor);
            anchor.setImageDrawable(new GuideOfAccessControlDrawable(view.getContext(), anchorInfo.getWidth(), anchorInfo.getHeight()));
            // The cast requires guide_anchor to be a direct child of a RelativeLayout in
            // guide_pager_2.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) anchor.getLayoutParams();
            // Only the vertical position is set; horizontal placement stays as the layout gives
            // it.
            params.topMargin = anchorInfo.getTop();
            anchor.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int index = getArguments().getInt("index");
        GuideOfAccessControl fragment = (GuideOfAccessControl) getParentFragment();
        fragment.goToNextStep(index);
    }

    /**
     * 引导高亮框的位置和大小（像素）
     */
    public static class AnchorInfo {
        /**
         * Used directly as the anchor's topMargin, so it must be measured in the same frame as the
         * page's RelativeLayout.
         */
        private int top;
        private int width;
        private int height;

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
