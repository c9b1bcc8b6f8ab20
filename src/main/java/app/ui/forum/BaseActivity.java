/*
 * Base screen that stacks fragments in one container, Ids.fragment, and routes fragment navigation
 * through switchFragment. The static current points at the live instance, and every static helper
 * (showToast, showDialog, showFragment, replaceFragment, pushFragmentOnCurrent, showToastMessage)
 * acts on it and does nothing when it is null. Touch counts live in fields, are written to the
 * presenter in onPause and onDestroy and read back in onResume, so the presenter must be assigned
 * before the first onResume. Back presses go first to a visible dialog, then to the top fragment,
 * then to a two-press exit.
 */
package app.ui.forum;

import compat.content.core.PermissionCompat;
import compat.fragment.core.UiBackStackRecord;
import compat.fragment.core.UiFragment;
import compat.fragment.core.UiFragmentManager;
import compat.fragment.core.UiFragmentManagerImpl;
import compat.fragment.core.UiTransaction;
import compat.ui.core.CompatActivity;
import compat.ui.core.Helpers;
import compat.ui.core.ThemeDelegate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import app.base.Anims;
import app.base.Ids;
import app.base.IntentHook;
import app.base.Layouts;
import app.core.dialog.InfoDialog;
import app.core.presenter.Presenter;
import app.core.route.Router;
import app.data.ScreenInfo;
import app.data.Tracker;
import app.tools.touch.TouchRecorder;
import app.util.Permissions;
import app.util.TimeUtils;

import at.tianya.conf.alert.DialogInfo;
import at.tianya.conf.alert.ToastInfo;

import common.lib.shared.util.CallHelper;

public abstract class BaseActivity<T extends Presenter> extends CompatActivity {

    public static BaseActivity current;
    public Dialog dialog;
    public T presenter;
    public int touchDownCount;
    public int touchUpCount;
    /**
     * Time in milliseconds of the back press that showed the exit prompt; starts at 0.
     */
    public long lastBackPress;

    /**
     * Toast from the latest showStyledToast, cancelled before the next one is shown.
     */
    public Toast toast;
    /**
     * Read in onCreate after super.onCreate, so a subclass must set it in a field initializer or
     * constructor for it to take effect.
     */
    public boolean statusBarLight;

    /**
     * 显示 dialog
     */
    public void displayDialog(DialogInfo info) {
        // Kept in a field so back presses and showPendingDialog can reach it; an earlier dialog
        // is dismissed first.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new InfoDialog(this, info);
        dialog.show();

        // TextUtils.isEmpty skips tracking for both a null and a zero-length event.
        String event = info.getEvent();
        if (!TextUtils.isEmpty(event)) {
            Tracker.track("dialog", event, null, null);
        }
    }

    public void addFragment(UiFragment fragment) {
        // Adds the fragment under its simple class name and never marks the transaction for the
        // back stack, unlike switchFragment; the zero-id check runs only after the transaction has
        // been opened.
        UiTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int id = Ids.fragment;
        String tag = fragment.getClass().getSimpleName();
        if (id == 0) {
            throw new IllegalArgumentException(
                "Must use non-zero containerViewId");
        }
        fragmentTransaction.addOperation(id, fragment, tag, 2);
        ((UiBackStackRecord) fragmentTransaction).commitInternal(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One TouchRecorder is shared through a static field; it is built with whichever activity
        // first receives a touch and is not rebuilt for later activities.
        if (TouchRecorder.instance == null) {
            TouchRecorder.instance = new TouchRecorder(this);
        }
        TouchRecorder.instance.onTouch(null, ev);

        // Each ACTION_DOWN adds one to touchDownCount; every other action, moves and cancels
        // included, adds one to touchUpCount.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownCount++;
        } else {
            touchUpCount++;
        }
        // Recording and counting never consume the event; it is always passed on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        try {
            boolean handled = false;
            // The dialog takes the press only when it is showing and its decor view is VISIBLE;
            // otherwise the press falls through to the top fragment.
            if (dialog != null && dialog.isShowing()) {
                // 判断 dialog 显示
                Window window = dialog.getWindow();
                View view = window.getDecorView();
                if (view.getVisibility() == View.VISIBLE) {
                    dialog.onBackPressed();
                    handled = true;
                }
            }
            if (!handled) {
                BaseFragment fragment = currentFragment();
                if (fragment == null || !fragment.handleBackPress()) {
                    // When TimeUtils.isElapsed reports 2200 ms passed since lastBackPress, the
                    // press only records the time and shows the prompt; a press inside that window
                    // runs onBackFallback and then ExitHelper.onExit. Example, reading isElapsed
                    // by its name: presses at 10000 and 11500 ms exit on the second, while presses
                    // at 10000 and 13000 ms only prompt again.
                    if (TimeUtils.isElapsed(lastBackPress, 2200L)) {
                        lastBackPress = System.currentTimeMillis();
                        showToastMessage("再按一次退出");
                    } else {
                        onBackFallback();
                        ExitHelper.onExit();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarLight) {
            /* 设置夜间主题 */
            ThemeDelegate.setDefaultNightMode(2);
        }
        Helpers.Util.setLightStatusBar(getWindow(), statusBarLight);

        // Set before setContentView and routing, so static helpers called while the layout
        // inflates or while the launch URI is routed already target this activity.
        current = this;
        setContentView(Layouts.activity_main);

        // A launch intent with a data URI is routed with source "intent"; onNewIntent does the
        // same for intents delivered to a running instance.
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Router.open(this, intent.getData(), "intent");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Requires a non-null presenter; the counts saved in onPause are written again here.
        presenter.setTouchDownCount(touchDownCount);
        presenter.setTouchUpCount(touchUpCount);

        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared only while it still points here, so a newer activity that has already taken over
        // stays current.
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            Router.open(this, intent.getData(), "intent");
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
        }

        // Still runs when super.onPause throws, because that exception is caught above.
        presenter.setTouchDownCount(touchDownCount);
        presenter.setTouchUpCount(touchUpCount);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // IntentHook sees the intent first; any exception it throws is dropped and the launch
            // goes ahead.
            IntentHook.instance.handle(intent);
        } catch (Exception e) {
        }
        super.startActivity(intent);
        // Reached only when super.startActivity returns normally.
        CallHelper.onActivityStarted("", intent);
    }

