/*
 * Network access and the user store. getInstance gives one repository holding a UserDao;
 * fetchUsers saves fetched users into it. The static fetch runs each request on the single io
 * executor, lets a Store save the answer there, and then binds it to the callback on the main
 * thread. get reads the server base from preferences, falling back to a string resource, and wraps
 * any failure in a DataException whose message ends up in a toast. Because io has one thread,
 * requests and image loads run strictly in the order they are submitted.
 */
package app.repo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.core.LoadCallback;
import app.data.model.DataException;
import app.repo.bean.UserBean;
import app.repo.dao.UserDao;
import app.ui.forum.BaseActivity;

import at.tianya.R;
import at.tianya.json.JsonBinder;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserRepository {
    /** Network work runs here, one task at a time. */
    public static final ExecutorService io = Executors.newSingleThreadExecutor();
    public static UserRepository instance;

    public final Context context;
    /**
     * Every save and query goes through this one helper, tied to the application context.
     */
    public UserDao dao;

    UserRepository(Context context) {
        this.context = context;
        dao = new UserDao(context);
    }

    public static synchronized UserRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UserRepository(context.getApplicationContext());
        }
        return instance;
    }

    /** Fetches the users of ids such as "[3,5]"; they are stored before the callback gets them. */
    public void fetchUsers(LoadCallback callback, String ids) {
        // ids is encoded as given: "[3,5]" becomes the query value.
        fetch(context, "/users?ids=" + Uri.encode(ids), callback, json -> {
            for (UserBean user : JsonBinder.list(json, "users", UserBean.class)) {
                // Each save replaces the row with the same uid, so fetching again updates stored
                // users.
                dao.save(user);
            }
        });
    }

    /**
     * Runs on the io thread before the bind; throwing skips the bind and shows a toast.
     */
    interface Store {
        void store(JSONObject answer) throws Exception;
    }

    /** Gets the answer off the main thread, stores it, then binds it to the callback on the main thread. */
    static void fetch(Context context, String path, LoadCallback callback, Store store) {
        // Built from the main looper, so posts reach the main thread from whatever thread calls
        // fetch.
        Handler main = new Handler(Looper.getMainLooper());
        io.execute(() -> {
            try {
                JSONObject answer = get(context, path);
                // Storing before the post means the DAO or cache already holds the data when
                // onLoaded runs.
                store.store(answer);
                main.post(() -> {
                    try {
                        // Hands answer keys to the callback's @JsonProperty methods, then signals
                        // with request code 0.
                        JsonBinder.bind(callback, answer);
                        callback.onLoaded(0);
                    } catch (Exception e) {
                        // A failure in binding or in the callback shows its message as a toast.
                        BaseActivity.showToastMessage(e.getMessage());
                    }
                });
            } catch (Exception e) {
                // Network, parse and store failures all reach the user as a toast posted to the
                // main thread.
                main.post(() -> BaseActivity.showToastMessage(e.getMessage()));
            }
        });
    }

    static JSONObject get(Context context, String path) throws DataException {
        // A "server" preference overrides the built-in address; path is appended as is.
        String server = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("server", context.getString(R.string.server));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            // 5 s to connect and 10 s per read, so an unreachable server fails within seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read and parsed as one JSON object; a body that is not an
                // object throws.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Every failure, timeouts and bad JSON included, is rethrown with this fixed prefix.
            throw new DataException("网络错误: " + e.getMessage());
        }
    }
}
