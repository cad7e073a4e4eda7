/*
 * Applies the app's shared look to an AppCompat screen: a title with an up arrow on its support
 * action bar, and progress_color on its status bar.
 */
package com;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.kevin.summaryscanner.R;

/**
 * Styles a screen's support action bar and status bar alike across the app.
 */
public class CustomActionbar {

    public static void customActionbar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        // A screen whose theme has no support action bar gets null here and is left unchanged.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void setStatusBarColor(AppCompatActivity activity) {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.progress_color));
        }
    }
}
