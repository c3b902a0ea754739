/*
 * Starts the app from the manifest's launcher activity and follows each activity it starts, up to
 * five hops, so tests and the command-line start_and_print see the screen a user would end on.
 * start resolves the launcher through the package manager. follow builds each activity with
 * Robolectric and polls its shadow for the next started intent while running the main looper.
 * visibleTexts turns the final view tree into readable lines, and the uid and card preferences set
 * before start decide where the chain ends.
 */
package com.sellalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the program as a device starts it, from the manifest's Application
 * and MAIN/LAUNCHER activity, following the screens it opens, then what the screen reached shows.
 * {@code mvn -q test -Dtest=StartApp [-Duid=u1 [-Dcard=1042]]} (-Duid: a signed-in user, -Dcard: a
 * member with that card).
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    /** Starts the launcher and every screen it opens in turn; the last one is returned, shown. */
    public static Activity start() {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        }
        // The first match is used. The class name is set explicitly because follow loads the
        // activity class by that component name.
        return follow(main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
    }

    /** Starts the screen that {@code from} opened (the launcher again after a sign-in) and follows it on. */
    public static Activity follow(Activity from) {
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Each hop builds and sets up the activity, then waits for it to start another one. The wait
     * lasts up to 300 rounds, each advancing the looper clock 20 ms and sleeping 10 ms, so about 6
     * s of looper time and 3 s of real time. If nothing starts, next stays null and the loop ends
     * on that activity. The cap of 5 hops ends a chain of screens that keep opening each other,
     * and a null intent on entry returns null.
     */
    private static Activity follow(Intent next) {
        Activity activity = null;
        for (int hop = 0; next != null && hop < 5; hop++) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The assignment inside the condition stores the next intent and ends the wait as soon
            // as one is found.
            for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                sleep();
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only intents with an explicit component can be followed, because the class is loaded
            // by that component's name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts and controls on screen, one a line, in the order they are laid out. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> lines = new ArrayList<>();
        // The first line names the activity class and, when there is a title, adds it in quotes.
        lines.add("screen: " + activity.getClass().getName() + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // branch is skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // A bottom navigation bar is reported as its visible menu items, for example "[tab,
        // selected] Home", and its child views are not walked.
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    lines.add("[tab" + (menu.getItem(i).isChecked() ? ", selected" : "") + "] " + menu.getItem(i).getTitle());
                }
            }
            return;
        }
        // The first matching class wins, so the order matters. EditText and CompoundButton are
        // TextView subclasses, and CompoundButton extends Button, so testing Button first would
        // label a check box as a button. Views with empty text are skipped, and a clickable view
        // without text appears only through its content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof EditText ? "[field] " : view instanceof CompoundButton ? "[check] "
                    : view instanceof Button ? "[button] " : view.isClickable() ? "[tap] " : "";
            lines.add(kind + ((TextView) view).getText());
        } else if (view.isClickable() && view.getContentDescription() != null) {
            lines.add("[tap] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    @Test
    public void start_and_print() {
        // The values come from -Duid and -Dcard on the command line. A property that is not set
        // leaves the existing preference unchanged.
        String uid = System.getProperty("uid");
        String card = System.getProperty("card");
        if (uid != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("SOCIAL_UID", uid).commit();
        }
        if (card != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CARD_ID", card).commit();
        }
        for (String line : visibleTexts(start())) {
            System.out.println(line);
        }
    }
}
