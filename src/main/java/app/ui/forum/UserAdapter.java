/*
 * Binds user rows, showing name, description, a fixed follow label and the avatar, or clearing the
 * row and showing a placeholder image when the item has no user.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import androidx.recyclerview.widget.RecyclerView;

import app.repo.bean.UserBean;
import app.repo.image.ImageLoader;

import at.tianya.R;

import java.util.List;

public abstract class UserAdapter<T extends UserViewHolder> extends RecyclerView.Adapter {

    public List<? extends UserItem> users;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder vh = (UserViewHolder) holder;
        UserItem data = users.get(position);
        // Stored on the holder so its click handler can read the id.
        vh.user = data;
        if (data.getUser() != null) {
            UserBean user = data.getUser();

            Helpers.Util.setText(vh.nameView, user.getName());
            Helpers.Util.setText(vh.infoView, user.getDescription(), "");
            vh.followView.setText("关注");
            ImageLoader.loadAvatar(vh.avatarView, user.getAvatar());
        } else {
            // Cleared because holders are reused, so a row must not keep the previous user's data.
            vh.nameView.setText(null);
            vh.infoView.setText(null);
            vh.avatarView.setImageResource(R.mipmap.dv);
        }
    }

    @Override
    public int getItemCount() {
        // Count comes from Helpers.Util.sizeOf on a list that UserListFragment may set to null.
        return Helpers.Util.sizeOf(users);
    }
}
