/*
 * Handles a choice from a workout's popup menu. Options 1 to 3 hand the workout to the fragment's
 * delete, card and edit handlers. Option 0 builds a share link: it encrypts the current time with
 * AES under a PBKDF2-derived key and puts the Base64 result, the workout's document id and the
 * stored user id into a link. It then asks Firebase Dynamic Links for a short version and, on
 * success, offers a ShareWorkoutAction through a confirmation alert. The popup window is dismissed
 * after every option, including unknown ones and an encryption failure.
 */
package app.garbevel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.fitness.my_workouts.WorkoutItemPopupListAdapter;
import com.sellalia.repositories.fitness.Model2;

import app.ads.ShareLinkKeys;
import app.cardid.DialogHelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.util.ViewUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public final class WorkoutItemMenuHandler implements WorkoutItemPopupListAdapter.OptionClickListener
{
    public final GarbeVelFragment fragment;
    public final Model2 workout;
    public final ListPopupWindow popupWindow;

    @Override
    public void onOptionClick(int option)
    {
        switch (option)
        {
            case 0:
            {
                Activity activity = fragment.requireActivity();
                String message = MEApplication.getAppContext().getString(R.string.loading);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_progress_without_cancel, null);
                builder.setView(dialogView);
                // Not cancelable, so back presses and outside taps can't close it, leaving that to
                // the dismiss calls in the Task listeners.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null)
                {
                    // A transparent background lets the inflated layout draw its own shape.
                    // getWindow can return null, hence the check.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                TextView progressText = (TextView)dialogView.findViewById(R.id.progress_msg_desc);
                progressText.setText(message);
                byte[] ivBytes = Base64.decode("aif/nrqRfzNK49clcYiDdw==", 2);
                byte[] saltBytes = Base64.decode("WqERgRlPk0hFoPScew/tfVCsuM5rPABjwrLZbPFBaLJCRGvsc770LNGKccYAM+0jAt6FPJ4xO9gW1xDjISe7F2sf9WqzR3qav5DFFTJOowlG8bmQYyntsmmIOVQ6ytqWy6sgnXorWmHorIw9H6L7aWnZHhzVIOhT3Fo73hp72BHLcP0HlJnbGsw6wi8EPjIxg3e376U2MNAwewS1wkSikF3KEqoxTYqQkiJz+ruy6VU0Fq0IWjvL9WXVPjlhc9i6nNaLaezueX9b11To/OSKkpQmtSJaDpL/0tFkCTX/Iv3Oubtd8yWNNL3W/cFg7RbjyvJ7tjRGFu7NxXIukfZfvQ==",
                        2);
                // The plain text is the local time as 14 ASCII digits, so UTF-8 yields exactly 14
                // bytes.
                String date = (new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)).format(new Date());
                byte[] data = date.getBytes(Charsets.UTF_8);
                // Holds the salt, iv and cipher text as byte arrays, so they can be read after the
                // try block.
                HashMap dataMap = new HashMap();

                // The current time is encrypted and passed with the shared link
                try
                {
                    char[] password = ShareLinkKeys.getPassword();
                    byte[] salt;
                    if (saltBytes == null) {
                     salt = new byte[256];
                     (new SecureRandom()).nextBytes(salt);
                    } else {
                     salt = saltBytes;
                    }

                    // PBKDF2 with 1324 iterations and a 256-bit length yields a 32-byte key, so
                    // the cipher below runs AES-256.
                    PBEKeySpec pBEKeySpec = new PBEKeySpec(password, salt, 1324, 256);
                    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                    SecretKey secretKey = secretKeyFactory.generateSecret(pBEKeySpec);
                    byte[] key = secretKey.getEncoded();
                    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                    byte[] iv;
                    if (ivBytes == null) {
                     iv = new byte[16];
                     (new SecureRandom()).nextBytes(iv);
                    } else {
                     iv = ivBytes;
                    }

                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS7 padding, the 14-byte plain text
                    // fills one 16-byte block, so encrypted is always 16 bytes long.
                    cipher.init(1, secretKeySpec, ivParameterSpec);
                    byte[] encrypted = cipher.doFinal(data);
                    dataMap.put("salt", salt);
                    dataMap.put("iv", iv);
                    dataMap.put("encrypted", encrypted);
                }
                catch (Exception e)
                {
                    Log.e("MYAPP", "encryption exception", e);
                    DialogHelper.INSTANCE.showTimedNegativeAlert(fragment.requireActivity(), "<h3>Couldn't share \u2639\ufe0f</h3>", 2500L);
                    break;
                }

                // Flag 2 is Base64.NO_WRAP, which keeps the text on one line for use in a URL
                // query.
                String encrypted64 = Base64.encodeToString((byte[])dataMap.get("encrypted"), 2);
                Base64.encodeToString((byte[])dataMap.get("salt"), 2);
                Base64.encodeToString((byte[])dataMap.get("iv"), 2);
                String iv64 = Base64.encodeToString(ivBytes, 2);
                ViewUtils.putPreference(iv64, "iv");
                String salt64 = Base64.encodeToString(saltBytes, 2);
                ViewUtils.putPreference(salt64, "salt");
                String documentId = this.workout.getDocumentId();
                String userId = ViewUtils.getPreference("SOCIAL_UID");
                // Drops the last two characters of the encoded value
                String token = String.valueOf(encrypted64).substring(0, String.valueOf(encrypted64).length() - 2);
                // The token has 22 characters. The 16 cipher bytes are five full 3-byte groups
                // plus one byte, which Base64 writes as 24 characters ending in two '=' padding
                // signs, the two removed above.
                String link = "https://workout-share.example/view?w=" + documentId + "&u=" + userId + "&p=" + token;
                FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
                Bundle params = new Bundle();
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                params.putString("apiKey", firebaseApp.getOptions().getApiKey());
                Bundle globalParams = new Bundle();
                // The deep link and the Android, social and tracking values all go into this one
                // flat bundle. longLink turns each of its keys into a query parameter of the long
                // link.
                params.putBundle("parameters", globalParams);
                globalParams.putParcelable("link", Uri.parse(link));
                if ("https://workout-links.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                        || "https://workout-links.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$"))
                {
                    params.putString("domain", "https://workout-links.example".replace("https://", ""));
                }

                params.putString("domainUriPrefix", "https://workout-links.example");
                Bundle androidParameters = new Bundle();
                androidParameters.putString("apn", "com.sellalia");
                androidParameters.putInt("amv", 76);
                androidParameters.putParcelable("afl", Uri.parse("https://workout-share.example/"));
                globalParams.putAll(androidParameters);
                Bundle socialParameters = new Bundle();
                socialParameters.putString("st", "Iron Pulse Coach");
                StringBuilder desc = new StringBuilder("Checkout my awesome workout: \"");
                desc.append(this.workout.getName()).append('"');
                socialParameters.putString("sd", desc.toString());
                globalParams.putAll(socialParameters);
                Bundle trackingParameters = new Bundle();
                trackingParameters.putString("utm_source", "GarbeVel");
                trackingParameters.putString("utm_medium", "workouts");
                globalParams.putAll(trackingParameters);
                // The API key comes from the default Firebase app's options. If it is null,
                // IllegalArgumentException propagates out of onOptionClick before the popup is
                // dismissed.
                if (params.getString("apiKey") == null) {
                 throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
                }

                params.putInt("suffix", 2);
                // Nothing stores a dynamicLink entry, so deepLink is null here, and the check
                // passes only because domainUriPrefix is set above.
                Uri deepLink = (Uri)params.getParcelable("dynamicLink");
                if (TextUtils.isEmpty(params.getString("domainUriPrefix")) && deepLink == null) {
                 throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
                }

                // The short link is built asynchronously. Both listeners below run on the main
                // thread, so they can't run before this method returns and dismisses the popup.
                Task shortLinkTask = dynamicLinks.createDynamicLink().setLongLink(longLink(params)).buildShortDynamicLink(params.getInt("suffix"));
                OnSuccessListener successListener = new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result)
                    {
                        // The Task's result is the short link. It goes with this handler into the
                        // ShareWorkoutAction that the confirmation alert receives as its action.
                        ShortDynamicLink shortLink = (ShortDynamicLink)result;
                        dialog.dismiss();
                        DialogHelper dialogHelper = DialogHelper.INSTANCE;
                        Context context = fragment.requireContext();
                        FragmentActivity hostActivity = fragment.requireActivity();
                        DialogHelper.showConfirmationAlertDefaults$default(dialogHelper, context, hostActivity,
                                "<h3>Let's Share! \ud83d\ude03</h3><br>Please watch the following Ad before sharing<br><br>This shared link will expire after 5 days",
                                new ShareWorkoutAction(WorkoutItemMenuHandler.this, shortLink), "Show Ad & Share Link", null, null, 96);
                    }
                };
                Task task = shortLinkTask;
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                OnFailureListener failureListener = new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception it)
                    {
                        dialog.dismiss();
                        DialogHelper dialogHelper = DialogHelper.INSTANCE;
                        FragmentActivity hostActivity = fragment.requireActivity();
                        // Any failure of the short-link request ends with the same timed alert,
                        // shown for 2500 ms.
                        dialogHelper.showTimedNegativeAlert(hostActivity, "<h3>Couldn't share \u2639\ufe0f</h3><br><br>Please check your internet connection and try again", 2500L);
                    }
                };
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                break;
            }
            case 1:
                // Options 1 to 3 pass the workout unchanged to the fragment. Any other option
                // value matches no case and only dismisses the popup.
                fragment.onDeleteClick(this.workout);
                break;
            case 2:
                fragment.onCardClick(this.workout);
                break;
            case 3:
                fragment.onEditClick(this.workout);
                break;
        }

        this.popupWindow.dismiss();
    }

    public WorkoutItemMenuHandler(GarbeVelFragment fragment, Model2 workout, ListPopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.workout = workout;
        this.popupWindow = popupWindow;
    }

    /** The long dynamic link of the link parameters: the domain with each parameter in its query. */
    private static Uri longLink(Bundle params) {
        // The parameters bundle must be present, or the loop throws NullPointerException. Each
        // value is written with String.valueOf, so a Uri becomes its string form and an int its
        // decimal digits. appendQueryParameter percent-encodes each key and value, so the inner
        // link keeps its own query inside one parameter.
        Bundle parameters = params.getBundle("parameters");
        Uri.Builder builder = Uri.parse(params.getString("domainUriPrefix")).buildUpon();
        for (String key : parameters.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
        }
        return builder.build();
    }
}
