// Stand-in for the compat library's fragment manager type.
package compat.fragment.core;

public abstract class UiFragmentManager {
    public abstract UiTransaction beginTransaction();

    /** The fragment added last to that container. */
    public abstract UiFragment findFragmentById(int id);
}
