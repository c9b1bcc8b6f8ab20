/*
 * Row contract for the user list: an id for navigation and the user to show.
 */
package app.ui.forum;

import app.repo.bean.UserBean;

public interface UserItem {

    int getId();

    UserBean getUser();
}
