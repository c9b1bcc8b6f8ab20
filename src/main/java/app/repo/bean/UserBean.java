/*
 * Forum user whose public fields JsonBinder and UserDao fill by name; it is its own UserItem, so
 * its id and its user both come from this bean.
 */
package app.repo.bean;

import app.ui.forum.UserItem;

/**
 * A forum user. Equal by uid.
 */
public class UserBean implements UserItem {
    public int uid;
    public String name;
    public String description;
    public String avatar;

    @Override
    public int getId() {
        return uid;
    }

    @Override
    public UserBean getUser() {
        return this;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean equals(Object other) {
        // Only uid counts: two beans with the same uid and different names are equal, which lets a
        // bean loaded from the DAO equal the saved one.
        return other instanceof UserBean && ((UserBean) other).uid == uid;
    }

    @Override
    public int hashCode() {
        // Using uid as the hash keeps hashCode consistent with equals.
        return uid;
    }
}
