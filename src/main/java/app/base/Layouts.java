/*
 * Re-exports the main activity and toast layout ids from R as constants.
 */
package app.base;

import at.tianya.R;

public class Layouts {
    public static final int activity_main = R.layout.activity_main;
    public static final int toast = R.layout.toast;
}
