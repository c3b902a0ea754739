/*
 * Drives the Options screen: onViewCreated wires each menu button to a numbered MenuClickAction
 * through showDialog, the booking button to a BookingAction limited by a remote-config count, and
 * the gate button to a location permission request. Which buttons are shown depends on remote
 * config, a stored premium time, a stored card id and whether the membership is active. A granted
 * permission leads to requestLocationAccess, which may open the location settings and then asks
 * GateAccess whether the gate may be used. showDatePicker fills the today and currentDate fields
 * and opens a date picker limited to the next seven days. Menu actions reach the analytics through
 * the companion accessor, so onViewCreated has to run first.
 */
package app.premium

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import app.cardid.DialogHelper
import app.util.ViewUtils
import app.cardid.GymUtils
import app.util.ViewUtils.hide as invisible
import app.util.ViewUtils.show as visible
import app.location.GateAccess
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.sellalia.R
import base.database.fragment.BaseFragment
import common.ui.ButtonAdHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.MenuClickAction
import kotlin.jvm.internal.Ref

/**
 * Fragment inflated from fragment_options; its state lives in the fields below and in preferences
 * read through ViewUtils.
 */
@Suppress("DEPRECATION")
class OptionsFragment : BaseFragment(R.layout.fragment_options) {

    /**
     * Set to the moment showDatePicker runs and used as the picker's first shown day and lower
     * bound; null before the first call.
     */
    @JvmField var today: Calendar? = null
    /**
     * Set together with today each time showDatePicker runs; null before the first call.
     */
    @JvmField var currentDate: Calendar? = null
    @JvmField var datePickerDialog: Dialog? = null
    /**
     * Replaced with a new DatePickedListener on every showDatePicker call, so each picker gets
     * fresh selection holders.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    @JvmField var timeSetListener: TimePickerDialog.OnTimeSetListener? = null
    /**
     * Assigned at the start of onViewCreated; calling getAnalytics before that throws, because the
     * property is lateinit.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Kept as the Lazy delegate itself rather than a by-delegated property, so callers read
     * viewModel.value; the model is scoped to this fragment.
     */
    @JvmField val viewModel: Lazy<BookingViewModel> = viewModels()


    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before the
     * fragment starts. The callback either runs the gate check or shows one of two alerts.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            requestLocationAccess()
        } else {
            // After a denial, a true rationale flag means the app may still ask again, so the
            // reason is explained. False after a denial usually means further prompts are blocked,
            // so the user is pointed to the app settings.
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {

                DialogHelper.INSTANCE.showTimedPositiveAlert(
                    requireActivity(),
                    "<font color='red'><b>LOCATION PERMISSION REQUIRED</b></font><br><br><p><b>This app requires the location permission for the following reason</b><br><br><i>required for the Gate Entry feature to work by confirming that you are at the gym</p>",
                    3500
                )

            } else {

                DialogHelper.INSTANCE.showTimedNegativeAlert(
                    requireActivity(),
                    "You have disabled the permission request by the app completely. Please enable it from the application info settings",
                    3000
                )

            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        firebaseAnalytics = Firebase.analytics

        // Each menu button maps to a fixed code for showDialog: 1 rate, 2 share, 3 social media, 4
        // sign out, 5 subscriptions, 6 workouts, 7 navigate, 8 Wi-Fi, 9 messages.
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.rate_me_mb),
            {
                showDialog(1)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.share_app_mb),
            {
                showDialog(2)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.social_media_mb),
            {
                showDialog(3)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.sign_out_mb),
            {
                showDialog(4)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.subscriptions_offers_mb),
            {
                showDialog(5)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.workouts_exercises_mb),
            {
                showDialog(6)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.navigate_mb),
            {
                showDialog(7)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.connect_to_wifi_mb),
            {
                showDialog(8)
            })
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.messages_mb),
            {
                showDialog(9)
            })

        // The gate button does not go through showDialog; it first asks for fine location, and the
        // launcher's callback continues from there.
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.open_gate_mb), {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        })
        var remoteConfig = Firebase.remoteConfig
        // The remote-config value is read as text and converted; a value that is not a whole
        // number makes toInt throw, and nothing here catches it.
        val maxBookingCount =
            remoteConfig["max_book_count"]
                .asString()
                .toInt()
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.booking_mb),
            BookingAction(this, maxBookingCount)
        )

        // True here means the purchase button is shown. It starts true, becomes false when
        // premium_free is on, and otherwise follows the stored time.
        var isPremium = true

        remoteConfig = Firebase.remoteConfig
        if (remoteConfig["premium_free"].asBoolean()) {
            isPremium = false
        } else {
            // With no stored time, the default true stands and the button is shown.
            if (ViewUtils.getPreference("18289premium")
                    .isEmpty()
            ) {
                //premium time was not saved
            } else {
                //premium time was saved
                val savedCalendar =
                    ViewUtils.getPreference("18289premium")
                // The stored value has to match this pattern; text that fails to parse makes parse
                // throw.
                val date = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH
                ).parse(
                    savedCalendar
                )

                // A stored time earlier than now gives true and shows the button. A time still in
                // the future gives false and hides it; for example, a time one hour ahead gives
                // false.
                isPremium = date!!.before(Date())
            }
        }

        val purchasePremium = requireView().findViewById<MaterialButton>(R.id.purchase_premium_mb)
        if (isPremium) {
            ButtonAdHelper.setClickAction(purchasePremium, {
                showDialog(0)
            })
        } else {
            purchasePremium.invisible()
        }


        // Only a stored card id that is neither empty nor the single dash shows messages and
        // booking. Otherwise all four buttons keep the visibility set in the layout.
        if (!ViewUtils.getPreference("CARD_ID")
                .isEmpty() && ViewUtils.getPreference("CARD_ID") != "-"
        ) {

            requireView().findViewById<MaterialButton>(R.id.messages_mb)
                ?.visible()
            requireView().findViewById<MaterialButton>(R.id.booking_mb)
                ?.visible()

            // The gate and Wi-Fi buttons follow the membership state, and they are only changed
            // when a card id exists.
            if (!GymUtils.isMembershipActive()) {
                requireView().findViewById<MaterialButton>(R.id.open_gate_mb)
                    ?.invisible()
                requireView().findViewById<MaterialButton>(R.id.connect_to_wifi_mb)
                    ?.invisible()
            } else {
                requireView().findViewById<MaterialButton>(R.id.open_gate_mb)
                    ?.visible()
                requireView().findViewById<MaterialButton>(R.id.connect_to_wifi_mb)
                    ?.visible()
            }
        }


        val view = requireView()
        val context = requireContext()
        val ivSwitchTheme = view.findViewById<ImageView>(R.id.options_icon_logo)
        // Masking keeps only the night bits of uiMode, so the result compares directly with
        // UI_MODE_NIGHT_YES.
        val uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Night mode loads me_light and day mode loads me_dark. The 0.05 thumbnail shows a version
        // at 5% size while the full image loads.
        Glide.with(context)
            .load(
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) R.drawable.me_light
                else R.drawable.me_dark
            )
            .thumbnail(.05f)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(ivSwitchTheme)
    }

    fun showDatePicker() {
        today = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        // The upper bound is seven days from now: opened on day 10 of the year, it allows up to
        // day 17, with today as the lower bound.
        maxDate.add(Calendar.DAY_OF_YEAR, 7)
        currentDate = Calendar.getInstance()
        var selectedDate: Calendar? = null
        var selectedTime: Calendar? = null
        // Each call builds the listener with two new empty references for the chosen date and
        // time.
        dateSetListener = DatePickedListener(this, Ref.ObjectRef(), Ref.ObjectRef())
        // The dialog opens with today's year, month and day preselected.
        val datePickerDialog = DatePickerDialog(
            requireContext(), dateSetListener, today!!.get(Calendar.YEAR), today!![Calendar.MONTH], today!![Calendar.DAY_OF_MONTH]
        )

        datePickerDialog.datePicker.minDate = today!!.timeInMillis
        datePickerDialog.datePicker.maxDate = maxDate.timeInMillis

        // show() has to come before getButton, because an AlertDialog creates its buttons only
        // when shown; before that, getButton returns null.
        datePickerDialog.show()

        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.textColorPrimary, null
            )
        )
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.textColorPrimary, null
            )
        )
    }

    fun requestLocationAccess() {
        try {
            // A disabled network location provider sends the user to the system location settings.
            // The gate check below still runs right away, without waiting for the user to return.
            val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                requireContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        } catch (exception: java.lang.Exception) {
        }

        // The callback receives whether access is allowed. Only a false result shows an alert, and
        // that alert includes the stored card id.
        GateAccess.instance.checkAccess("App", true, requireActivity(), requireContext()) {
            if (!it) {

                DialogHelper.INSTANCE.showTimedNegativeAlert(
                    requireActivity(),
                    "<h2>You can only use this feature while at the gym</h2><br><br><i>If you are at the gym, please use the tablet</i><br><br><h3>Card Id: ${ViewUtils.getPreference("CARD_ID")}</h3>",
                    3000
                )

            }
        }
    }

    /** Runs the Options menu action of number kind (0 purchase, 1 rate … 9 messages). */
    fun showDialog(kind: Int) {
        MenuClickAction(kind, this).invoke()
    }

    companion object {
        /** The analytics that the menu actions log their choice to. */
        @JvmStatic
        fun getAnalytics(fragment: OptionsFragment): FirebaseAnalytics = fragment.firebaseAnalytics
    }
}
