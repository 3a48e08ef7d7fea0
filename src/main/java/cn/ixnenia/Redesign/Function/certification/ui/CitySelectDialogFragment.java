/*
 * Declares an empty BaseFragment subclass with no members of its own.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import cn.ixnenia.Redesign.Base.BaseFragment;

public class CitySelectDialogFragment extends BaseFragment {
}
