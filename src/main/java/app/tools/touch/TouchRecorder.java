/*
 * Appends each event's masked action to a public list in arrival order; nothing here trims the
 * list.
 */
package app.tools.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the action of each touch event it is given.
 */
public class TouchRecorder {
    public static TouchRecorder instance;
    public final List<Integer> actions = new ArrayList<>();

    public TouchRecorder(Context context) {
    }

    public void onTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits, so down is 0, up 1 and move 2.
        actions.add(event.getActionMasked());
    }
}
