/*
 * Alert dialog built from a DialogInfo's title and message, with one positive button that
 * dismisses it; the event field is not used here.
 */
package app.core.dialog;

import android.app.AlertDialog;
import android.content.Context;

import at.tianya.conf.alert.DialogInfo;

public class InfoDialog extends AlertDialog {
    public InfoDialog(Context context, DialogInfo info) {
        super(context);
        setTitle(info.title);
        setMessage(info.message);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
