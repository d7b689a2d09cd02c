package com.dormelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the tests and the launcher: starts the activity that an intent names, as
 * the system would, and runs the main thread until its load has ended.
 */
final class Screens {
    /** The app's list screens. */
    static final Class<?>[] LISTS = {ClassListActivity.class, GroupListActivity.class, NewsListActivity.class,
            NewsEventActivity.class, FavorAppsListActivity.class};

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return settle(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Runs the main thread's work until no progress dialog shows. */
    static <T extends Activity> T settle(T activity) throws InterruptedException {
        for (int wait = 0; wait < 2000; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing())
                return activity;
            Thread.sleep(10);
        }
        throw new AssertionError("the load never ended on " + activity);
    }

    static int rowCount(Activity activity) {
        ListView list = ((ListActivity) activity).getListView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(Activity activity, int position) {
        ListView list = ((ListActivity) activity).getListView();
        return list.getAdapter().getView(position, null, list);
    }

    /** The view and all the views inside it. */
    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    /** The button with the given text, or null. */
    static Button button(View root, String text) {
        for (View view : views(root))
            if (view instanceof Button && text.equals(((Button) view).getText().toString()))
                return (Button) view;
        return null;
    }

    /** Taps a row; returns what the screen starts, if anything. */
    static Intent tapRow(Activity activity, int position) {
        ((ListActivity) activity).getListView().performItemClick(row(activity, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }
}
