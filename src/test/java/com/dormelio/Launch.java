/*
 * Walks the app from the splash screen as a user would, printing each screen and following the
 * taps given in the "taps" system property. Each turn prints the current screen, then follows an
 * activity the screen has already started, or else makes the next tap. A numeric tap picks a list
 * row counting from 1, and any other text clicks the button with that text. The walk stops when
 * nothing is started, or when the intent names no component and so would go to another app.
 */
package com.dormelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.renlevia.hack1.R;

/**
 * Starts the app from its launcher, doing the host's part: it starts each activity that the app
 * asks for, prints each screen once its load has ended, and makes the taps of the "taps" property
 * (a button's text or a row's number, comma-separated) in order. The service must be running.
 * mvn -q test -Dtest=Launch -Dtaps="Classes,1,2,1"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        String[] taps = System.getProperty("taps", "").split(",");
        Activity screen = Screens.settle(Robolectric.buildActivity(splashActivity.class).setup().get());
        for (int tap = 0; ; ) {
            print(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A screen that starts something on its own, such as the splash opening home, is
            // followed before any tap is used. An empty property splits into one empty string,
            // which counts as no taps.
            if (next == null && tap < taps.length && !taps[tap].isEmpty()) {
                String target = taps[tap++].trim();
                System.out.println("tap " + target);
                // Row numbers count from 1 in the property but from 0 in tapRow, so "1" taps
                // position 0.
                if (target.matches("\\d+"))
                    next = Screens.tapRow(screen, Integer.parseInt(target) - 1);
                else {
                    // button returns null for unknown text, so a misspelt tap fails here with a
                    // NullPointerException.
                    Screens.button(screen.getWindow().getDecorView(), target).performClick();
                    next = shadowOf(screen).getNextStartedActivity();
                }
            }
            if (next == null)
                return;
            if (next.getComponent() == null) {
                System.out.println("asks another app: " + next.getAction() + " " + next.getData());
                return;
            }
            screen = Screens.start(next);
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        if (toolbar != null)
            System.out.println("title: " + toolbar.getTitle());
        for (View view : Screens.views(screen.getWindow().getDecorView()))
            if (view instanceof Button && view.getVisibility() == View.VISIBLE)
                System.out.println("[" + ((Button) view).getText() + "]");
        // Rows are listed only for ListActivity screens. Each is numbered from 1 to match the tap
        // numbers, with its non-empty texts joined by " | ".
        for (int row = 0; screen instanceof ListActivity && row < Screens.rowCount(screen); row++) {
            StringBuilder texts = new StringBuilder();
            for (View view : Screens.views(Screens.row(screen, row)))
                if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                    texts.append(" | ").append(((TextView) view).getText());
            System.out.println((row + 1) + "." + texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Resetting makes the next screen print only its own toast.
        ShadowToast.reset();
    }
}
