// Stand-in for the compat library's fragment manager: runs transactions on the main thread, keeps the back stack.
package compat.fragment.core;

import compat.ui.core.CompatActivity;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class UiFragmentManagerImpl extends UiFragmentManager {
    final CompatActivity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<UiBackStackRecord> pending = new ArrayList<>();
    final List<UiBackStackRecord> backStack = new ArrayList<>();
    final List<UiFragment> added = new ArrayList<>();

    public UiFragmentManagerImpl(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public UiTransaction beginTransaction() {
        return new UiBackStackRecord(this);
    }

    @Override
    public UiFragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public void execPendingActions() {
        while (!pending.isEmpty()) {
            UiBackStackRecord record = pending.remove(0);
            for (UiBackStackRecord.Op op : record.ops) {
                for (UiFragment f : new ArrayList<>(added)) {
                    if (op.cmd == 2 && f.containerId == op.containerId) {
                        remove(f, record.exit);
                        op.removed.add(f);
                    }
                }
                add(op.fragment, op.containerId, record.enter);
            }
            if (record.addToBackStack) {
                backStack.add(record);
            }
        }
    }

    /** Pops down to the newest entry of that name; flag 1 pops that entry too. */
    public boolean popBackStack(String name, int id, int flags) {
        // The id argument is ignored, and flag 1 pops only the newest matching entry, unlike the
        // library, which also matches by id and pops the older entries of that name just below it.
        int i = backStack.size() - 1;
        while (i >= 0 && !backStack.get(i).name.equals(name)) {
            i--;
        }
        if (i < 0) {
            return false;
        }
        int keep = (flags & 1) != 0 ? i : i + 1;
        while (backStack.size() > keep) {
            UiBackStackRecord record = backStack.remove(backStack.size() - 1);
            for (int k = record.ops.size() - 1; k >= 0; k--) {
                UiBackStackRecord.Op op = record.ops.get(k);
                remove(op.fragment, record.popExit);
                for (UiFragment f : op.removed) {
                    add(f, op.containerId, record.popEnter);
                }
            }
        }
        return true;
    }

    /**
     * Only onCreateView and onViewCreated run here, while the library also drives attach, create,
     * start and resume; a missing container fails with NullPointerException, not the library's
     * IllegalArgumentException.
     */
    void add(UiFragment f, int containerId, int anim) {
        ViewGroup container = activity.findViewById(containerId);
        f.activity = activity;
        f.containerId = containerId;
        f.added = true;
        added.add(f);
        f.view = f.onCreateView(LayoutInflater.from(activity), container, null);
        if (f.view != null) {
            container.addView(f.view);
            f.onViewCreated(f.view, null);
            animate(f.view, anim);
        }
    }

    void remove(UiFragment f, int anim) {
        added.remove(f);
        f.added = false;
        if (f.view != null) {
            // A view with a running animation stays drawn until the animation ends.
            animate(f.view, anim);
            ((ViewGroup) f.view.getParent()).removeView(f.view);
            f.view = null;
        }
    }

    void animate(View view, int anim) {
        if (anim != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, anim));
        }
    }
}
