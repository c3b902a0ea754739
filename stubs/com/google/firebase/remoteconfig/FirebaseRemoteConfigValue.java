/*
 * Holds one Remote Config string and its source; a class built in-package here, whereas the
 * library's type is an interface.
 */
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config's value (see FirebaseRemoteConfig): one string value and
 * where it came from, read as a string or a boolean.
 */
public class FirebaseRemoteConfigValue {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        if (source == VALUE_SOURCE_STATIC) {
            return false;
        }
        if (TRUE.matcher(value).matches()) {
            return true;
        }
        if (FALSE.matcher(value).matches()) {
            return false;
        }
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public int getSource() {
        return source;
    }
}
