/*
 * Robolectric tests for messages and the plumbing around BaseActivity: server dialogs bound
 * through JsonBinder, the styled toast, touch counting across pause and resume, the intent hook in
 * startActivity, and Pair equality. Start launches MainActivity, and Robolectric shadows read back
 * dialogs, toasts, logs and started intents.
 */
package app.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.base.IntentHook;
import app.core.route.Router;
import app.data.model.Pair;
import app.tools.touch.TouchRecorder;

import at.tianya.conf.alert.ToastInfo;
import at.tianya.json.JsonBinder;

import forum.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void serverDialogShowsIsTrackedAndShowsAgain() throws Exception {
        // The fragment takes answer keys like any bound callback.
        BaseFragment fragment = Start.launch(new Intent()).currentFragment();
        // A dialog with an event shows and writes one Tracker log line.
        JsonBinder.bind(fragment, new JSONObject("{\"dialog\": {\"title\": \"公告\", \"message\": \"维护\", \"event\": \"notice\"}}"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("公告", shadowOf(dialog).getTitle());
        assertEquals("维护", shadowOf(dialog).getMessage());
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        dialog.dismiss();
        // After it is dismissed, showPendingDialog shows the same dialog again.
        fragment.showPendingDialog();
        assertTrue(dialog.isShowing());
        // A dialog without an event adds no Tracker line; the toast key shows its string.
        JsonBinder.bind(fragment, new JSONObject("{\"dialog\": {\"title\": \"无事件\"}, \"toast\": \"你好\"}"));
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styledToastIsWhiteCentredAndReplacesTheLastOne() {
        MainActivity activity = Start.launch(new Intent());
        BaseActivity.showToastMessage("第一条");
        // Kept so the test can check the next toast cancels it.
        Toast first = activity.toast;
        ToastInfo info = new ToastInfo();
        info.message = "已保存";
        info.duration = Toast.LENGTH_LONG;
        BaseActivity.showToast(info);
        // Showing a new toast cancels the previous one.
        assertTrue(shadowOf(first).isCancelled());
        TextView view = (TextView) activity.toast.getView();
        assertEquals("已保存", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(Gravity.CENTER, view.getGravity());
        assertEquals(Toast.LENGTH_LONG, activity.toast.getDuration());
    }

    @Test
    public void touchesAreCountedSavedAndRestored() {
        // setup drives the activity through to resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move, move, up at one point, each dispatched through the activity.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        // Pausing copies the activity's counters into the presenter.
        controller.pause();
        assertEquals(1, activity.presenter.getTouchDownCount());
        // The up count includes the two moves.
        assertEquals(3, activity.presenter.getTouchUpCount());
        activity.presenter.setTouchUpCount(7);
        controller.resume();
        // Resuming copies the presenter back, so the changed value wins.
        assertEquals(7, activity.touchUpCount);
        // The recorder is shared and keeps growing across tests, so only its last four entries are
        // compared.
        int size = TouchRecorder.instance.actions.size();
        // Masked actions: down 0, move 2, move 2, up 1.
        assertEquals(Arrays.asList(0, 2, 2, 1), TouchRecorder.instance.actions.subList(size - 4, size));
    }

    @Test
    public void startActivityHooksTheIntentAndStartsEvenWhenTheHookFails() {
        MainActivity activity = Start.launch(new Intent());
        Router.navigate(activity, "thread&id=1");
        // navigate goes through the activity's startActivity, which applies the hook.
        assertEquals("at.tianya", shadowOf(activity).getNextStartedActivity().getPackage());
        // The started route is logged under CallHelper.
        assertTrue(ShadowLog.getLogsForTag("CallHelper").get(0).msg.endsWith("tianya://open?target=thread&id=1"));
        // Temporarily installs a hook that always throws.
        IntentHook.instance = new IntentHook() {
            @Override
            public void handle(Intent intent) {
                throw new IllegalStateException();
            }
        };
        // The activity still starts the intent when the hook throws.
        activity.startActivity(new Intent("forum.TEST"));
        // Restored before asserting, so a failed assertion cannot leave the throwing hook in place
        // for other tests.
        IntentHook.instance = new IntentHook();
        assertEquals("forum.TEST", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pairsAreEqualByBothFieldsNullsIncluded() {
        // Nulls in the same slot count as equal.
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        // (null, null) hashes to 31*(31*1+0)+0 = 961, each null counting as 0.
        assertEquals(961, new Pair<>(null, null).hashCode());
        // The same formula with "a" and 1.
        assertEquals(31 * (31 + "a".hashCode()) + 1, new Pair<>("a", 1).hashCode());
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        assertNotEquals(new Pair<>(null, 1), new Pair<>("a", 1));
        // A list holding the same items is not a Pair.
        assertNotEquals(new Pair<>("a", 1), Arrays.asList("a", 1));
    }
}
