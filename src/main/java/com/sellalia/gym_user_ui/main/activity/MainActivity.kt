/*
 * Hosts the main dashboard, swapping four tab fragments (home, subscriptions, options, store) in
 * one container as the bottom navigation changes. setupViews wires the presenter from the app
 * component. onCreate then loads the user, starts the battery and wifi flows when a card id is
 * stored, creates or restores the visible fragment, reveals tabs based on the card id and remote
 * config, and may schedule an interstitial ad. currentTab is the shared fragment tag: selectTab
 * sets it, onSaveInstanceState saves it and onCreate looks it up on restore.
 */
package com.sellalia.gym_user_ui.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import app.ads.AdInitializer
import app.ads.AppStartup
import app.cardid.DialogHelper
import app.core.PresenterActivity
import app.core.PresenterView
import app.gym.crowd.MainPageFragment as HomeFragment
import app.premium.OptionsFragment
import app.subscriptions.SubscriptionsFragment
import app.tracking.TrackingHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.sellalia.MEApplication
import com.sellalia.R
import app.deeplink.DynamicLinkListener
import app.deeplink.ExceptionLogger
import app.util.ViewUtils.getBooleanPref
import app.util.ViewUtils.getBundleString
import app.util.ViewUtils.getPreference as getStringPref
import app.util.ViewUtils.logException
import store.list.StoreItemsFragment as StoreFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : PresenterActivity<`MainActivityMVP$Presenter`>(), PresenterView {
    /**
     * Each tab's fragment is created on first selection and kept here, so switching back reuses
     * the same instance. After recreation, only the restored active fragment is filled in.
     */
    private var storeFragment: StoreFragment? = null
    private var subscriptionsFragment: SubscriptionsFragment? = null
    private var homeFragment: HomeFragment? = null
    private var optionsFragment: OptionsFragment? = null
    /**
     * Tag of the visible fragment, one of HOME_TAB, SUBSCRIPTIONS_TAB, OPTIONS_FRAGMENT or
     * STORE_TAB. It is saved under "id" and used to find the fragment again on restore.
     */
    private var currentTab = "HOME_TAB"

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var landingCommons: AppStartup

    /**
     * Builds the presenter with the API service and click guard from the app component, gives it
     * this activity as both context and activity, then attaches this view.
     */
    override fun setupViews() {
        val dag = MEApplication.fromActivity(this).appComponent
        val presenter = `MainActivityMVP$Presenter`(dag.getAppServiceApi(), dag.getQuickClickGuard())
        // the local store binding is resolved but not handed to the presenter
        dag.getLocalStore()

        presenter.mContext = this
        presenter.mActivity = this
        this.presenter = presenter
        this.clickGuard = dag.getQuickClickGuard()
        this.presenter.attachView(this)
    }

    @SuppressLint("BatteryLife")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main);

        firebaseAnalytics = Firebase.analytics

        // landingCommons is lateinit and is used again in onResume and onDestroy, so it must be
        // assigned here.
        landingCommons = AppStartup(this, this)
        landingCommons.initialize()

        presenter.loadUser()

        // A stored card id that is neither empty nor "-" counts as a linked card. Only then are
        // the battery prompt and wifi service attempted, and the subscriptions tab is revealed
        // further down.
        if(getStringPref("CARD_ID").isNotEmpty() && getStringPref("CARD_ID") != "-"){

            try {
                // The battery dialog needs API 23 or higher and is skipped once the user chose
                // never to be asked. Any exception is swallowed so startup continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getBooleanPref("BATTERY_OPT_NEVER_ASK")) {
                    presenter.attemptShowBatteryDialog()
                }
            } catch (e: Exception) {
                //do nothing
            }

            presenter.attemptWifiServiceStart()
        }

        val bundle: Bundle? = savedInstanceState
        // On a fresh start the bundle is null and the HOME_TAB fallback applies.
        currentTab = getBundleString(bundle, "id", "HOME_TAB")

        val fragmentTransaction: FragmentTransaction
        // On a fresh start a new home fragment is placed in the container, tagged with currentTab.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment()
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.am_fl, homeFragment!!, currentTab)
        } else {
            // Restore the fragment's Instance
            fragmentTransaction = supportFragmentManager.beginTransaction()
            // After recreation the fragment manager has already restored the fragment tagged with
            // currentTab. Storing it in its field lets selectTab reuse it instead of creating a
            // second instance. A fragment must be found, because the next line asserts it is
            // non-null.
            val activeFragment = supportFragmentManager.findFragmentByTag(currentTab)
            when (activeFragment) {
                is HomeFragment -> homeFragment = activeFragment
                is OptionsFragment -> optionsFragment = activeFragment
                is SubscriptionsFragment -> subscriptionsFragment = activeFragment
                is StoreFragment -> storeFragment = activeFragment
            }
            // A null tag keeps the fragment's existing tag, so later lookups by currentTab still
            // find it.
            fragmentTransaction.replace(R.id.am_fl, activeFragment!!, null)
        }
        fragmentTransaction.commit()

        val navigation: BottomNavigationView = findViewById(R.id.am_bn)
        navigation.setOnNavigationItemSelectedListener(navigationListener)

        // Setting selectedItemId fires navigationListener, which runs selectTab. On a fresh start,
        // selectTab("HOME_TAB") reuses the home fragment created above and logs select_content. On
        // restore this happens only for HOME_TAB; other restored tabs stay as they are.
        if (savedInstanceState == null || currentTab == "HOME_TAB") {
            navigation.selectedItemId = R.id.navigation_home
        }

        if(getStringPref("CARD_ID").isNotEmpty() && getStringPref("CARD_ID") != "-"){
            val bottomNavigationMenuView = navigation.menu.findItem(R.id.navigation_subscriptions)
            bottomNavigationMenuView.isVisible = true
        }
        // The loaded user model is forwarded to the presenter once it arrives.
        landingCommons.loadUserModel { userModel ->
            presenter.onResult(userModel)
        }

        TrackingHelper.trackScreen("Dashboard-Auto", false, presenter.context, presenter.activity) { }

        // Stays false if reading remote config throws, so the store tab remains hidden.
        var storeFeature = false
        try {
            storeFeature = Firebase.remoteConfig["store_feature"].asBoolean()
        } catch (e : Exception) { }
        if(storeFeature) {
            val bottomNavigationMenuView = navigation.menu.findItem(R.id.navigation_store)
            bottomNavigationMenuView.isVisible = true
        }

        // An interstitial needs an ad helper, showInterstitialAd set to true, and no premium date
        // that is still current. For example, a stored "18289premium" date one day after now is
        // not before now, so the ad is skipped. A date last week lets the ad run two seconds
        // later.
        val adHelper = MEApplication.fromActivity(this).adHelper
        if(adHelper != null) {
            val showInterstitialAd = Firebase.remoteConfig["showInterstitialAd"].asBoolean()
            if (showInterstitialAd) {
                var showIt = true
                if (getStringPref("18289premium").isNotEmpty()) {
                    val dateStringFormat = "yyyy-MM-dd HH:mm:ss"
                    val dateFormat = SimpleDateFormat(dateStringFormat, Locale.ENGLISH)
                    val date: Date = dateFormat.parse(getStringPref("18289premium"))!!
                    val dateNow = Date()
                    // premium users see no interstitial until their premium date has passed
                    if (!date.before(dateNow))
                        showIt = false
                }
                if (showIt)
                    // Handler() binds to the current thread's looper, which is the main thread in
                    // onCreate, so AdInitializer runs on the UI thread after 2000 ms.
                    Handler().postDelayed(
                        AdInitializer(adHelper, this),
                        2000
                    )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The user-document listener is removed on every destroy (the activity is no longer alive here).
        landingCommons.listenerRegistration?.remove()
    }

    override fun onResume() {
        super.onResume()

        // landingCommons.onResume is delegated to on each resume.
        landingCommons.onResume()

        // The launching intent is checked for a dynamic link on every resume. Success goes to
        // DynamicLinkListener and failure to ExceptionLogger. Both are registered with this
        // activity, so the Tasks API drops them when it stops.
        val dynamicLink = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
        dynamicLink.addOnSuccessListener(this, DynamicLinkListener<Any>(this))
        dynamicLink.addOnFailureListener(this, ExceptionLogger.INSTANCE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "id", the key onCreate reads to restore the tab.
        outState.putString("id", currentTab)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Applies only when the result for request 8644 is not RESULT_OK. app_update must be an
        // integer string, since toInt throws NumberFormatException otherwise. A nonzero value
        // shows an alert whose single action finishes the activity.
        if(requestCode == 8644 &&
                resultCode != RESULT_OK){

            val updateVersion = Firebase.remoteConfig["app_update"].asString().toInt()

            if(updateVersion != 0) {
                val alertMessage = "<font color='red'><b>UPDATE REQUIRED</b></font><br><br><p><b>In order to continue using the app, please update it through the play store</b></p>"
                DialogHelper.INSTANCE.showOneActionAlert(this@MainActivity, this@MainActivity, alertMessage, false) {
                    this@MainActivity.finish()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request 329 are handled, and only the first grant result is read.
        if (requestCode != 329)
            return
        if (grantResults.isEmpty())
            return

        // Denial shows a 3000 ms alert. Otherwise the options fragment is asked to request
        // location access, which does nothing if that tab was never created.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            DialogHelper.INSTANCE.showTimedNegativeAlert(this@MainActivity, "In order to use this feature, you have to accept the location permission\nIn case the permission dialog is not showing, please enable the permission from the application settings", 3000)
        } else {
            try {
                optionsFragment?.requestLocationAccess()
            } catch (e: Exception) {
                //do nothing
            }
        }
    }

    /**
     * Maps each bottom-navigation item to its tab tag. An unknown item returns false, so it is not
     * shown as selected.
     */
    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    return selectTab(this@MainActivity, "HOME_TAB")
                }
                R.id.navigation_subscriptions -> {
                    return selectTab(this@MainActivity, "SUBSCRIPTIONS_TAB")
                }
                R.id.navigation_options -> {
                    return selectTab(this@MainActivity, "OPTIONS_FRAGMENT")
                }
                R.id.navigation_store -> {
                    return selectTab(this@MainActivity, "STORE_TAB")
                }
            }
            return false
        }
    }
    companion object {

        /**
         * Logs a select_content event for the tab, sets currentTab, then reuses or creates that
         * tab's fragment and replaces the container content with it under the new tag. Every path
         * returns true, so the item is marked selected even if the transaction throws; the
         * exception is only logged.
         */
        fun selectTab(activity: MainActivity, tabId: String): Boolean {

            activity.firebaseAnalytics.logEvent("select_content") {
                param("method", tabId)
                param("item_id", "11")
            }

            // Rebuilds the options menu for the tab being shown.
            activity.invalidateOptionsMenu()
            try {
                activity.currentTab = tabId
                val fragmentTransaction: FragmentTransaction
                when (tabId) {
                    "OPTIONS_FRAGMENT" -> {
                        activity.optionsFragment = activity.optionsFragment ?: OptionsFragment()
                        fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.am_fl, activity.optionsFragment!!, activity.currentTab)
                    }
                    "HOME_TAB" -> {
                        activity.homeFragment = activity.homeFragment ?: HomeFragment()
                        fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.am_fl, activity.homeFragment!!, activity.currentTab)
                    }
                    "SUBSCRIPTIONS_TAB" -> {
                        activity.subscriptionsFragment = activity.subscriptionsFragment ?: SubscriptionsFragment()
                        fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.am_fl, activity.subscriptionsFragment!!, activity.currentTab)
                    }
                    "STORE_TAB" -> {
                        activity.storeFragment = activity.storeFragment ?: StoreFragment()
                        fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.am_fl, activity.storeFragment!!, activity.currentTab)
                    }
                    else -> return true
                }
                // commit schedules the replace to run asynchronously on the main thread.
                // Committing after state has been saved throws IllegalStateException, which the
                // catch below logs.
                fragmentTransaction.commit()
            } catch (e: Exception) {
                logException(e)
                return true
            }

            return true
        }
    }
}
