/*
 * Shows a vertical list of threads for ids passed to loadThreads. ThreadRepository supplies the
 * data and also receives this fragment as its LoadCallback; onLoaded then refreshes the adapter.
 * setAdapter must run before the view is created, since onViewCreated attaches whatever adapter is
 * set.
 */
package app.ui.forum;

import compat.ui.core.Helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadCallback;
import app.repo.ThreadRepository;

import at.tianya.R;
import at.tianya.data.bean.ThreadBean;
import at.tianya.json.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ThreadListFragment<T extends ThreadAdapter> extends BaseFragment
    implements LoadCallback {
    public T adapter;
    public RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so changes appear on its next refresh.
     */
    public List<ThreadBean> threads = new ArrayList<>();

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

    public void loadThreads(int[] tids) {
        // Cleared first so rows from the previous load disappear.
        threads.clear();

        if (!Helpers.Util.isEmpty(tids)) {
            // The repository gets this fragment as LoadCallback, so later results arrive through
            // onLoaded.
            List<ThreadBean> data = ThreadRepository.getInstance(getContext()).loadThreads(this, tids);
            if (!Helpers.Util.isEmpty(data)) {
                threads.addAll(data);
            }
            adapter.threads = threads;
            adapter.notifyDataSetChanged();
            return;
        }
        // Ids that isEmpty reports as empty leave the adapter with no list and an empty view.
        adapter.threads = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaded(int requestCode) {
        // Only refreshes; the list itself is not touched here.
        adapter.notifyDataSetChanged();
    }

    public ThreadListFragment setAdapter(T adapter) {
        this.adapter = adapter;
        return this;
    }

    @JsonProperty("threads")
    public void addThread(ThreadBean thread) {
        // Duplicates are skipped by equals, and the adapter is not refreshed here.
        if (!threads.contains(thread)) {
            threads.add(thread);
        }
    }
}
