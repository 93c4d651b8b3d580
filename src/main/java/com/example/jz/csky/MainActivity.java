/*
 * Gates the app on a stored login flag, then hosts the main tabbed screen. onCreate either hands
 * off to LoginActivity and finishes, or publishes itself in the static instance, wires the four
 * tab labels and opens the home tab. setChoice keeps at most one fragment per tag ("home", "card",
 * "mine") in flContent. It creates each fragment on its first visit and afterwards only shows or
 * hides it, so a tab keeps its state across switches. "be" never becomes a fragment; it starts
 * HfiveActivity on top. Activity results and permission answers are relayed to every attached
 * fragment.
 */
package com.example.jz.csky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.jz.csky.activity.BaseActivity;
import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.LoginActivity;
import com.example.jz.csky.fragment.GiftNewFragment;
import com.example.jz.csky.fragment.HomeFragment;
import com.example.jz.csky.fragment.MineFragment;
import com.example.jz.csky.util.LocalData;

/** Launcher: sends a logged-out user to LoginActivity, else shows the four bottom tabs. */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only after the login check passes, so it stays null while the user is logged out;
     * onDestroy clears it only when it still refers to this object.
     */
    public static MainActivity instance;

    private TextView tabHome, tabCard, tabBe, tabMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored value other than exactly "yes" counts as logged out; the return after
        // finish() keeps the rest of onCreate from touching views that were never inflated.
        if (!new LocalData().GetStringData(this, "login").equals("yes")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        tabHome = (TextView) findViewById(R.id.tabHome);
        tabCard = (TextView) findViewById(R.id.tabCard);
        tabBe = (TextView) findViewById(R.id.tabBe);
        tabMine = (TextView) findViewById(R.id.tabMine);
        tabHome.setOnClickListener(this);
        tabCard.setOnClickListener(this);
        tabBe.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        setChoice("home");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabHome:
                setChoice("home");
                break;
            case R.id.tabCard:
                setChoice("card");
                break;
            case R.id.tabBe:
                setChoice("be");
                break;
            case R.id.tabMine:
                setChoice("mine");
                break;
        }
    }

    /** Shows the tab "home", "card" or "mine"; "be" opens the agent page. */
    public void setChoice(String which) {
        // Handled before any fragment work, so tapping "be" leaves the current fragment and the
        // tab colours as they were.
        if (which.equals("be")) {
            Intent intent = new Intent(this, HfiveActivity.class);
            intent.putExtra("where", "be");
            startActivity(intent);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Walks all three tags in one transaction: the chosen tag is added (first time) or shown,
        // and every other existing fragment is hidden. For example, going from home to card when
        // both exist hides home and shows card.
        for (String tag : new String[]{"home", "card", "mine"}) {
            Fragment f = fm.findFragmentByTag(tag);
            if (tag.equals(which)) {
                if (f == null) {
                    f = tag.equals("home") ? new HomeFragment() : tag.equals("card") ? new GiftNewFragment() : new MineFragment();
                    ft.add(R.id.flContent, f, tag);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // Committing synchronously lets the next setChoice find the new fragment by tag; allowing
        // state loss keeps a switch after onSaveInstanceState from throwing.
        ft.commitNowAllowingStateLoss();
        int on = getResources().getColor(R.color.my_main);
        int off = getResources().getColor(R.color.four_zero);
        // tabBe is never recoloured, because "be" returns before this point.
        tabHome.setTextColor(which.equals("home") ? on : off);
        tabCard.setTextColor(which.equals("card") ? on : off);
        tabMine.setTextColor(which.equals("mine") ? on : off);
    }

    /** MineFragment starts PictureSelector and asks for permissions through this activity: hand it the answers. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the call, hidden ones too, so each must ignore request codes it did
        // not issue.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps an older instance being destroyed from wiping a newer MainActivity's reference.
        if (instance == this) {
            instance = null;
        }
    }
}
