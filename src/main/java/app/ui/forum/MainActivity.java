package app.ui.forum;

import compat.fragment.core.UiFragmentManagerImpl;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.presenter.Presenter;

import at.tianya.R;

/**
 * Shows the threads of the launch intent's "tids", or the users of its "uids".
 */
public class MainActivity extends BaseActivity<Presenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new Presenter();
        super.onCreate(savedInstanceState);

        int[] uids = getIntent().getIntArrayExtra("uids");
        if (uids != null) {
            UserListFragment fragment = new UserListFragment<>().setAdapter(new UserAdapter<UserViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserViewHolder(parent, R.layout.user_row);
                }
            });
            addFragment(fragment);
            ((UiFragmentManagerImpl) getSupportFragmentManager()).execPendingActions();
            fragment.loadUsers(uids);
        } else {
            ThreadListFragment fragment = new ThreadListFragment<>().setAdapter(new ThreadAdapter<ThreadViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ThreadViewHolder(parent, R.layout.thread_row);
                }
            });
            addFragment(fragment);
            ((UiFragmentManagerImpl) getSupportFragmentManager()).execPendingActions();
            fragment.loadThreads(getIntent().getIntArrayExtra("tids"));
        }
    }
}
