/*
 * Reads the share-link password from the Remote Config value active in this process and refuses to
 * return an empty one.
 */
package app.ads;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

/**
 * The password of a shared workout link's token (the encrypted time the link was made). The
 * project holds no key: its owner supplies it outside the repository, as the Remote Config value
 * "share_link_key" of the app's Firebase project. Without it there is no password: sharing a
 * workout and opening a shared link end in their error paths.
 */
public final class ShareLinkKeys {

    private ShareLinkKeys() {
    }

    public static char[] getPassword() {
        // Only the value already activated is read; nothing here fetches, so a key that is unset
        // or not yet activated reads as empty.
        String key = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "share_link_key").asString();
        if (key.isEmpty()) {
            throw new IllegalStateException("No share-link key: Remote Config share_link_key is not set");
        }
        // toCharArray builds a new array on each call, so a caller may clear it after use.
        return key.toCharArray();
    }
}
