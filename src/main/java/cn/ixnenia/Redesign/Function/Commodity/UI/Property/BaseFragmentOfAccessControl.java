/*
 * Base for access-control fragments: by default the right button is hidden, has no text and does
 * nothing, and subclasses override these hooks.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;

import com.soltelor.ljy.frame.base.BaseFragment;

public class BaseFragmentOfAccessControl extends BaseFragment {


    protected int getRightBtnVisibility(){
        return View.GONE;
    }

    protected String getRightText(){
        return "";
    }
    protected void rightBtnAction(){}
}
