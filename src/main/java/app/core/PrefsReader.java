/*
 * Reads string values by key from the default shared preferences of the context passed in.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PrefsReader {
    public final Context appContext;

    public PrefsReader(Context context) {
        this.appContext = context;
    }

    public final String getPreference(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        String value = "";
        // A missing key yields the empty default, which is returned here; otherwise the value is
        // read a second time.
        if (prefs.getString(id, value) == null) return value;
        value = PreferenceManager.getDefaultSharedPreferences(this.appContext).getString(id, value);
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
