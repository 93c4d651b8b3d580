package com.example.jz.csky.activity;

import androidx.fragment.app.FragmentActivity;

/** Base of every screen (a FragmentActivity, for getSupportFragmentManager). */
public class BaseActivity extends FragmentActivity {
}
