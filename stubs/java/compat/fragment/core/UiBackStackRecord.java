// Stand-in for the compat library's transaction record: its operations, undone when popped.
package compat.fragment.core;

import java.util.ArrayList;
import java.util.List;

public class UiBackStackRecord extends UiTransaction {
    static class Op {
        int containerId, cmd;
        UiFragment fragment;
        List<UiFragment> removed = new ArrayList<>();
    }

    final UiFragmentManagerImpl manager;
    final List<Op> ops = new ArrayList<>();

    public UiBackStackRecord(UiFragmentManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void addOperation(int containerId, UiFragment fragment, String tag, int cmd) {
        Op op = new Op();
        op.containerId = containerId;
        op.fragment = fragment;
        op.cmd = cmd;
        ops.add(op);
    }

    @Override
    public void commit() {
        commitInternal(false);
    }

    /**
     * allowStateLoss is ignored here; the library throws when committing after state is saved
     * unless it is true.
     */
    public void commitInternal(boolean allowStateLoss) {
        manager.pending.add(this);
        manager.handler.post(manager::execPendingActions);
    }
}
