/*
 * Sets up the app process. It starts Firebase, mobile ads and the database lifecycle, builds the
 * dependency graph and injects into itself, then uses a stored premium expiry date to decide
 * whether to create the interstitial loader. The billing manager is built last because it reads
 * the click guard from the finished component. Static helpers reach the application through a
 * stored instance, a context or an activity, and reach the visible activity through QuickApp's
 * lifecycle tracker.
 */
package com.sellalia

import android.app.Activity
import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.ads.InterstitialLoader
import app.core.ClickGuard
import app.core.QuickApp
import h.b.database.DatabaseLifecycle
import app.di.AppComponent
import app.di.AppModule
import app.di.DaggerAppComponent
import app.premium.PremiumPurchaseManager
import app.util.ViewUtils.getPreference
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MEApplication : MultiDexApplication() {
    lateinit var mBillingUtils: PremiumPurchaseManager
    @JvmField var adHelper: InterstitialLoader? = null
    init {
        // Set in the constructor, so getAppContext works from object creation onward; called any
        // earlier, the !! there throws.
        instance = this
    }
    lateinit var appComponent: AppComponent
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        MobileAds.initialize(this)
        DatabaseLifecycle(this)
        val picasso = Picasso.get()
        // The component must be built before inject runs and before the billing manager reads
        // quickClickGuard from it.
        appComponent = DaggerAppComponent.builder().setModule(AppModule(this, ClickGuard(), this,picasso)).build()
        appComponent.inject(this)
        // The premium preference below is parsed with the pattern yyyy-MM-dd HH:mm:ss in an
        // English locale; stored text in any other shape makes parse throw inside onCreate.
        val free = Firebase.remoteConfig["premium_free"].asBoolean()
        // ads stay on unless the stored premium expiry date is still in the future
        var showAds = !free
                && (getPreference("18289premium").isEmpty()
                || SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            .parse(getPreference("18289premium"))
            .before(Date()))
        if (!showAds) {
            showAds = getPreference("18289premium").isEmpty()
                    || SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .parse(getPreference("18289premium"))
                .before(Date())
        }
        // adHelper stays null when ads are off, so callers must handle a null loader.
        if (showAds) {
            adHelper = InterstitialLoader()
        }
        mBillingUtils = PremiumPurchaseManager(appComponent.quickClickGuard)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    companion object {
        var instance: MEApplication? = null
        @JvmStatic
        fun fromContext(context: Context): MEApplication {
            // Throws ClassCastException if the application object is not an MEApplication.
            return context.applicationContext as MEApplication
        }
        @JvmStatic
        fun fromActivity(activity: Activity): MEApplication {
            return activity.application as MEApplication
        }
        @JvmStatic
        fun getAppContext(): Context {
            return instance!!.applicationContext
        }
        /**
         * Yields null when QuickApp has no instance, no tracker or no tracked activity.
         */
        @JvmStatic
        fun getCurrentActivity():Activity?{
            /**
             * used to get current activity that is visible
             */
            return QuickApp.instance?.lifecycleTracker?.currentActivity?.get()
        }

    }

}
