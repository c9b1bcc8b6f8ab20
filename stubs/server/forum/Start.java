// Starts the app under Robolectric against the forum server stand-in and prints each row shown:
//   mvn -B -q test -Dtest=Start -Dtids=1,2   (or -Duids=3,5)
// Its static helpers launch and settle the app for the tests too.
package forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repo.ThreadRepository;
import app.repo.UserRepository;
import app.ui.forum.MainActivity;

import at.tianya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static ForumServer server;

    @Test
    public void start() throws Exception {
        reset();
        Intent intent = new Intent();
        for (String key : new String[] {"tids", "uids"}) {
            String ids = System.getProperty(key, "");
            if (!ids.isEmpty()) {
                intent.putExtra(key, Arrays.stream(ids.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray());
            }
        }
        Activity activity = launch(intent);
        settle();
        rows(activity).forEach(System.out::println);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Points the app at the forum server stand-in, with fresh repositories. */
    public static void reset() throws Exception {
        if (server == null) {
            server = new ForumServer();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("server", server.url).commit();
        UserRepository.instance = null;
        ThreadRepository.instance = null;
    }

    public static MainActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Waits for the network work queued so far and runs what it posted to the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            UserRepository.io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of each row shown, joined by " | ". */
    public static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.f3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
