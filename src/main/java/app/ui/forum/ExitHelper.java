/*
 * Finishes the activity held in BaseActivity.current; does nothing when none is set.
 */
package app.ui.forum;

public class ExitHelper {
    public static void onExit() {
        if (BaseActivity.current != null) {
            BaseActivity.current.finish();
        }
    }
}
