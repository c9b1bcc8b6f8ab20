/*
 * Row contract for the thread list: an id for navigation and the thread to show.
 */
package app.ui.forum;

import at.tianya.data.bean.ThreadBean;

public interface ThreadItem {

    int getId();

    ThreadBean getThread();
}
