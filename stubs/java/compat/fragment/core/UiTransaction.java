// Stand-in for the compat library's fragment transaction type.
package compat.fragment.core;

public abstract class UiTransaction {
    public boolean allowAddToBackStack = true;
    public boolean addToBackStack;
    public String name;
    int enter, exit, popEnter, popExit;

    public UiTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    /** op 1 adds the fragment, 2 replaces what the container holds. */
    public abstract void addOperation(int containerId, UiFragment fragment, String tag, int op);

    public abstract void commit();
}
