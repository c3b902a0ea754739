/*
 * Polls a condition while running the main looper, for tests whose results come from background
 * threads and are delivered through main-thread callbacks.
 */
package com.sellalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.function.BooleanSupplier;

/** Lets the main looper run until what background threads (coroutines, HTTP) started has shown. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline is ten seconds of real time. Each round idles the looper and then checks
        // the condition, so one check still happens after the deadline has passed, before the
        // timeout error is thrown.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The result of a stand-in's task, once the main looper has delivered it. */
    public static <T> T done(Task<T> task) {
        // The result is read only once the task has completed. For a failed task, getResult throws
        // instead of returning a value.
        until(task::isComplete);
        return task.getResult();
    }
}
