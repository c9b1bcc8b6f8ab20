/*
 * Holds one user row's avatar and text views and navigates by that user's id when the avatar, name
 * or description is tapped.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.route.Router;

import at.tianya.R;
import at.tianya.view.AvatarView;

public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public UserItem user;

    public AvatarView avatarView;
    public TextView nameView;
    public TextView infoView;
    public TextView followView;

    public UserViewHolder(ViewGroup view, int res) {
        super(Helpers.Util.inflate(view, res));

        avatarView = itemView.findViewById(R.id.be);
        nameView = itemView.findViewById(R.id.ky);
        infoView = itemView.findViewById(R.id.cu);
        followView = itemView.findViewById(R.id.bt);

        // followView gets no listener, so tapping it does not navigate.
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        infoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // user must have been bound by onBindViewHolder before a tap; id 7 routes to "user&id=7".
        Router.navigate(v.getContext(), "user&id=" + user.getId());
    }
}
