/*
 * Handles a resolved Firebase Dynamic Link for the main activity. With no stored SOCIAL_UID the
 * activity is finished and the login screen is started instead. Links containing "view" carry an
 * encrypted timestamp in the p parameter, which is decrypted and checked against a five-day
 * window; a failed check or a decryption error shows an alert and stops. Links that get through
 * are rewritten into the app scheme and reopened as a VIEW intent.
 */
package app.deeplink;

import app.util.ViewUtils;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;

import app.ads.ShareLinkKeys;
import app.cardid.DialogHelper;
import com.core.security.crypto.PayloadCryptoKt;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.login.LoginActivity;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FinishLambda;

public final class DynamicLinkListener<TResult> implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity mainActivity;

    public DynamicLinkListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        PendingDynamicLinkData linkData = pendingDynamicLinkData;
        // Null link data means there is no pending link, and nothing happens.
        if (linkData != null) {
            boolean missingUid = true;
            Uri uri = linkData.getLink();
            // An empty SOCIAL_UID preference leaves missingUid true.
            if (ViewUtils.getPreference("SOCIAL_UID").length() != 0) {
                missingUid = false;
            }
            if (missingUid) {
                Intent intent = new Intent(this.mainActivity, LoginActivity.class);
                // The activity is finished before login starts, and the rest of the link is never
                // handled.
                this.mainActivity.finish();
                this.mainActivity.startActivity(intent);
                return;
            }
            // The match is case-sensitive and can fall anywhere in the full URI text, not only in
            // the path.
            if (StringsKt.contains(String.valueOf(uri), "view", false)) {
                Uri link = linkData.getLink();
                String str = null;
                String queryParameter = link == null ? null : link.getQueryParameter("p");
                if (queryParameter != null) {
                    // Query decoding turns a literal plus sign into a space, so spaces are turned
                    // back into plus signs before decryption.
                    str = StringsKt.replace(queryParameter, " ", "+", false);
                }
                // stringPlus writes a null str as the text "null", so a missing p parameter still
                // reaches decryption as "null==".
                String encrypted = Intrinsics.stringPlus(str, "==");
                try {
                    Boolean valid = null;
                    // Salt and IV come from stored preferences and the password from
                    // ShareLinkKeys; any exception thrown here or in date parsing goes to the
                    // corrupted-link branch.
                    String decrypted = PayloadCryptoKt.decryptPayload(encrypted, ShareLinkKeys.getPassword(), ViewUtils.getPreference("salt"), ViewUtils.getPreference("iv"));
                    if (decrypted != null) {
                        // The plaintext must be a fourteen-digit yyyyMMddHHmmss timestamp;
                        // anything else leaves date null.
                        Date date = ViewUtils.parseDate(decrypted, "yyyyMMddHHmmss");
                        if (date != null) {
                            valid = ViewUtils.isWithinDays(date, 5L);
                        }
                    }
                    // valid stays null when decryption returns null or the date does not parse, so
                    // those cases show the same expired alert as a date outside the window.
                    if (valid == null || !valid) {
                        DialogHelper.INSTANCE.showOneActionAlert(this.mainActivity, this.mainActivity, "This link has expired ☹️", false, new FinishLambda(0, this));
                        return;
                    }
                } catch (Exception e) {
                    DialogHelper dialog = DialogHelper.INSTANCE;
                    MainActivity activity = this.mainActivity;
                    // Passes 1 to FinishLambda here, where the expired branch passes 0.
                    dialog.showOneActionAlert(activity, activity, "This link is corrupted ☹️", false, new FinishLambda(1, this));
                    return;
                }
            }
            // Rewrites the web link into the app's own scheme and host
            Uri parse = Uri.parse(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(String.valueOf(uri), "view", "create", false), "ex", "exercise", false), "links.example", "open.example", false), "https", "app", false), "http", "app", false));
            // The rewrite above runs in order: view to create, ex to exercise, the host swap, then
            // https before http, so an https link becomes app rather than apps.
            Intent intent2 = new Intent("android.intent.action.VIEW", parse);
            // FLAG_ACTIVITY_NEW_TASK starts the target activity in a new task.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mainActivity.startActivity(intent2);
        }
    }
}
