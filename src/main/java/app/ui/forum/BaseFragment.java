/*
 * Base for fragments placed in the activity's container: it inflates a layout chosen by the
 * subclass, tracks whether a commit of this instance is in flight, and removes itself by popping
 * the back stack entry named after its class. BaseActivity.switchFragment calls markCommitting and
 * skips instances already marked; closeFragment and handleBackPress clear the mark. Dialog, toast
 * and fragment helpers forward to BaseActivity, either to the static current or to this fragment's
 * own activity.
 */
package app.ui.forum;

import compat.fragment.core.UiFragment;
import compat.fragment.core.UiFragmentManager;
import compat.fragment.core.UiFragmentManagerImpl;
import compat.ui.core.Helpers;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.tianya.conf.alert.DialogInfo;
import at.tianya.json.JsonProperty;

public abstract class BaseFragment extends UiFragment {
    public static final String TAG = "b";

    public boolean committing = false;

    /** Inflated in place of a layout that fails; 0 for none. */
    public int defaultLayoutId = 0;

    public final int layoutResId;

    public BaseFragment() {
        // Called from the base constructor before subclass field initializers run, so
        // getLayoutResId must not depend on subclass fields.
        this.layoutResId = getLayoutResId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = null;
        try {
            // On failure the fallback layout is used when set, otherwise null is returned, and the
            // fragment is closed either way.
            view = inflater.inflate(layoutResId, container, false);
        } catch (Exception e) {
            // 加载失败时使用默认布局并关闭当前页
            if (defaultLayoutId != 0) {
                view = inflater.inflate(defaultLayoutId, container, false);
            }
            closeFragment();
        }
        return view;
    }

    public void showFragment(BaseFragment fragment) {
        // Acts on BaseActivity.current, which may differ from this fragment's activity.
        BaseActivity.showFragment(fragment);
    }

    public boolean closeFragment() {
        // Cleared first so this instance can be switched to again even if the pop below fails.
        committing = false;
        try {
            UiFragmentManager manager = getActivity().getSupportFragmentManager();
            String tag = this.getClass().getSimpleName();
            UiFragmentManagerImpl fragmentManager = (UiFragmentManagerImpl) manager;
            // Runs pending transactions so an in-flight commit of this fragment is on the back
            // stack before it is popped by name.
            fragmentManager.execPendingActions();
            // switchFragment names entries by simple class name, so this pops by this class's
            // name; two fragments of one class share that name.
            fragmentManager.popBackStack(tag, -1, 1);
            Helpers.Util.hideKeyboard(getActivity().getCurrentFocus());
        } catch (Exception e) {
        }
        // Always returns true, whether or not the pop succeeded.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @JsonProperty("dialog")
    public void showDialog(DialogInfo dialog) {
        BaseActivity.showDialog(dialog);
    }

    @JsonProperty("toast")
    public void showToast(String message) {
        BaseActivity.showToastMessage(message);
    }

    public abstract int getLayoutResId();

    public void pushFragmentOnCurrent(BaseFragment fragment) {
        // Unlike showFragment this uses the fragment's own activity, which must be a BaseActivity
        // and attached, or the call fails.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.pushFragment(fragment);
    }

    public void handleUri(Uri uri, String source) {
    }

    public boolean isCommitting() {
        return committing;
    }

    public void markCommitting() {
        committing = true;
    }

    /**
     * Returning false lets BaseActivity go on to its two-press exit; subclasses return true to
     * consume the press.
     */
    public boolean handleBackPress() {
        committing = false;
        return false;
    }

    public void runOnUiThread(Runnable action) {
        // Requires the fragment to be attached, since getActivity is used without a null check.
        getActivity().runOnUiThread(action);
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void showPendingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showPendingDialog();
    }
}
