// Stand-in for the compat library's theme delegate: mode 2 puts activities attached after it in night mode.
package compat.ui.core;

public class ThemeDelegate {
    static int mode;

    public static void setDefaultNightMode(int mode) {
        ThemeDelegate.mode = mode;
    }
}
