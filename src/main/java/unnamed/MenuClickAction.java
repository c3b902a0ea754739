/*
 * Turns each entry of the OptionsFragment menu into a no-argument callback, with kind, 0 to 9,
 * choosing the action. Kinds 1 and 3 to 9 first log a select_content event to Firebase Analytics
 * with a method label and an item_id, then act; kinds 0 and 2 act without logging. Every branch
 * reaches the fragment's activity through requireActivity, so the fragment must be attached when
 * the callback runs, or requireActivity throws IllegalStateException.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.gym.ViewIds;
import app.cardid.DialogHelper;
import app.gym.landing.RateHelper;
import app.gym.landing.WifiConnectListener;
import app.premium.OptionsFragment;
import app.premium.PremiumPurchaseManager;
import app.util.ViewUtils;
import common.ui.ButtonAdHelper;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;
import com.sellalia.messages.MessagesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuClickAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public MenuClickAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        FragmentActivity activity;
        activity = ((OptionsFragment) this.owner).requireActivity();
        // The billing manager comes from the application object of the fragment's activity; start
        // is handed both the fragment's context and its activity to begin the purchase flow.
        PremiumPurchaseManager premiumPurchaseManager = MEApplication.fromActivity(activity).getMBillingUtils();
        Context context = ((OptionsFragment) this.owner).requireContext();
        FragmentActivity purchaseActivity = ((OptionsFragment) this.owner).requireActivity();
        premiumPurchaseManager.start(context, purchaseActivity);
        return Unit.INSTANCE;
      default:
        break;
      case 1:
        // Logs the rate entry, then shows the rate dialog for the activity and context, passing
        // false as the third argument.
        FirebaseAnalytics _firebaseAnalytics = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle = new Bundle();
        bundle.putString("method", "Rate Me");
        bundle.putString("item_id", "12");
        _firebaseAnalytics.logEvent("select_content", bundle);
        FragmentActivity rateActivity = ((OptionsFragment) this.owner).requireActivity();
        Context context1 = ((OptionsFragment) this.owner).requireContext();
        RateHelper.showRateDialog(rateActivity, context1, false);
        return Unit.INSTANCE;
      case 2:
        FragmentActivity shareActivity;
        shareActivity = ((OptionsFragment) this.owner).requireActivity();
        String string = ((OptionsFragment) this.owner).getString(R.string.app_name);
        Context context2 = ((OptionsFragment) this.owner).requireContext();
        // The share text is built from the app name and the installed package name, so the store
        // link follows whatever package this build runs as.
        ViewUtils.shareText(shareActivity, "Check out " + string + " App! Download it from google play store now https://play.google.com/store/apps/details?id=" + context2.getPackageName());
        return Unit.INSTANCE;
      case 3:
        FirebaseAnalytics _firebaseAnalytics1 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle1 = new Bundle();
        bundle1.putString("method", "Instagram");
        bundle1.putString("item_id", "13");
        _firebaseAnalytics1.logEvent("select_content", bundle1);
        Activity instaActivity = ((OptionsFragment) this.owner).requireActivity();
        try {
          // First tries the Instagram app by pinning the intent to its package; if no activity
          // handles it, the ActivityNotFoundException is caught and the profile opens through a
          // plain VIEW intent with no package, so any handler of the link can take it.
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/northwind_fitness"));
          intent.setPackage("com.instagram.android");
          instaActivity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
          instaActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/northwind_fitness")));
        }
        return Unit.INSTANCE;
      case 4:
        FirebaseAnalytics _firebaseAnalytics2 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle2 = new Bundle();
        bundle2.putString("method", "Sign out");
        bundle2.putString("item_id", "14");
        _firebaseAnalytics2.logEvent("select_content", bundle2);
        // Shows the sign-out dialog through the shared DialogHelper instance, with the fragment's
        // context and activity.
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        Context context3 = ((OptionsFragment) this.owner).requireContext();
        FragmentActivity signOutActivity = ((OptionsFragment) this.owner).requireActivity();
        dialogHelper.showSignOutDialog(context3, signOutActivity);
        return Unit.INSTANCE;
      case 5:
        // Kinds 5, 6 and 9 each log their entry and then start BundlesActivity, FitnessActivity or
        // MessagesActivity with an explicit intent built from the fragment's activity.
        FirebaseAnalytics _firebaseAnalytics3 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle3 = new Bundle();
        bundle3.putString("method", "Subscription Offers");
        bundle3.putString("item_id", "15");
        _firebaseAnalytics3.logEvent("select_content", bundle3);
        ((OptionsFragment) this.owner).requireActivity().startActivity(new Intent(((OptionsFragment) this.owner).requireActivity(), BundlesActivity.class));
        return Unit.INSTANCE;
      case 6:
        FirebaseAnalytics _firebaseAnalytics4 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle4 = new Bundle();
        bundle4.putString("method", "Fitness Area");
        bundle4.putString("item_id", "16");
        _firebaseAnalytics4.logEvent("select_content", bundle4);
        ((OptionsFragment) this.owner).requireActivity().startActivity(new Intent(((OptionsFragment) this.owner).requireActivity(), FitnessActivity.class));
        return Unit.INSTANCE;
      case 7:
        FirebaseAnalytics _firebaseAnalytics5 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle5 = new Bundle();
        bundle5.putString("method", "Navigate");
        bundle5.putString("item_id", "17");
        _firebaseAnalytics5.logEvent("select_content", bundle5);
        AppCompatActivity mapsActivity = (AppCompatActivity) ((OptionsFragment) this.owner).requireActivity();
        String string1 = "google.navigation:q=Northwind Fitness,+Lebanon";
        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(string1));
        // Pins the navigation intent to the maps app's MapsActivity by class name, so only that
        // activity can take it.
        intent2.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Resolving the intent before starting it avoids ActivityNotFoundException: with zero
        // matches the user sees a toast asking to install navigation instead.
        if (mapsActivity.getPackageManager().queryIntentActivities(intent2, 65536).size() > 0) {
          mapsActivity.startActivity(intent2);
        } else {
          Toast.makeText(mapsActivity.getApplicationContext(), "Please Install Google Navigation", 1).show();
        }
        return Unit.INSTANCE;
      case 8:
        FirebaseAnalytics _firebaseAnalytics6 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle6 = new Bundle();
        bundle6.putString("method", "WIFI");
        bundle6.putString("item_id", "18");
        _firebaseAnalytics6.logEvent("select_content", bundle6);
        Activity wifiActivity = ((OptionsFragment) this.owner).requireActivity();
        // Builds a cancelable dialog whose content is the inflated dialog_wifi layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(wifiActivity);
        View inflate = wifiActivity.getLayoutInflater().inflate(R.layout.dialog_wifi, null);
        builder.setView(inflate);
        builder.setCancelable(true);
        AlertDialog create = builder.create();
        Window window = create.getWindow();
        if (window != null) {
          window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The connect button is looked up in the inflated view, the same tree passed to setView,
        // and bound to a WifiConnectListener for this activity before the dialog is shown.
        ButtonAdHelper.setClickAction((MaterialButton) inflate.findViewById(ViewIds.submit_connect_to_wifi_mb), new WifiConnectListener(wifiActivity));
        create.show();
        return Unit.INSTANCE;
      case 9:
        FirebaseAnalytics _firebaseAnalytics7 = OptionsFragment.getAnalytics((OptionsFragment) this.owner);
        Bundle bundle7 = new Bundle();
        bundle7.putString("method", "Messages");
        bundle7.putString("item_id", "19");
        _firebaseAnalytics7.logEvent("select_content", bundle7);
        ((OptionsFragment) this.owner).requireActivity().startActivity(new Intent(((OptionsFragment) this.owner).requireActivity(), MessagesActivity.class));
        return Unit.INSTANCE;
    }
    // Kinds outside 0 to 9 break out of the switch and reach throw null, raising a
    // NullPointerException.
    throw null;
  }
}
