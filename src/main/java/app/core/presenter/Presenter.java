/*
 * Two mutable touch counters with getters and setters and no logic of its own.
 */
package app.core.presenter;

/**
 * Holds the touch counters an activity saves on pause and restores on resume.
 */
public class Presenter {
    public int touchDownCount;
    /**
     * After down, move, move, up, the touch test expects 3 here, so this counts more than up
     * actions.
     */
    public int touchUpCount;

    public int getTouchDownCount() {
        return touchDownCount;
    }

    public void setTouchDownCount(int count) {
        touchDownCount = count;
    }

    public int getTouchUpCount() {
        return touchUpCount;
    }

    public void setTouchUpCount(int count) {
        touchUpCount = count;
    }
}
