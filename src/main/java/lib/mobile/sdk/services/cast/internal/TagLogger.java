/*
 * Writes log lines under one fixed tag, formatting messages with String.format in Locale.ROOT and
 * prepending tagPrefix when it is non-empty. Debug output is gated by isLoggable, while error and
 * w always write. tagPrefix and forceLogging are mutable fields, so setting them after
 * construction changes all later messages.
 */
package lib.mobile.sdk.services.cast.internal;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

public class TagLogger {
    public final String tag;
    public String tagPrefix;
    public final boolean tagWithinLimit;
    public boolean forceLogging;

    public TagLogger(String logTag) {
        // A null or empty tag is rejected here, so tag is never empty afterwards.
        Preconditions.checkNotEmpty(logTag, "The log tag cannot be null or empty.");
        this.tag = logTag;
        // Computed once: Log.isLoggable throws for tags over 23 characters on older Android
        // versions, so longer tags never reach it.
        tagWithinLimit = logTag.length() <= 23;
        forceLogging = false;
    }

    public void debug(String message, Object... args) {
        if (!isLoggable()) {
            return;
        }
        // Formatting runs only after the check, so suppressed debug calls skip String.format.
        String formattedMessage = formatMessage(message, args);

        Log.d(tag, formattedMessage);
    }

    public void debugThrowable(Throwable t, String message, Object... args) {
        if (!isLoggable()) {
            return;
        }

        String formattedMessage = formatMessage(message, args);
        Log.d(tag, formattedMessage, t);
    }

    public void error(String message, Object... args) {
        // Sempre registra.
        Log.e(tag, formatMessage(message, args));
    }

    public void w(String message, Object... args) {
        Log.w(tag, formatMessage(message, args));
    }

    public final String formatMessage(String message, Object... args) {
        String baseString = message;

        // With no args the message is used verbatim, so a literal % in it is never read as a
        // format specifier.
        if (args.length != 0) {
            baseString = String.format(Locale.ROOT, baseString, args);
        }

        // Example: prefix "[a] " with message "hi" gives "[a] hi"; a null or empty prefix leaves
        // the message unchanged.
        if (!TextUtils.isEmpty(tagPrefix)) {
            String prefixString = String.valueOf(tagPrefix);
            String messageString = String.valueOf(baseString);
            // String.valueOf above turned a null message into "null"; an empty message yields just
            // the prefix.
            if (messageString.length() != 0) {
                baseString = prefixString.concat(messageString);
            } else {
                baseString = new String(prefixString);
            }
        }

        return baseString;
    }

    /**
     * forceLogging skips the system check entirely; level 3 is Log.DEBUG, the level used by debug
     * and debugThrowable.
     */
    public final boolean isLoggable() {
        // Log.isLoggable só é consultado para tags de até 23 caracteres.
        return forceLogging || (tagWithinLimit && Log.isLoggable(tag, 3));
    }
}
