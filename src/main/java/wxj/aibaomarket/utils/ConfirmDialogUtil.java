/*
 * Creates a ConfirmOrCancelDialog, shows it at once and returns it, using either the dialog's
 * default cancel and confirm texts or caller-supplied ones.
 */
package wxj.aibaomarket.utils;

import android.content.Context;

import wxj.aibaomarket.view.ConfirmOrCancelDialog;

public class ConfirmDialogUtil {

    public static ConfirmOrCancelDialog showDefaultConfirmDialog(Context context, String title, String content) {
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(context, title, content);
        confirmOrCancelDialog.show();
        // The click listener can still be attached after show(), since the buttons only read it
        // when they are clicked.
        return confirmOrCancelDialog;
    }

    public static ConfirmOrCancelDialog showConfirmDialog(Context context, String title, String content, String
            btnCancelStr, String
                                                                  btnSureStr) {
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(context, title, content, btnCancelStr,
                btnSureStr);
        confirmOrCancelDialog.show();
        return confirmOrCancelDialog;
    }


}
