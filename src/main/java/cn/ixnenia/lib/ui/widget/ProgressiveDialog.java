/*
 * Exposes the base loading dialog in this package, passing the context and message straight to it.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;

/**
 * 加载对话框，见 cn.ixnenia.view.ProgressiveDialog
 */
public class ProgressiveDialog extends cn.ixnenia.view.ProgressiveDialog {

    public ProgressiveDialog(Context context, String message) {
        super(context, message);
    }
}
