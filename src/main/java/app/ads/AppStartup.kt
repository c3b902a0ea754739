/*
 * Runs an activity's start-up and resume work, all of it only while the device reports a network
 * connection. initialize checks for app updates, counts launches to offer a rating dialog, and
 * configures Remote Config. It also connects the billing client, copies a bundled database from
 * assets on first run, and requests the messaging token after a delay. onResume resumes an
 * in-progress update, replays stored notifications not yet shown, and clears the notification
 * tray. loadUserModel attaches a Firestore user lookup after a delay and keeps any live
 * registration in listenerRegistration so the next call can remove it.
 */
package app.ads

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.messaging.FirebaseMessaging
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.firebase.collections.UserCollection
import com.sellalia.gym_user_ui.main.activity.MainActivity
import app.assessments.UserGateListener
import app.assessments.UserGateSuccessListener
import app.assessments.LogFailureHandler
import app.cardid.NotificationPoster
import app.cardid.NotificationShowAction
import app.async.CursorRowMapper
import app.core.QuickApp as QuickInjectable
import app.ui.isNetworkConnected
import app.util.ViewUtils
import app.premium.BillingCallback
import app.gym.landing.RateHelper
import com.android.billingclient.api.BillingClient
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import java.io.FileOutputStream

class AppStartup(val activity: Activity, private val context: Context ) {

    /**
     * Set in initialize or lazily in onResume; reading it before either would throw, which is why
     * onResume checks isInitialized first.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Looked up on the first online onResume and reused afterwards.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Holds the live snapshot listener from loadUserModel; each delayed run removes it first so at
     * most one listener stays attached.
     */
    var listenerRegistration: ListenerRegistration? = null

    fun initialize() {


        // Window preparation failures are swallowed so the rest of start-up still runs.
        try {
            ViewUtils.prepareWindow(activity)
        } catch (e: Exception) {
        }

        // Offline launches skip everything below, including the first-run database copy and the
        // launch counter.
        if (isNetworkConnected) {
            appUpdateManager = AppUpdateManagerFactory.create(activity)

            // Asynchronous; on success AppUpdateSuccessListener receives this instance, and
            // failures go to a shared handler.
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener(AppUpdateSuccessListener<Any>(this))
                .addOnFailureListener(AppUpdateFailureListener.INSTANCE)

            // Launch counter counted only on online launches: with a stored 5 the rating dialog is
            // shown and 6 is written back, while a stored 3 shows nothing and writes 4.
            val openAppCount = ViewUtils.readInt("OPEN_APP_COUNT")
            if (openAppCount > 4) {
                RateHelper.showRateDialog(activity, context, true)
            }
            ViewUtils.writeInt(openAppCount + 1, "OPEN_APP_COUNT")
            // Reads the value just written; once it passes 100000 it drops to 0, so the dialog
            // pauses until the count exceeds 4 again.
            if (ViewUtils.readInt("OPEN_APP_COUNT") > 100000) {
                ViewUtils.writeInt(0, "OPEN_APP_COUNT")
            }

            val mFirebaseRemoteConfig = Firebase.remoteConfig

            // Cached values are refetched at most once an hour, and a fetch gives up after 60
            // seconds.
            val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L * 60)
                .setFetchTimeoutInSeconds(60)
                .build()

            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

            // Set default Remote Config parameter values.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Activation makes fetched values visible to later reads such as "app_update" in
            // onResume; the boolean result is ignored.
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, IgnoreBooleanListener.INSTANCE)

            // The helper lives on the application; context and activity are filled only when still
            // null, so values set earlier are kept.
            val billingHelper = MEApplication.fromActivity(activity).mBillingUtils
            if (billingHelper.context == null) {
                billingHelper.context = MEApplication.getCurrentActivity()
            }
            if (billingHelper.activity == null) {
                billingHelper.activity = MEApplication.getCurrentActivity()
            }

            // Built on the application context; purchase updates go to the helper's listener, and
            // the client is stored on the helper before connecting so BillingCallback can reach
            // it.
            val billingClient = BillingClient.newBuilder(MEApplication.getAppContext())
                .setListener(billingHelper.purchaseListener)
                .enablePendingPurchases()
                .build()
            billingHelper.mBillingClient = billingClient

            billingClient.startConnection(BillingCallback(billingHelper))

