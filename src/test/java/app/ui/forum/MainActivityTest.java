package app.ui.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import forum.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Start.reset();
    }

    @Test
    public void startShowsTheThreadsAsked() throws Exception {
        MainActivity activity = Start.launch(new Intent().putExtra("tids", new int[] {1, 2}));
        Start.settle();
        assertEquals(Arrays.asList("天涯路远，再聚首 | 2026-12-15 23:20发布  2026-12-16 23:20更新 | 57 | 1024 | 2",
            "冬天的第一场雪 | 2026-12-16 08:30 发布 | 4 | 88 | 0"), Start.rows(activity));
    }
}
