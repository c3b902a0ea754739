/*
 * Builds and shows the app's modal dialogs: confirmations, one-button alerts, self-closing alerts,
 * push-notification popups, sign-out, a progress spinner and the card-id sign-in flow. Most
 * methods follow one recipe: inflate a layout into an AlertDialog.Builder, make it non-cancelable
 * or cancelable, create the dialog, set the sliding window animation and a transparent background,
 * fill the message (as HTML when it holds certain tags), wire buttons through
 * ButtonAdHelper.setClickAction, then show it. The class holds no state of its own; callers use
 * the INSTANCE singleton. Nested actions and the ad gate build on showConfirmationAlert, and
 * validateCardId builds on showProgressDialog.
 */
package app.cardid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sellalia.R;
import com.sellalia.gym_user_ui.AppServiceAPI;
import com.sellalia.login.LoginActivity;

import app.ViewIds;
import app.ads.NotificationDatabase;
import app.ads.NotificationPayload;
import app.util.ViewUtils;
import app.ads.InterstitialLoader;
import com.sellalia.MEApplication;
import java.util.Date;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.DialogBuilder;
import common.ui.ButtonAdHelper;
import common.InflateUtils;

public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * Fills in defaults for any argument whose bit is set in mask, then delegates to
     * DialogBuilder.buildDialog. Bit 0x80 forces cancelable to true, 0x100 forces autoDismiss to
     * true, 0x200 forces expanded to false and 0x400 sets iconRes to -1; for example mask 0x480
     * yields cancelable true and the default icon while keeping the caller's autoDismiss and
     * expanded. The two trailing false flags are always passed as they stand.
     */
    public static AlertDialog createAlertDialog$default(DialogHelper dialogHelper, String title, String message,
            String negativeButtonText, String positiveButtonText, Context context, Function0<Unit> positiveAction,
            Function0<Unit> negativeAction, boolean cancelable, boolean autoDismiss, boolean expanded, int iconRes,
            int mask) {
        boolean cancelableValue = (mask & 0x80) != 0 ? true : cancelable;
        boolean autoDismissValue = (mask & 0x100) != 0 ? true : autoDismiss;
        boolean expandedValue = (mask & 0x200) != 0 ? false : expanded;
        if ((mask & 0x400) != 0) {
            iconRes = -1;
        }
        // An iconRes of -1, whether passed or set by the 0x400 bit, falls back to the round
        // launcher icon.
        Drawable icon = ContextCompat.getDrawable(context, iconRes == -1 ? R.mipmap.ic_launcher_round : iconRes);
        Resources resources = context.getResources();
        int iconTint;
        // The icon is only tinted in night mode
        if ((resources.getConfiguration().uiMode & 0x30) == 32) {
            iconTint = ContextCompat.getColor(context, R.color.icon_tint);
        } else {
            iconTint = -1;
        }
        return DialogBuilder.INSTANCE.buildDialog(title, message, negativeButtonText, positiveButtonText, context,
                positiveAction, negativeAction, cancelableValue, autoDismissValue, icon, expandedValue, false, false,
                iconTint);
    }

    /**
     * Applies the defaults marked in mask before calling showConfirmationAlert: bit 16 empties
     * positiveText, bit 32 empties negativeText and bit 64 swaps negativeAction for NoOpAction.
     * Because an empty text leaves that button's layout label untouched, mask 112 (16+32+64) shows
     * the layout's own labels and makes cancel do nothing beyond closing.
     */
    public static void showConfirmationAlertDefaults$default(DialogHelper dialogHelper, Context context, Activity activity, String message, Function0<Unit> positiveAction, String positiveText, String negativeText, Function0<Unit> negativeAction, int mask) {
        if ((mask & 16) != 0) {
            positiveText = "";
        }
        if ((mask & 32) != 0) {
            negativeText = "";
        }
        if ((mask & 64) != 0) {
            negativeAction = NoOpAction.INSTANCE;
        }
        dialogHelper.showConfirmationAlert(context, activity, message, positiveAction, positiveText, negativeText, negativeAction);
    }

    /**
     * Shows a two-button confirmation whose only exits are its buttons, because the dialog is
     * non-cancelable. Any exception while creating, filling or showing it is logged through
     * ViewUtils.logException and no dialog appears, so neither action runs.
     */
    public final void showConfirmationAlert(Context context, Activity activity, String message, Function0<Unit> positiveAction, String positiveText, String negativeText, Function0<Unit> negativeAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The view is inflated into the builder before create(), so the created dialog already
        // holds it and the later findViewById calls find its widgets.
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_confirmation_alert_msg, null, builder);
        builder.setCancelable(false);
        try {
            Dialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.SlidingDialogAnimation);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // A transparent ColorDrawable lets the layout's own background and shape show
                // instead of the default dialog frame.
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }
            TextView textView;
            CharSequence text = message;
            // Messages containing HTML tags are rendered as formatted text
            if (StringsKt.contains(message, "<br>", false) || StringsKt.contains(message, "<p", false)) {
                // API 24 added the flags overload of Html.fromHtml; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message, 63);
                } else {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message);
                }
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
            }
            textView.setText(text);
            // An empty text keeps whatever label the layout defines, so callers pass "" to mean
            // the default.
            if (positiveText.length() > 0) {
                MaterialButton materialButton = (MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_ok_mb);
                materialButton.setText(positiveText);
            }
            if (negativeText.length() > 0) {
                MaterialButton materialButton2 = (MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_cancel_mb);
                materialButton2.setText(negativeText);
            }
            // Each button cancels the dialog first and then runs its action, so an action that
            // opens another dialog does so after this one is gone.
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_cancel_mb), () -> {
                dialog.cancel();
                negativeAction.invoke();
                return Unit.INSTANCE;
            });
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_ok_mb), () -> {
                dialog.cancel();
                positiveAction.invoke();
                return Unit.INSTANCE;
            });
            dialog.show();
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * Shows a non-cancelable dialog whose single OK button closes it and then runs action.
     * useDialogTheme picks R.style.DialogTheme instead of the context's default theme; exceptions
     * are logged and the dialog is then not shown.
     */
    public final void showOneActionPositiveAlert(Context context, Activity activity, String message, boolean useDialogTheme, Function0<Unit> action) {
        TextView textView;
        CharSequence text = message;
        AlertDialog.Builder builder = !useDialogTheme ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, R.style.DialogTheme);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_one_action_positive_alert_msg, null, builder);
        builder.setCancelable(false);
        try {
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.SlidingDialogAnimation);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }
            if (StringsKt.contains(message, "<br>", false) || StringsKt.contains(message, "<p", false)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message, 63);
                } else {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message);
                }
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
            }
            textView.setText(text);
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_ok_mb), () -> {
                dialog.cancel();
                action.invoke();
                return Unit.INSTANCE;
            });
            dialog.show();
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * Works like showOneActionPositiveAlert, only with the dialog_one_action_alert_msg layout; the
     * same HTML check, single OK button, close-then-run order and exception logging apply.
     */
    public final void showOneActionAlert(Context context, Activity activity, String message, boolean useDialogTheme, Function0<Unit> action) {
        TextView textView;
        CharSequence text = message;
        AlertDialog.Builder builder = !useDialogTheme ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, R.style.DialogTheme);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_one_action_alert_msg, null, builder);
        builder.setCancelable(false);
        try {
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.SlidingDialogAnimation);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }
            if (StringsKt.contains(message, "<br>", false) || StringsKt.contains(message, "<p", false)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message, 63);
                } else {
                    textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                    text = Html.fromHtml(message);
                }
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
            }
            textView.setText(text);
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_ok_mb), () -> {
                dialog.cancel();
                action.invoke();
                return Unit.INSTANCE;
            });
            dialog.show();
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * Shows a received notification with optional image and one action button, and deletes its
     * stored row at the same time. Unlike the alerts above, nothing here is wrapped in try, so an
     * exception from inflating, loading or parsing reaches the caller.
     */
    public final void showNotificationDialog(Activity activity, Context context, NotificationPayload notificationPayload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_ad_new, null, builder);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SlidingDialogAnimation);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            InflateUtils.setWindowBackground(0, window2);
        }
        TextView textView;
        CharSequence text;
        if (StringsKt.contains(notificationPayload.message, "<br>", false) || StringsKt.contains(notificationPayload.message, "<p", false)) {
            if (Build.VERSION.SDK_INT >= 24) {
                textView = (TextView) dialogView.findViewById(ViewIds.dialog_notification_msg_tv);
                text = Html.fromHtml(notificationPayload.message, 63);
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.dialog_notification_msg_tv);
                text = Html.fromHtml(notificationPayload.message);
            }
        } else {
            textView = (TextView) dialogView.findViewById(ViewIds.dialog_notification_msg_tv);
            text = notificationPayload.message;
        }
        textView.setText(text);
        // A shown notification is removed from the local store
        NotificationDatabase notificationDatabase = new NotificationDatabase(context);
        String id = String.valueOf(notificationPayload.notificationId);
        // The row is deleted as soon as the dialog is built, before the user acts, so the same
        // notification is not offered again even if the dialog is skipped. The id comes from
        // String.valueOf, so only its decimal text goes into the statement.
        notificationDatabase.execSql("DELETE FROM Notifications_T WHERE ID = " + id);
        // With a non-empty image URL the image view replaces the Lottie icon and MediaLoader fills
        // it; with an empty URL the image view is hidden and the icon stays.
        if (notificationPayload.image.length() > 0) {
            ViewUtils.hide((LottieAnimationView) dialogView.findViewById(ViewIds.dialog_ad_new_icon_iv));
            ViewUtils.show((ImageView) dialogView.findViewById(ViewIds.dialog_img_iv));
            MediaLoader imageLoader = MediaLoader.instance;
            String imageUrl = notificationPayload.image;
            ImageView imageView = (ImageView) dialogView.findViewById(ViewIds.dialog_img_iv);
            ImageView contextView = (ImageView) dialogView.findViewById(ViewIds.dialog_img_iv);
            Context imageContext = contextView.getContext();
            imageLoader.loadMedia(null, imageUrl, null, imageView, imageContext, false);
        } else {
            ViewUtils.hide((ImageView) dialogView.findViewById(ViewIds.dialog_img_iv));
        }
        // actionId must hold decimal integer text, since Integer.parseInt throws
        // NumberFormatException otherwise, and nothing in this method catches it.
        int actionId = Integer.parseInt(notificationPayload.actionId);
        if (actionId == 1) {
            ViewUtils.show((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb));
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb), () -> {
                dialog.cancel();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("app://basket"));
                // FLAG_ACTIVITY_NEW_TASK makes the deep-link activity start in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            });
        } else if (actionId == 2 && notificationPayload.extraData.length() > 0) {
            ViewUtils.show((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb));
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb), () -> {
                dialog.cancel();
                String link = "app://product?id=" + notificationPayload.extraData;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            });
        } else if (actionId != 4) {
            MaterialButton materialButton = (MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb);
            materialButton.setText("Close");
            ViewUtils.show((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb));
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb), () -> {
                dialog.cancel();
                return Unit.INSTANCE;
            });
        } else {
            ViewUtils.show((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb));
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_show_me_mb), () -> {
                dialog.cancel();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("app://bundles"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return Unit.INSTANCE;
            });
        }
        // The skip button closes the dialog whichever action branch was taken, so the user can
        // always leave without following the action.
        ButtonAdHelper.setClickAction((ImageButton) dialogView.findViewById(ViewIds.dialog_intro_btn_skip), () -> {
            dialog.cancel();
            return Unit.INSTANCE;
        });
        dialog.setOnCancelListener(dialogInterface -> dialog.cancel());
        dialog.show();
    }

    /**
     * Shows a cancelable message that closes itself after delayMillis. Besides "<br>" and "<p", a
     * closing heading tag "</h" also turns on HTML rendering here.
     */
    public final void showTimedPositiveAlert(Activity activity, String message, long delayMillis) {
        CharSequence charSequence = message;
        TextView textView;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_positive_alert_msg, null, builder);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SlidingDialogAnimation);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            InflateUtils.setWindowBackground(0, window2);
        }
        if (StringsKt.contains(message, "<br>", false) || StringsKt.contains(message, "<p", false) || StringsKt.contains(message, "</h", false)) {
            if (Build.VERSION.SDK_INT >= 24) {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                charSequence = Html.fromHtml(message, 63);
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                charSequence = Html.fromHtml(message);
            }
        } else {
            textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
        }
        textView.setText(charSequence);
        // The dialog closes itself after the given delay
        final Handler handler = new Handler();
        handler.postDelayed(() -> dialog.cancel(), delayMillis);
        builder.setOnCancelListener(dialogInterface -> handler.removeCallbacksAndMessages(null));
        dialog.show();
    }

    /**
     * Same self-closing flow as showTimedPositiveAlert with the negative layout, except that an
     * exception from dialog.show() is swallowed without logging, so a failed show is silent.
     */
    public final void showTimedNegativeAlert(Activity activity, String message, long delayMillis) {
        CharSequence charSequence = message;
        TextView textView;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_negative_alert_msg, null, builder);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SlidingDialogAnimation);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            InflateUtils.setWindowBackground(0, window2);
        }
        if (StringsKt.contains(message, "<br>", false) || StringsKt.contains(message, "<p", false) || StringsKt.contains(message, "</h", false)) {
            if (Build.VERSION.SDK_INT >= 24) {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                charSequence = Html.fromHtml(message, 63);
            } else {
                textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
                charSequence = Html.fromHtml(message);
            }
        } else {
            textView = (TextView) dialogView.findViewById(ViewIds.alert_msg_desc);
        }
        textView.setText(charSequence);
        final Handler handler = new Handler();
        handler.postDelayed(() -> dialog.cancel(), delayMillis);
        builder.setOnCancelListener(dialogInterface -> handler.removeCallbacksAndMessages(null));
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the account dialog with three choices: cancel closes it, sign-out clears the session
     * and returns to LoginActivity, and delete-account hands off to DeleteAccountAction.
     * Exceptions are logged and the dialog may then be missing or partly wired.
     */
    public final void showSignOutDialog(Context context, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_sign_out, null, builder);
        builder.setCancelable(true);
        try {
            ImageView imageView = (ImageView) dialogView.findViewById(ViewIds.icon_logo);
            loadLogo(context, imageView);
            // builder.show() creates and shows in one step; the click actions are attached
            // afterwards to the already shown dialog's view, and each captures this dialog so it
            // can cancel it.
            final AlertDialog dialog = builder.show();
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.dialog_alert_cancel_mb), () -> {
                dialog.cancel();
                return Unit.INSTANCE;
            });
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.sign_out_mb), () -> {
                dialog.cancel();
                // Clear the stored social login data before returning to the login screen
                ViewUtils.putPreference("", "SOCIAL_EMAIL");
                ViewUtils.putPreference("", "SOCIAL_UID");
                ViewUtils.putPreference("", "SOCIAL_PHONE_NUMBER");
                ViewUtils.putPreference("", "SOCIAL_PHOTO_URL");
                ViewUtils.putPreference("", "SOCIAL_DISPLAY_NAME");
                ViewUtils.putPreference("", "SOCIAL_TOKEN");
                // Leaving both messaging topics stops topic pushes to this device after sign-out;
                // FirebaseAuth.signOut then drops the signed-in user.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("ME_GYM_OFFICIAL");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("ME_GYM_SUBSCRIBER_OFFICIAL");
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(activity, LoginActivity.class);
                // The current activity is finished and the login screen started, so back
                // navigation does not return to the signed-in screen.
                activity.finish();
                activity.startActivity(intent);
                return Unit.INSTANCE;
            });
            // DeleteAccountAction receives the shown dialog along with the context and activity it
            // needs for its own confirmation.
            ButtonAdHelper.setClickAction((MaterialButton) dialogView.findViewById(ViewIds.delete_account_mb), new DeleteAccountAction(context, activity, dialog));
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * Builds a non-cancelable, horizontally laid-out dialog with an indeterminate spinner beside
     * message and shows it at once. The caller owns the returned dialog and must dismiss it, since
     * the user has no way to close it.
     */
    public final AlertDialog showProgressDialog(Context context, String message) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 0 is LinearLayout.HORIZONTAL, gravity 17 is Gravity.CENTER and -2 is
        // WRAP_CONTENT, so spinner and text sit centered side by side; 30 px of padding surround
        // the row and separate the spinner from the text.
        linearLayout.setOrientation(0);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(17);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        linearLayout.setLayoutParams(layoutParams);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setLayoutParams(layoutParams2);
        linearLayout.addView(progressBar);
        linearLayout.addView(textView);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(linearLayout);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // Window attributes are copied, changed to wrap content in both directions and set
            // back, so the dialog shrinks to the row's size instead of the usual dialog width.
            WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams3.copyFrom(window != null ? window.getAttributes() : null);
            layoutParams3.width = -2;
            layoutParams3.height = -2;
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setAttributes(layoutParams3);
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Loads the logo matching the current theme into imageView: the light variant under night
     * mode, the dark one otherwise. DiskCacheStrategy.DATA keeps the source data in Glide's disk
     * cache.
     */
    public final void loadLogo(Context context, ImageView imageView) {
        Resources resources = context.getResources();
        int nightMode = resources.getConfiguration().uiMode & 48;
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(nightMode == 32 ? R.drawable.me_light : R.drawable.me_dark);
        requestBuilder.thumbnail(0.05F);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    /**
     * A gym member's sign-in by card id: the id typed in the dialog goes to positiveAction, and an
     * empty entry runs emptyAction with the dialog left open (CardIdClickListener).
     */
    public final void showCardIdLoginDialog(Activity activity, Context context, Function1<? super String, Unit> positiveAction, Function0<Unit> emptyAction) {
        // The builder is cancelable, so back or an outside tap closes the sign-in dialog without
        // calling either action.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_card_id, null, builder);
        builder.setCancelable(true);
        AlertDialog dialog = builder.show();
        // The OK listener is attached after show(), on the view inflated into this builder;
        // CardIdClickListener receives the view to read the entry and the dialog so it can close
        // it.
        dialogView.findViewById(ViewIds.dialog_alert_ok_mb).setOnClickListener(new CardIdClickListener(dialogView, dialog, positiveAction, emptyAction));
    }

    /**
     * Has the gym check the card id (OpenGate, through ValidateCardIdJob) while a progress dialog
     * shows; the job closes it and shows the outcome.
     */
    public final void validateCardId(String cardId, AppCompatActivity activity, Context context, AppServiceAPI api) {
        // The progress dialog is created and shown before the coroutine starts, so it covers the
        // whole check; ValidateCardIdJob receives it to close it later.
        AlertDialog dialog = showProgressDialog(context, context.getString(R.string.loading));
        // lifecycleScope ties the job to activity, so it is cancelled when the activity is
        // destroyed; CoroutineStart.DEFAULT schedules it right away on that scope's dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ValidateCardIdJob(api, cardId, dialog, context, activity).run(continuation));
    }

    /**
     * Click action for the delete-account button: each invoke shows a second confirmation, and
     * only its positive button continues through LoginProgressAction, which receives this action
     * with its context, activity and dialog.
     */
    public static final class DeleteAccountAction implements Function0<Unit> {
        public final Context context;
        public final Activity activity;
        public final AlertDialog dialog;

        public DeleteAccountAction(Context context, Activity activity, AlertDialog dialog) {
            this.context = context;
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public Unit invoke() {
            // Mask 112 sets bits 16, 32 and 64, so the passed nulls are replaced: both button
            // texts become "" (keeping the layout labels) and cancel becomes NoOpAction.
            DialogHelper.showConfirmationAlertDefaults$default(DialogHelper.INSTANCE, context, activity, "Are you sure?", new LoginProgressAction(this), null, null, null, 112);
            return Unit.INSTANCE;
        }
    }

    /**
     * The ad gate of an action: a dialog with the message and a button; the button shows a
     * rewarded ad and the action follows it. A premium user (a stored premium expiry still ahead)
     * or a start with ads off runs the action without an ad.
     */
    public final void showAdDialog(Context context, Activity activity, String message, Function0<Unit> action, String buttonText) {
        // The ad gate's button, not the dialog itself, runs this check, so the premium state and
        // ad helper are read at the moment of the click.
        showConfirmationAlert(context, activity, message, () -> {
            String premium = ViewUtils.getPreference("18289premium");
            Date expiry = ViewUtils.parseDate(premium, "yyyy-MM-dd HH:mm:ss");
            InterstitialLoader ads = MEApplication.fromActivity(activity).adHelper;
            // The action runs at once when the application has no ad helper or the parsed expiry
            // is now or later (not before now); a missing or unparsable preference gives a null
            // expiry and, with an ad helper present, leads to the ad.
            if (ads == null || (expiry != null && !expiry.before(new Date()))) {
                action.invoke();
            } else {
                // After the ad, showAd is given action to run; NoOpAction is passed as the third
                // argument.
                ads.showAd(activity, action, NoOpAction.INSTANCE);
            }
            return Unit.INSTANCE;
        }, buttonText, "", NoOpAction.INSTANCE);
    }
}