            // Copy runs only when no Database.db exists at the database path and the assets root
            // lists a file of that name.
            if (!QuickInjectable.getInstance().mApplication.getDatabasePath("Database.db").exists()) {
                if (listOf(*QuickInjectable.getInstance().mApplication.assets.list("")).contains("Database.db")) {
                    val dbDirectory = QuickInjectable.getInstance().mApplication.applicationInfo.dataDir + "/databases/"

                    // mkdir creates the databases folder if absent, which the FileOutputStream
                    // below needs to open its file.
                    val dbSupportFile = File(dbDirectory)
                    // The no-media marker is only looked up once the databases folder exists
                    if (if (!dbSupportFile.exists()) dbSupportFile.mkdir() else true) {
                        val dbNoMedia = dbDirectory + "/" + QuickInjectable.getInstance().mApplication.resources.getString(R.string.NO_MEDIA)
                        File(dbNoMedia).exists()
                    }

                    val inputStream = QuickInjectable.getInstance().mApplication.assets.open("Database.db")
                    val outputStream = FileOutputStream(File(QuickInjectable.getInstance().mApplication.applicationInfo.dataDir + "/databases/" + "Database.db"))

                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    val mBuffer = ByteArray(1024)
                    var mLength = 0
                    while (inputStream.read(mBuffer).also { mLength = it } > 0) {
                        outputStream.write(mBuffer, 0, mLength)
                    }
                    inputStream.close()
                    outputStream.flush()
                    outputStream.close()
                }
            }

            // The no-argument Handler posts to the calling thread's looper; the token is requested
            // 5000 ms later and its result goes to FcmTokenListener.
            Handler().postDelayed({
                FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(FcmTokenListener.INSTANCE)
            }, 5000)
        }
    }

    fun onResume() {
        if (isNetworkConnected) {
            // Creates the manager here when onResume runs before initialize has set it.
            if (!::appUpdateManager.isInitialized) appUpdateManager = AppUpdateManagerFactory.create(activity)
            appUpdateManager.appUpdateInfo.addOnSuccessListener(OnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Only a developer-triggered update still in progress is resumed; the update
                    // type is the Remote Config "app_update" string parsed as an Int, and 8644 is
                    // passed as the request code.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        Firebase.remoteConfig["app_update"].asString().toInt(),
                        activity,
                        8644
                    )
                }
            })

            // check notifications
            val notificationContainer: MutableList<NotificationPayload> = mutableListOf()

            // Accepts both 0 and the text 'false' in isShown; CursorRowMapper fills the list, and
            // the cast holds because mutableListOf returns an ArrayList.
            MEApplication.fromActivity(activity).appComponent.localStore.query(
                "SELECT title, message, extraData, actionId, image, notificationType," +
                        " ID, CreationDT FROM Notifications_T WHERE isShown = 0 OR isShown = 'false'",
                CursorRowMapper( notificationContainer as ArrayList<NotificationPayload> )
            )

            if (notificationContainer.isNotEmpty()) {
                for (notificationPayload: NotificationPayload in notificationContainer) {
                    val notificationShow = NotificationShowAction( activity, notificationPayload )

                    // Each notification is queued on the main looper; when onResume runs on the
                    // main thread these posts run only after it returns, so after the cancelAll
                    // below.
                    Handler(Looper.getMainLooper()).post(
                        NotificationPoster(notificationShow)
                    )
                }
            }

            // cancels all active notification
            if (notificationManager == null)
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes every notification this app currently has in the tray.
            notificationManager?.cancelAll()
        }
    }

    fun loadUserModel(setUserModel: (UserCollection.UserModel) -> Unit) {
        if (isNetworkConnected) {
            // Runs 5000 ms later on the caller's looper, so the field swap below happens on that
            // thread.
            Handler().postDelayed({
                listenerRegistration?.remove()

                val isMainActivity = activity is MainActivity
                val appContext = context
                val currentActivity = activity
                val action = setUserModel

                // Targets USERS/<SOCIAL_UID>; if building the reference throws, the error is
                // logged and nothing is attached for this call.
                val userDocument = try {
                    FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID"))
                } catch (e: Exception) {
                    ViewUtils.logException(e)
                    null
                }

                var registration: ListenerRegistration? = null
                // MainActivity gets a live listener that keeps delivering changes; other
                // activities get a single read whose failures are only logged.
                if (isMainActivity) {
                    if (userDocument != null) {
                        registration = userDocument.addSnapshotListener(
                            UserGateListener<Any>(appContext, currentActivity, action)
                        )
                    }
                } else {
                    if (userDocument != null) {
                        val task = userDocument.get()
                        if (task != null) {
                            task.addOnFailureListener(LogFailureHandler.INSTANCE)
                            task.addOnSuccessListener(UserGateSuccessListener<Any>(appContext, currentActivity, action))
                        }
                    }
                }

                // On the single-read path registration stays null, so the field is cleared.
                listenerRegistration = registration
            }, 5000)
        }
    }
}
