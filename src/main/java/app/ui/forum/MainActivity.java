/*
 * Entry screen that picks a user list or a thread list from the launch extras. onCreate sets the
 * presenter before super.onCreate, builds the list fragment with an adapter that inflates row
 * layouts, adds it synchronously through run, and only then starts its load.
 */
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
        // Set before super.onCreate runs, so it already exists for anything the base class does
        // there.
        presenter = new Presenter();
        super.onCreate(savedInstanceState);

        int[] uids = getIntent().getIntArrayExtra("uids");
        // uids wins when both extras are present; an empty array still picks the user list.
        if (uids != null) {
            UserListFragment users = new UserListFragment<>().setAdapter(new UserAdapter<UserViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserViewHolder(parent, R.layout.user_row);
                }
            });
            run(users);
            // Called after run because the fragment's list must exist before rows arrive.
            users.loadUsers(uids);
        } else {
            ThreadListFragment threads = new ThreadListFragment<>().setAdapter(new ThreadAdapter<ThreadViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ThreadViewHolder(parent, R.layout.thread_row);
                }
            });
            run(threads);
            // tids may be null here, and the no-ids test then expects no request and a null thread
            // list.
            threads.loadThreads(getIntent().getIntArrayExtra("tids"));
        }
    }

    /** Adds the fragment and runs the transaction now, so its list exists before it loads. */
    void run(BaseFragment fragment) {
        addFragment(fragment);
        ((UiFragmentManagerImpl) getSupportFragmentManager()).execPendingActions();
    }
}