    /**
     * Synchronized on the activity and skipped for a null fragment, a finishing activity, or a
     * fragment that is already added or marked as committing.
     */
    public final synchronized void switchFragment(BaseFragment fragment, int animMode) {
        if (fragment == null || isFinishing() || fragment.isCommitting() || fragment.isAdded()) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();
        UiFragmentManager manager = getSupportFragmentManager();

        int animIn = Anims.no_anim;
        int animOut = Anims.no_anim;
        int popAnimIn = Anims.no_anim;
        int popAnimOut = Anims.no_anim;

        // 要替换的 Fragment 不能与原来的相同
        UiFragment current = manager.findFragmentById(Ids.fragment);
        // A fragment of the same class as the one on top is ignored and left unmarked, so pushing
        // a second instance of the screen already shown does nothing.
        if (current == null || !fragment.getClass().equals(current.getClass())) {
            // Marked before commit so a repeated call with this instance returns early until
            // closeFragment or handleBackPress clears the mark.
            fragment.markCommitting();

            UiFragmentManagerImpl fragmentManager = (UiFragmentManagerImpl) manager;
            UiTransaction fragmentTransaction = new UiBackStackRecord(fragmentManager);

            // Mode 1 (replaceFragment) slides vertically, 2 (pushFragment) uses the fragment
            // enter/pop pair, 4 uses no animation, 5 (showFragment) fades; any other value, such
            // as 0 or 3, keeps no_anim except fragment_pop_exit on pop.
            switch (animMode) {
                case 1:
                    animIn = Anims.fragment_vertical_enter;
                    animOut = Anims.no_anim;
                    popAnimIn = Anims.no_anim;
                    popAnimOut = Anims.fragment_vertical_pop_exit;
                    break;
                case 2:
                    animIn = Anims.fragment_enter;
                    animOut = Anims.no_anim;
                    popAnimIn = Anims.no_anim;
                    popAnimOut = Anims.fragment_pop_exit;
                    break;
                case 4:
                    animIn = Anims.no_anim;
                    animOut = Anims.no_anim;
                    popAnimIn = Anims.no_anim;
                    popAnimOut = Anims.no_anim;
                    break;
                case 5:
                    animIn = Anims.alpha_enter;
                    animOut = Anims.no_anim;
                    popAnimIn = Anims.no_anim;
                    popAnimOut = Anims.alpha_exit;
                    break;
                default:
                    popAnimOut = Anims.fragment_pop_exit;
                    break;
            }

            fragmentTransaction.setCustomAnimations(animIn, animOut, popAnimIn, popAnimOut);
            // Tag and back stack name are both the simple class name; closeFragment pops the entry
            // by that name.
            fragmentTransaction.addOperation(Ids.fragment, fragment, tag, 1);
            // 加入回退栈
            if (!fragmentTransaction.allowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            fragmentTransaction.addToBackStack = true;
            fragmentTransaction.name = tag;
            fragmentTransaction.commit();
        }
    }

    public static void showToast(ToastInfo toast) {
        // Skipped when there is no current activity or it is finishing; mark and duration are
        // passed through as given.
        if (current != null) {
            if (!current.isFinishing()) {
                current.showStyledToast(toast.getMessage(), toast.getMark(), toast.getDuration());
            }
        }
    }

    public boolean handleUri(Uri uri, String source) {
        boolean handled = false;
        String target = uri.getQueryParameter("target");
        // Only URIs with this scheme and a non-empty target query parameter are claimed; others
        // return false. Example: target "back" runs onBackPressed and returns true, while an
        // unknown target such as "share" returns false.
        if ("tianya".equals(uri.getScheme()) && !TextUtils.isEmpty(target)) {
            handled = true;
            switch (target) {
                case "top": {
                    // Returns true even when there is no top fragment to forward to.
                    BaseFragment fragment = currentFragment();
                    if (fragment != null) {
                        fragment.handleUri(uri, source);
                    }
                    break;
                }
                case "back":
                    onBackPressed();
                    break;
                case "exit":
                case "finish":
                    exitApp();
                    break;
                case "request_storage_permission":
                    Permissions.requestStorage(this);
                    break;
                case "request_permission":
                    // Request code 100 identifies this request in the permission result.
                    PermissionCompat.requestPermissions(this, Permissions.PERMISSIONS, 100);
                    break;
                default:
                    return false;
            }
        }
        return handled;
    }

    /**
     * 显示 toast
     */
    public final void showStyledToast(String msg, String mark, int toastLength) {
        // Cancelled first so toasts do not queue behind one another.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        Context context = getApplicationContext();
        // 60 dp converted to pixels for this context; the toast text rises by this distance.
        int offsetY = Helpers.Util.dpToPx(context, 60.0f);
        Toast toast = Toast.makeText(context, msg, toastLength);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(Layouts.toast, null);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);

        textView.setGravity(Gravity.CENTER);

        /* toast 宽度与屏幕一样 */
        Point point = ScreenInfo.getScreenSize(context);
        int width = point.x;
        // The width is applied only when the inflated view already carries layout params.
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        if (lp != null) {
            if (lp.width != width) {
                lp.width = width;
                textView.setLayoutParams(lp);
            }
        }

        toast.setView(textView);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // The text rises offsetY pixels over 500 ms, then fades from opaque to clear from 500 to
        // 2000 ms; fill-after keeps it raised and invisible once done.
        TranslateAnimation translate =
            new TranslateAnimation(0.0f, 0.0f, 0.0f, -offsetY);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(500);
        translate.setFillAfter(true);

        AlphaAnimation alpha =
            new AlphaAnimation(1.0F, 0.0F);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setStartOffset(500);
        alpha.setDuration(1500);
        alpha.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translate);
        animationSet.setFillAfter(true);

        textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        textView.clearAnimation();
        textView.startAnimation(animationSet);
        // The local toast hides the field; it is stored last so the next call can cancel it.
        this.toast = toast;
    }

    public BaseFragment currentFragment() {
        // Null when the container is empty; the cast fails if the container holds a fragment that
        // is not a BaseFragment.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(Ids.fragment);
    }

    public void pushFragment(BaseFragment fragment) {
        switchFragment(fragment, 2);
    }

    /**
     * Empty hook run just before ExitHelper.onExit on the second back press.
     */
    public void onBackFallback() {
    }

    @Override
    public void onResume() {
        super.onResume();
        touchDownCount = presenter.getTouchDownCount();
        touchUpCount = presenter.getTouchUpCount();
    }

    public void showPendingDialog() {
        // Shows again whatever dialog displayDialog last created, including one already dismissed.
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void showFragment(BaseFragment fragment) {
        if (current != null) {
            current.switchFragment(fragment, 5);
        }
    }

    public static void pushFragmentOnCurrent(BaseFragment fragment) {
        if (current != null) {
            current.pushFragment(fragment);
        }
    }

    public static void replaceFragment(BaseFragment fragment) {
        if (current != null) {
            current.switchFragment(fragment, 1);
        }
    }

    public static void showToastMessage(String msg) {
        if (current != null) {
            current.showStyledToast(msg, null, Toast.LENGTH_SHORT);
        }
    }

    public static void showDialog(DialogInfo info) {
        if (current != null) {
            current.displayDialog(info);
        }
    }

    /**
     * System.exit ends the process at once, so lifecycle callbacks queued by finish() do not get
     * to run.
     */
    public final void exitApp() {
        finish();
        System.exit(0);
    }
}
