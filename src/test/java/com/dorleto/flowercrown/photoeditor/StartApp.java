/*
 * Runs the app's normal start: it starts the content server, builds LoadingActivity, moves the
 * main looper's clock forward 3000 ms to catch the intent it fires, then builds MenuActivity from
 * that very intent and prints both view trees to standard output.
 */
package com.dorleto.flowercrown.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorleto.flowercrown.photoeditor.ui.activity.LoadingActivity;
import com.dorleto.flowercrown.photoeditor.ui.activity.MenuActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its users run it: the content server stand-in on 127.0.0.1 serves content/, the launcher
 * activity shows the splash and, after its 3000 ms, the menu. Each screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        printScreen(loading);
        // Moving the clock 3000 ms lets the splash's delayed start run without waiting in real
        // time.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Building the menu from the captured intent carries over any extras the splash put in it.
        Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        printScreen(menu);
    }

    static void printScreen(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth-first and skips invisible views together with their subtrees; a view
     * prints only if it has an id name or text, and unnamed containers add no indent, so a
     * TextView nested in two bare layouts prints at its ancestor's level.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Only positive ids are looked up; an id missing from the resources, such as a generated
        // one, makes getResourceEntryName throw and leaves the name empty.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
