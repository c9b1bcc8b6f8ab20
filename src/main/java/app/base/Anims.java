/*
 * Resource ids for the fragment slide and fade transition animations, gathered as constants so
 * callers need not reference R directly; no_anim is 0, which is no valid resource id.
 */
package app.base;

import at.tianya.R;

public class Anims {
    public static final int no_anim = 0;
    public static final int fragment_enter = R.anim.fragment_enter;
    public static final int fragment_pop_exit = R.anim.fragment_pop_exit;
    public static final int fragment_vertical_enter = R.anim.fragment_vertical_enter;
    public static final int fragment_vertical_pop_exit = R.anim.fragment_vertical_pop_exit;
    public static final int alpha_enter = R.anim.alpha_enter;
    public static final int alpha_exit = R.anim.alpha_exit;
}
