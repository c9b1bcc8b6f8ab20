/*
 * Server dialog data: title and message are shown, and event, when present, is what gets tracked.
 */
package at.tianya.conf.alert;

public class DialogInfo {
    public String title;
    public String message;
    public String event;

    public String getEvent() {
        return event;
    }
}
