/*
 * Holds one thread row's text views, inflated from the given layout, and opens that thread when
 * the row is tapped.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.route.Router;

import at.tianya.R;

public class ThreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ThreadItem item;

    public TextView titleView;
    public TextView timeView;
    public TextView replyCountView;
    public TextView viewCountView;
    public TextView pageCountView;

    public ThreadViewHolder(ViewGroup view, int res) {
        super(Helpers.Util.inflate(view, res));

        titleView = itemView.findViewById(R.id.k_);
        timeView = itemView.findViewById(R.id.k9);
        replyCountView = itemView.findViewById(R.id.ey);
        viewCountView = itemView.findViewById(R.id.dm);
        pageCountView = itemView.findViewById(R.id.he);

        // The whole row is the click target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // item must have been bound by onBindViewHolder before a tap; id 42 routes to
        // "thread&id=42".
        Router.navigate(v.getContext(), "thread&id=" + item.getId());
    }
}
