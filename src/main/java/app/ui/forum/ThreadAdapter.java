/*
 * Binds thread summaries from the threads list into ThreadViewHolder rows: title, publish and
 * update times, and reply, view and page counts. ThreadListFragment assigns the list directly and
 * may set it to null.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;

import at.tianya.data.bean.ThreadBean;

import java.util.List;

public abstract class ThreadAdapter<T extends ThreadViewHolder> extends RecyclerView.Adapter {

    public List<ThreadItem> threads;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreadViewHolder vh = (ThreadViewHolder) holder;
        // Stored on the holder so its click handler can read the id.
        vh.item = threads.get(position);

        ThreadBean thread = vh.item.getThread();
        if (thread != null) {
            Helpers.Util.setText(vh.titleView, thread.getTitle());
            // More than one page shows both the creation and the update time; otherwise only the
            // creation time is shown.
            if (thread.getPageCount() > 1) {
                Helpers.Util.setText(vh.timeView,
                    TimeUtils.formatTime(thread.getCreateTime()) + "发布" + "  " + TimeUtils.formatTime(thread.getUpdateTime()) + "更新");
            } else {
                Helpers.Util.setText(vh.timeView, TimeUtils.formatTime(thread.getCreateTime()) + " 发布");
            }

            Helpers.Util.setText(vh.replyCountView, String.valueOf(thread.getReplyCount()));
            Helpers.Util.setText(vh.viewCountView, String.valueOf(thread.getViewCount()));
            // Shows the page count minus one: 3 pages shows "2", 1 page shows "0".
            Helpers.Util.setText(vh.pageCountView, String.valueOf(thread.getPageCount() - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Count comes from Helpers.Util.sizeOf on a list that may be null.
        return Helpers.Util.sizeOf(threads);
    }
}
