/*
 * Checks which of MainActivity's fragments is visible as the tabs are used and as setChoice is
 * called. Before the start, the user is switched to id 2 with TYPE "0" and camera and storage
 * permissions are granted. Mine's rlSend leads to the card tab, while rlBe and tabBe both start
 * the web page screen with where "be".
 */
package com.example.jz.csky;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.fragment.GiftNewFragment;
import com.example.jz.csky.fragment.HomeFragment;
import com.example.jz.csky.fragment.MineFragment;
import com.example.jz.csky.util.LocalData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's four tabs and setChoice, as the tabs and MineFragment call it. */
public class MainTabsTest extends AppTest {
    /**
     * findFragmentByTag gives null for an absent tag and isInstance(null) is false, so a missing,
     * wrong or hidden fragment all yield false.
     */
    private static boolean shows(FragmentManager fm, String tag, Class<?> c) {
        return c.isInstance(fm.findFragmentByTag(tag)) && fm.findFragmentByTag(tag).isVisible();
    }

    @Test
    public void tabsAndSetChoiceShowHomeCardMineAndOpenTheAgentPage() throws Exception {
        loggedIn();
        LocalData d = new LocalData();
        d.SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "id", "2");
        d.SaveData(org.robolectric.RuntimeEnvironment.getApplication(), "TYPE", "0");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        View root = main.getWindow().getDecorView();
        assertTrue(shows(fm, "home", HomeFragment.class));
        click(root, R.id.tabMine);
        assertTrue(shows(fm, "mine", MineFragment.class));
        assertFalse(fm.findFragmentByTag("home").isVisible());
        Ui.tap(fm.findFragmentByTag("mine").getView(), R.id.rlSend);
        assertTrue(shows(fm, "card", GiftNewFragment.class));
        assertFalse(fm.findFragmentByTag("mine").isVisible());
        // The Mine fragment is hidden but still has its view, so its rlBe can be tapped.
        Ui.tap(fm.findFragmentByTag("mine").getView(), R.id.rlBe);
        Intent be = started(main, HfiveActivity.class);
        assertEquals("be", be.getStringExtra("where"));
        // For id 2 the agent page names the user an ordinary user.
        assertTrue(Ui.page(start(HfiveActivity.class, be)).contains("您当前的身份:普通用户"));
        click(root, R.id.tabBe);
        assertEquals("be", started(main, HfiveActivity.class).getStringExtra("where"));
        // Called directly on the static instance, without a tab tap.
        MainActivity.instance.setChoice("mine");
        assertTrue(shows(fm, "mine", MineFragment.class));
        click(root, R.id.tabHome);
        assertTrue(shows(fm, "home", HomeFragment.class));
        assertFalse(fm.findFragmentByTag("card").isVisible());
    }
}
