package com.example.jz.csky;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Base of worker 3's tests. ButterKnife ignores clicks until a task it posts on the main looper has run; a test that
 * ends right after such a click leaves that task unrun (Robolectric drops it), so each test starts with clicks open.
 */
abstract class ScreenTest extends AppTest {
    @Before
    public void clicksOpen() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
