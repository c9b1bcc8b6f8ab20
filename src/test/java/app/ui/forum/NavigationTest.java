/*
 * Robolectric tests that drive MainActivity, launched through Start.launch, through fragment
 * navigation, the back key and deep links. Page keeps the last Uri it is handed, and Other is the
 * same fragment under another type. Commits only queue transactions, so each push, show, replace
 * or add is followed by idle() before anything is asserted, while closes are asserted at once.
 */
package app.ui.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import compat.fragment.core.UiFragmentManagerImpl;

import app.base.Ids;
import app.util.Permissions;

import at.tianya.R;
import at.tianya.conf.alert.DialogInfo;

import forum.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    public static class Page extends BaseFragment {
        Uri uri;

        @Override
        public int getLayoutResId() {
            return R.layout.toast;
        }

        @Override
        public void handleUri(Uri uri, String source) {
            this.uri = uri;
        }
    }

    public static class Other extends Page {
    }

    /** Runs the committed transactions now, before any frame could finish their animations. */
    static void idle() {
        ((UiFragmentManagerImpl) BaseActivity.current.getSupportFragmentManager()).execPendingActions();
    }

    @Test
    public void fragmentsStackAnimateAndClose() {
        // Two activities are launched and the first is destroyed before any navigation, so the
        // static BaseActivity calls and idle() below must still reach the second one.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = Start.launch(new Intent());
        first.destroy();
        BaseActivity.showFragment(null);
        ViewGroup container = activity.findViewById(Ids.fragment);
        Page page = new Page();
        BaseActivity.pushFragmentOnCurrent(page);
        idle();
        BaseActivity.pushFragmentOnCurrent(new Page());
        idle();
        // The second push leaves currentFragment() on the first Page, and the second pushed view,
        // child 1, is the one checked for the slide-in.
        assertSame(page, activity.currentFragment());
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1).getAnimation() instanceof TranslateAnimation);

        Other other = new Other();
        BaseActivity.showFragment(other);
        idle();
        View view = container.getChildAt(2);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        // No idle() runs here: the close is asserted at once, with the view already detached from
        // the container but still holding an AlphaAnimation.
        other.closeFragment();
        assertSame(page, activity.currentFragment());
        assertEquals(2, container.getChildCount());
        assertTrue(view.getAnimation() instanceof AlphaAnimation && view.getParent() == null);

        BaseActivity.replaceFragment(new Other());
        idle();
        assertEquals(3, container.getChildCount());
        // The count drops by two, from three to one, so closing page removes more than its own
        // view.
        page.closeFragment();
        assertEquals(1, container.getChildCount());

        // The same page instance is added again after being closed; the second close below leaves
        // it current, with one child in the container.
        activity.addFragment(page);
        idle();
        assertSame(page, activity.currentFragment());
        assertEquals(1, container.getChildCount());
        page.closeFragment();
        assertSame(page, activity.currentFragment());
    }

    @Test
    public void backPressClosesTheDialogThenToastsThenExits() {
        MainActivity activity = Start.launch(new Intent());
        activity.displayDialog(new DialogInfo());
        activity.onBackPressed();
        assertFalse(activity.dialog.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moving the last press 2300 ms into the past makes the next press count as a first one
        // again, so it shows a second toast instead of exiting; the press after that comes within
        // the window and finishes the activity.
        activity.lastBackPress -= 2300;
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksReachTheirTargets() {
        MainActivity activity = Start.launch(new Intent().setData(Uri.parse("tianya://open?target=request_permission")));
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(Permissions.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(activity.handleUri(Uri.parse("tianya://open?target=request_storage_permission"), "test"));
        assertArrayEquals(Permissions.STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        Page page = new Page();
        BaseActivity.pushFragmentOnCurrent(page);
        idle();
        Uri top = Uri.parse("tianya://open?target=top");
        // A top link that arrives as a new intent is handed to the current fragment as the same
        // Uri object.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, top));
        assertSame(top, page.uri);
        // With no dialog open, a back link acts like a first back press and shows the exit toast.
        assertTrue(activity.handleUri(Uri.parse("tianya://open?target=back"), "test"));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.handleUri(Uri.parse("tianya://open?target=nowhere"), "test"));
        // The scheme is checked as well as the target: the same top target over https is rejected.
        assertFalse(activity.handleUri(Uri.parse("https://open?target=top"), "test"));
    }
}
