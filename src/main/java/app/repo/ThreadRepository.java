/*
 * Caches threads by tid across requests: loadThreads answers at once with what it holds and
 * refreshes every requested tid through UserRepository.fetch. The store step fills the cache on
 * the io thread before the callback is bound on the main thread, so a later call sees the fresh
 * copies. getInstance shares one repository.
 */
package app.repo;

import android.content.Context;
import android.net.Uri;

import app.core.LoadCallback;

import at.tianya.data.bean.ThreadBean;
import at.tianya.json.JsonBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadRepository {
    public static ThreadRepository instance;

    public final Context context;
    /** Threads from earlier answers, by tid. */
    public final Map<Integer, ThreadBean> held = new ConcurrentHashMap<>();

    ThreadRepository(Context context) {
        this.context = context;
    }

    public static synchronized ThreadRepository getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton never holds an activity.
            instance = new ThreadRepository(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns the threads held for tids at once and asks the server for all of them. */
    public List<ThreadBean> loadThreads(LoadCallback callback, int[] tids) {
        List<ThreadBean> threads = new ArrayList<>();
        // The result follows tids order and skips unheld ids: with only 2 held, tids {2, 4, 7}
        // returns just thread 2.
        for (int tid : tids) {
            if (held.containsKey(tid)) {
                threads.add(held.get(tid));
            }
        }
        // Held or not, every tid is requested; Arrays.toString gives "[2, 4, 7]", which is encoded
        // into the query.
        UserRepository.fetch(context, "/threads?ids=" + Uri.encode(Arrays.toString(tids)), callback, json -> {
            for (ThreadBean thread : JsonBinder.list(json, "threads", ThreadBean.class)) {
                // Runs on the io thread while the main thread may read, which is why the map is
                // concurrent.
                held.put(thread.tid, thread);
            }
        });
        // Returned before the fetch finishes; the fetch never updates this list.
        return threads;
    }
}
