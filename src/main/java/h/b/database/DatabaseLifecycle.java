/*
 * Application-wide setup object that registers itself for activity lifecycle callbacks. Its
 * constructor stores itself in the static instance field and registers with the Application. If no
 * Database.db exists yet in the app's databases folder, it copies the one bundled in the assets
 * there. It then creates a ContextHolder and a NotificationDatabase for the application. When the
 * asset is missing, nothing is copied.
 */
package h.b.database;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.core.DatabaseHelper;
import app.ads.NotificationDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by every constructor call, so the most recently built DatabaseLifecycle wins; the
     * constructor reads the application back through this field.
     */
    public static DatabaseLifecycle instance;
    public final Application application;
    public final ContextHolder contextHolder;
    public final DatabaseHelper dbHelper;

    public DatabaseLifecycle(Application application2) throws IOException {
        Intrinsics.checkNotNullParameter(application2, "application");
        this.application = application2;
        // Assigned before the copy that can throw, so instance and the registered callbacks stay
        // in place even if the constructor then fails with an IOException.
        instance = this;
        application2.registerActivityLifecycleCallbacks(this);
        DatabaseLifecycle lifecycle = instance;
        Intrinsics.checkNotNull(lifecycle);
        // Copy the bundled database out of the assets when none exists yet.
        if (!lifecycle.application.getDatabasePath("Database.db").exists()) {
            DatabaseLifecycle lifecycle2 = instance;
            Intrinsics.checkNotNull(lifecycle2);
            // list("") names the entries at the root of the assets folder; the copy proceeds only
            // if Database.db is one of them.
            String[] assets = lifecycle2.application.getAssets().list("");
            if (Arrays.asList(Arrays.copyOf(assets, assets.length)).contains("Database.db")) {
                StringBuilder sb = new StringBuilder();
                DatabaseLifecycle lifecycle3 = instance;
                Intrinsics.checkNotNull(lifecycle3);
                sb.append(lifecycle3.application.getApplicationInfo().dataDir);
                sb.append("/databases/");
                String path = sb.toString();
                File dir = new File(path);
                if (!dir.exists() ? dir.mkdir() : true) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(path);
                    sb2.append('/');
                    DatabaseLifecycle lifecycle4 = instance;
                    Intrinsics.checkNotNull(lifecycle4);
                    sb2.append(lifecycle4.application.getString(ResourceIds.NO_MEDIA));
                    String str = sb2.toString();
                    new File(str).exists();
                }
                DatabaseLifecycle lifecycle5 = instance;
                Intrinsics.checkNotNull(lifecycle5);
                InputStream appDbInput = lifecycle5.application.getAssets().open("Database.db");
                Intrinsics.checkNotNullExpressionValue(appDbInput, "ApplicationHelper.applic…ext().assets.open(dbName)");
                DatabaseLifecycle lifecycle6 = instance;
                Intrinsics.checkNotNull(lifecycle6);
                // This is the same folder as path above: a dataDir of /d gives
                // /d/databases/Database.db. new FileOutputStream creates or truncates that file.
                String appDbOutputFolder = lifecycle6.application.getApplicationInfo().dataDir + "/databases/";
                FileOutputStream fileOutputStream = new FileOutputStream(new File(appDbOutputFolder + "Database.db"));
                // Copies in 1024-byte chunks and writes only the bytes each read returned: a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes, and the loop ends when
                // read returns -1.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = appDbInput.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
                appDbInput.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        // Created only after the copy step, so both exist only once the bundled database, if
        // present, is in place.
        this.contextHolder = new ContextHolder(application2);
        this.dbHelper = new NotificationDatabase(application2);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        new WeakReference(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        new WeakReference(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        new WeakReference(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        new WeakReference(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
