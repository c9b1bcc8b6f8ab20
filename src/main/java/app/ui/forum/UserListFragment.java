/*
 * Shows a vertical list of users for ids passed to loadUsers, taking what the local UserDao
 * already has and asking UserRepository to fetch the rest. Local rows show at once; the repository
 * is given this fragment as LoadCallback, and onLoaded refreshes the adapter. As with the thread
 * list, setAdapter must run before the view is created.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadCallback;
import app.repo.UserRepository;
import app.repo.bean.UserBean;
import app.repo.dao.UserDao;

import at.tianya.R;
import at.tianya.json.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment<T extends UserAdapter> extends BaseFragment
    implements LoadCallback {
    public T adapter;
    public RecyclerView recyclerView;
    public List<UserBean> users = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.az;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.f3);
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    public void loadUsers(int[] uids) {
        users.clear();

        if (!Helpers.Util.isEmpty(uids)) {
            UserRepository repository = UserRepository.getInstance(getContext());
            UserDao dao = repository.dao;
            int index = 0;
            // One local query covers every id, joined with commas.
            List data = dao.queryByIds(Helpers.Util.join(uids, ",", 0, uids.length, Integer.MIN_VALUE));
            String ids;
            // Some users are local, so only ids absent from the result are requested.
            if (!data.isEmpty()) {
                // 只请求本地没有的用户
                List missing = new ArrayList<>();
                // A single UserBean with just its uid set is reused for each id; contains compares
                // it through UserBean.equals.
                UserBean probe = new UserBean();
                for (; index < uids.length; index++) {
                    probe.setUid(uids[index]);
                    if (!data.contains(probe)) {
                        missing.add(Integer.valueOf(probe.getUid()));
                    }
                }
                // When every id is found locally, no request is made.
                if (!missing.isEmpty()) {
                    ids = Helpers.Util.toArrayString(missing);
                    repository.fetchUsers(this, ids);
                }
            } else {
                // Nothing is local, so every id is requested. Example: uids {1, 2, 3} build
                // "[1,2,3]".
                StringBuffer buffer = new StringBuffer();
                buffer.append("[");
                for (; index < uids.length; index++) {
                    if (index > 0) {
                        buffer.append(",");
                    }
                    buffer.append(uids[index]);
                }
                ids = buffer.append("]").toString();
                repository.fetchUsers(this, ids);
            }
            if (!Helpers.Util.isEmpty(data)) {
                // Only local rows are added here; fetched users are not added by this method.
                users.addAll(data);
            }
            // The same list object is shared with the adapter, so later additions show on its next
            // refresh.
            adapter.users = users;
            adapter.notifyDataSetChanged();
            return;
        } else {
            // Ids that isEmpty reports as empty leave the adapter with no list and an empty view.
            adapter.users = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaded(int requestCode) {
        adapter.notifyDataSetChanged();
    }

    public UserListFragment setAdapter(T adapter) {
        this.adapter = adapter;
        return this;
    }

    @JsonProperty("users")
    public void addUser(UserBean user) {
        // Duplicates are skipped by equals, and the adapter is not refreshed here.
        if (!users.contains(user)) {
            users.add(user);
        }
    }
}
