/*
 * Forum thread whose public fields JsonBinder fills from same-named keys; it is its own
 * ThreadItem, and equality and hash use tid alone.
 */
package at.tianya.data.bean;

import app.ui.forum.ThreadItem;

/**
 * A forum thread; times are in milliseconds. Equal by tid.
 */
public class ThreadBean implements ThreadItem {
    public int tid;
    public String title;
    public int pageCount;
    /**
     * Epoch milliseconds; 0 shows as 08:00 of the epoch day in the UTC+8 zone the tests set.
     */
    public long createTime;
    public long updateTime;
    public int replyCount;
    public int viewCount;

    @Override
    public int getId() {
        return tid;
    }

    @Override
    public ThreadBean getThread() {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    @Override
    public boolean equals(Object other) {
        // Only tid counts, so a held thread equals a fresh copy carrying a new title.
        return other instanceof ThreadBean && ((ThreadBean) other).tid == tid;
    }

    @Override
    public int hashCode() {
        // Using tid as the hash keeps hashCode consistent with equals.
        return tid;
    }
}
