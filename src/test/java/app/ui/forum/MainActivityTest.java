/*
 * Robolectric tests that drive MainActivity through Start against its test server. They cover
 * launching with tids or uids, held and stored data shown before the network answers, taps routing
 * through tianya routes, failures that show toasts, and the DAO and JsonBinder used directly.
 * setUp fixes the time zone and clears the server's request log, so each test sees only its own
 * requests. holdNetwork blocks the single io thread, so a test can check the screen before any
 * answer arrives.
 */
package app.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import app.repo.ThreadRepository;
import app.repo.UserRepository;
import app.repo.bean.UserBean;
import app.repo.dao.UserDao;

import at.tianya.R;
import at.tianya.data.bean.ThreadBean;
import at.tianya.json.JsonBinder;

import forum.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The repository's own DAO, so rows saved here are the ones the activity reads.
     */
    UserDao dao;

    @Before
    public void setUp() throws Exception {
        // Expected rows assume UTC+8: epoch 0 shows as 08:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Start.reset();
        // Cleared so request assertions count only this test's requests.
        Start.server.asked.clear();
        // The repository is a process-wide singleton, so its dao shares the database with the
        // activity under test.
        dao = UserRepository.getInstance(RuntimeEnvironment.getApplication()).dao;
    }

    /** Holds network work back until the returned latch is counted down. */
    CountDownLatch holdNetwork() {
        CountDownLatch gate = new CountDownLatch(1);
        // Queued ahead of the fetch on the one io thread, this task blocks every later fetch and
        // image load until countDown.
        UserRepository.io.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
            }
        });
        return gate;
    }

    UserViewHolder userRow(MainActivity activity, int position) {
        // Returns null when the row at that position is not laid out.
        return (UserViewHolder) ((RecyclerView) activity.findViewById(R.id.f3)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void startShowsTheThreadsAsked() throws Exception {
        MainActivity activity = Start.launch(new Intent().putExtra("tids", new int[] {1, 2}));
        // Lets the answer come back and bind before rows are read.
        Start.settle();
        // Rows follow tids order, as Start.rows renders them.
        assertEquals(Arrays.asList("天涯路远，再聚首 | 2026-12-15 23:20发布  2026-12-16 23:20更新 | 57 | 1024 | 2",
            "冬天的第一场雪 | 2026-12-16 08:30 发布 | 4 | 88 | 0"), Start.rows(activity));
    }

    @Test
    public void threadListShowsHeldThreadsAtOnceThenTheAnswer() throws Exception {
        ThreadBean held = new ThreadBean();
        held.tid = 2;
        held.title = "旧标题";
        // Puts tid 2 in the thread cache before launch, so it shows without waiting for the
        // server.
        ThreadRepository.getInstance(RuntimeEnvironment.getApplication()).held.put(2, held);
        // With the gate closed, the fetch cannot run yet.
        CountDownLatch gate = holdNetwork();
        MainActivity activity = Start.launch(new Intent().putExtra("tids", new int[] {2, 4, 7}));
        // Only the held thread shows, with default fields; its createTime 0 renders as 08:00.
        assertEquals(Arrays.asList("旧标题 | 1970-01-01 08:00 发布 | 0 | 0 | -1"), Start.rows(activity));
        // Opening the gate lets the fetch run, and settle waits for its bind.
        gate.countDown();
        Start.settle();
        // After the answer, tid 4 follows the held thread; tid 7 gets no row.
        assertEquals(Arrays.asList("旧标题 | 1970-01-01 08:00 发布 | 0 | 0 | -1",
            "旧书摊淘书记 | 2026-12-14 06:13发布  2026-12-15 10:00更新 | 12 | 301 | 1"), Start.rows(activity));
        // The missing tid 7 is reported in a toast.
        assertEquals("没有找到 [7]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userListShowsStoredUsersAtOnceThenFetchesAndStoresTheRest() throws Exception {
        UserBean stored = new UserBean();
        stored.uid = 6;
        stored.name = "小舟";
        // Saved straight into the DAO, so no request is needed for uid 6.
        dao.save(stored);
        CountDownLatch gate = holdNetwork();
        MainActivity activity = Start.launch(new Intent().putExtra("uids", new int[] {5, 6}));
        // The stored user shows before the network answers.
        assertEquals(Arrays.asList("小舟 |  | 关注"), Start.rows(activity));
        gate.countDown();
        Start.settle();
        assertEquals(Arrays.asList("小舟 |  | 关注", "远山 |  | 关注"), Start.rows(activity));
        // Only uid 5 is asked for, since 6 was already stored.
        assertEquals(Arrays.asList("/users?ids=[5]"), Start.server.asked);
        // The fetched user has been saved to the DAO.
        assertEquals("远山", dao.queryByIds("5").get(0).name);
        // The stored user has no avatar url, so it keeps the default image.
        assertEquals(R.mipmap.dv, shadowOf(userRow(activity, 0).avatarView.getDrawable()).getCreatedFromResId());
        BitmapDrawable avatar = (BitmapDrawable) userRow(activity, 1).avatarView.getDrawable();
        // The fetched avatar was downloaded and decoded; one pixel is compared with the test
        // server's image.
        assertEquals(0xFF3A7BD5, avatar.getBitmap().getPixel(24, 24));
    }

    @Test
    public void rowTapsOpenThreadAndUserLinksInThisApp() throws Exception {
        MainActivity activity = Start.launch(new Intent().putExtra("tids", new int[] {2}));
        Start.settle();
        Start.rows(activity);
        ((RecyclerView) activity.findViewById(R.id.f3)).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("tianya://open?target=thread&id=2", started.getDataString());
        // The tianya intent was pinned to this app's package on start.
        assertEquals("at.tianya", started.getPackage());

        activity = Start.launch(new Intent().putExtra("uids", new int[] {3}));
        Start.settle();
        Start.rows(activity);
        UserViewHolder row = userRow(activity, 0);
        // Avatar, name and info each open the user route once; the three intents are read back in
        // order.
        row.avatarView.performClick();
        row.nameView.performClick();
        row.infoView.performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals("tianya://open?target=user&id=3", shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // The follow button carries no click listener.
        assertFalse(row.followView.hasOnClickListeners());
    }

    @Test
    public void noIdsAskNothingAndAFailedFetchToastsItsMessage() throws Exception {
        // No extras picks the thread list with null tids.
        MainActivity activity = Start.launch(new Intent());
        Start.settle();
        // The adapter's threads stay null because nothing was bound.
        assertNull(((ThreadListFragment) activity.currentFragment()).adapter.threads);
        assertTrue(Start.server.asked.isEmpty());

        // Points the server preference at an address where connecting is expected to fail, so get
        // throws.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server", "http://localhost:1").commit();
        activity = Start.launch(new Intent().putExtra("uids", new int[] {5}));
        Start.settle();
        // The DataException prefix reaches the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
        // A failed fetch leaves the list empty.
        assertTrue(Start.rows(activity).isEmpty());
    }

    @Test
    public void fetchAsksOnlyForIdsNotStored() throws Exception {
        Start.launch(new Intent().putExtra("uids", new int[] {5, 6}));
        // The first launch fetches both users and stores them.
        Start.settle();
        // Both users are stored now, so this launch asks for nothing.
        Start.launch(new Intent().putExtra("uids", new int[] {5, 6}));
        Start.launch(new Intent().putExtra("uids", new int[] {6, 3}));
        Start.settle();
        // Exactly two requests, the second only for the missing uid 3.
        assertEquals(Arrays.asList("/users?ids=[5,6]", "/users?ids=[3]"), Start.server.asked);
    }

    @Test
    public void queryByIdsTakesTheIdsAsValues() {
        UserBean user = new UserBean();
        for (int uid : new int[] {3, 5, 6}) {
            user.uid = uid;
            // One bean saved three times with a new uid each time gives three rows.
            dao.save(user);
        }
        // 6 is found and 9 is absent; equality by uid makes the loaded bean equal the saved one.
        assertEquals(Arrays.asList(user), dao.queryByIds("6,9"));
        assertEquals(2, dao.queryByIds("3,5").size());
        // The whole string is one bound value, so it matches no row.
        assertTrue(dao.queryByIds("3) OR (1=1").isEmpty());
    }

    @Test
    public void bindingCallsOncePerArrayElementWithBeansAndPassesStrings() throws Exception {
        // An empty uids array still picks the user list, giving a fragment to bind into directly.
        MainActivity activity = Start.launch(new Intent().putExtra("uids", new int[0]));
        UserListFragment fragment = (UserListFragment) activity.currentFragment();
        // Calls the fragment's annotated methods the way a repository answer would.
        JsonBinder.bind(fragment, new JSONObject(
            "{\"users\": [{\"uid\": 8, \"name\": \"甲\", \"description\": null}, {\"uid\": 9}], \"toast\": \"你好\"}"));
        // Two users in the array mean two calls.
        assertEquals(2, fragment.users.size());
        UserBean first = (UserBean) fragment.users.get(0);
        assertEquals(8, first.uid);
        assertEquals("甲", first.name);
        // JSON null leaves the field at its default.
        assertNull(first.description);
        // The string under "toast" is passed unchanged and shown.
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }
}
