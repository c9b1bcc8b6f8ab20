/*
 * Re-exports the fragment view id from R as a plain constant.
 */
package app.base;

import at.tianya.R;

public class Ids {
    public static final int fragment = R.id.fragment;
}
