package app.ui.forum;

import compat.fragment.core.UiFragmentManagerImpl;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.presenter.Presenter;

import at.tianya.R;

/**
 * Shows the users of the launch intent's "uids", else the threads of its "tids".
 */
public class MainActivity extends BaseActivity<Presenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new Presenter();
        super.onCreate(savedInstanceState);

        int[] uids = getIntent().getIntArrayExtra("uids");
        UserListFragment users = new UserListFragment<>().setAdapter(new UserAdapter<UserViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserViewHolder(parent, R.layout.user_row);
            }
        });
        ThreadListFragment threads = new ThreadListFragment<>().setAdapter(new ThreadAdapter<ThreadViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ThreadViewHolder(parent, R.layout.thread_row);
            }
        });
        addFragment(uids != null ? users : threads);
        ((UiFragmentManagerImpl) getSupportFragmentManager()).execPendingActions();
        if (uids != null) {
            users.loadUsers(uids);
        } else {
            threads.loadThreads(getIntent().getIntArrayExtra("tids"));
        }
    }
}
