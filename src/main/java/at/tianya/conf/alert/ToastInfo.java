package at.tianya.conf.alert;

/**
 * Toast request bound from JSON: message text, duration as a Toast length constant, and a mark
 * string.
 */
public class ToastInfo {
    public String message;
    public String mark;
    public int duration;

    public String getMessage() {
        return message;
    }

    public String getMark() {
        return mark;
    }

    public int getDuration() {
        return duration;
    }
}
