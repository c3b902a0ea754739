/*
 * Sets up the profile screen once its view exists. onViewCreated does all the work: it wires a
 * toolbar menu for assessments, card-id validation and sign-out, and adds click actions for
 * sharing and messages. It also fills the photo and display name from string preferences. The
 * display name is written back to preferences on every edit, and a stored premium date decides
 * whether sharing the record board shows an ad first. Every lookup goes through requireView(), so
 * this setup only works between view creation and destruction.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.cardid.DialogHelper
import app.util.ViewUtils.isBeforeNowDate
import app.util.ViewUtils.isPremiumUser
import app.util.ViewUtils.getPreference as loadStringPref
import app.util.ViewUtils.putPreference as saveStringPref
import app.util.ViewUtils.shareText
import base.database.fragment.BaseFragment
import com.github.mikephil.charting.charts.BarChart
import common.ui.ButtonAdHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.fitness.assessment.assessment_list.AssessmentListActivity
import com.sellalia.gym_user_ui.AppServiceAPI
import com.sellalia.messages.MessagesActivity
import java.net.URL

/**
 * A simple [Fragment] subclass.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    /**
     * This holds the Lazy returned by viewModels, not the model itself. The fragment-scoped
     * StatsViewModel is only created when value is first read.
     */
    @JvmField val viewModel = viewModels<StatsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            inflateMenu(R.menu.profile_menu)
            title = "My Profile"
            // Handled ids fall through to the final return of true. Any other id returns whatever
            // the fragment's onOptionsItemSelected gives for that item.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.navigation_assessments -> startActivity(
                        Intent(
                            requireActivity(),
                            AssessmentListActivity::class.java
                        )
                    )
                    R.id.action_validate_gym_member -> {
                            // The first callback receives the entered card id and validates it
                            // with a new AppServiceAPI. The second callback shows a timed negative
                            // alert with the argument 1500.
                            DialogHelper.INSTANCE.showCardIdLoginDialog(
                                requireActivity(),
                                requireContext(),
                                {
                                    // This cast throws ClassCastException if the host activity is
                                    // not an AppCompatActivity.
                                    DialogHelper.INSTANCE.validateCardId(
                                        it,
                                        requireActivity() as AppCompatActivity,
                                        requireContext(),
                                        AppServiceAPI()
                                    )
                                },
                                {
                                    DialogHelper.INSTANCE.showTimedNegativeAlert(
                                        requireActivity(),
                                        "Please enter a valid card id",
                                        1500
                                    )
                                }
                            )
                    }
                    R.id.navigation_sign_out -> DialogHelper.INSTANCE.showSignOutDialog(
                        requireContext(),
                        requireActivity()
                    )
                    else -> return@setOnMenuItemClickListener super.onOptionsItemSelected(item)
                }
                return@setOnMenuItemClickListener true
            }
        }
        ButtonAdHelper.setClickAction(requireView().findViewById(R.id.share_app_mb)) {
            shareText(requireActivity(),
                "Check out ${getString(R.string.app_name)} App! Download it from google play store now https://play.google.com/store/apps/details?id=${requireContext().packageName}"
            )
        }
        ButtonAdHelper.setClickAction(requireView().findViewById(R.id.share_record_mb)) {
            // Without a stored, still valid premium date an ad is shown before sharing
            val premiumExpired =
                loadStringPref("18289premium").isEmpty() || isBeforeNowDate(
                    loadStringPref("18289premium")
                )
            // Both an empty stored value and a date before now count as expired. For example, a
            // stored date from before now takes the ad path.
            if (premiumExpired) {
                requireActivity().run {
                    val instance = this
                    // If adHelper is null, the run block is skipped and nothing is shared. When an
                    // ad helper exists, both showAd callbacks share the same text, so the record
                    // board is shared whichever callback fires.
                    MEApplication.fromActivity(instance).adHelper?.run {
                        showAd(
                            requireActivity(),
                            {
                                shareText(requireActivity(),
                                    "Hey! checkout my record board \uD83C\uDFC6 using ${getString(R.string.app_name)}:\n\n${requireView().findViewById<TextView>(R.id.records_tv).text}"
                                )
                            },
                            {
                                shareText(requireActivity(),
                                    "Hey! checkout my record board \uD83C\uDFC6 using ${getString(R.string.app_name)}:\n\n${requireView().findViewById<TextView>(R.id.records_tv).text}"
                                )
                            }
                        )
                    }
                }
            } else {
                shareText(requireActivity(),
                    "Hey! checkout my record board \uD83C\uDFC6 using ${getString(R.string.app_name)}:\n\n${requireView().findViewById<TextView>(R.id.records_tv).text}"
                )
            }
        }
        // Premium users get the sign-out item made visible. Other users get assessments shown and
        // card validation hidden. Items not set here keep the visibility from the menu resource.
        if (requireActivity().isPremiumUser) {
            requireView().findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.navigation_sign_out)?.isVisible = true
        } else {
            requireView().findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.navigation_assessments)?.isVisible = true
            requireView().findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.action_validate_gym_member)?.isVisible = false
        }
        if (loadStringPref("SOCIAL_PHOTO_URL").isNotEmpty()) {
            // URL throws MalformedURLException if the stored string has no valid protocol, and
            // nothing here catches it. The string is rebuilt through URL before it is checked for
            // facebook.
            var fixedPhotoUrl = URL(loadStringPref("SOCIAL_PHOTO_URL")).toString()
            if (fixedPhotoUrl.contains("facebook")) {
                fixedPhotoUrl = fixedPhotoUrl + "?type=large"
            }
            if (fixedPhotoUrl.isNotEmpty())
                // The thumbnail loads at 5% of full size while the full bitmap loads.
                // DiskCacheStrategy.DATA keeps the original fetched bytes in the disk cache.
                Glide.with(requireContext()).asBitmap().load(fixedPhotoUrl)
                    .thumbnail(0.05f)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(requireView().findViewById<ImageView>(R.id.profile_icon_iv))
        }
        // The stored name is set before the watcher is attached, so filling the field here does
        // not write it back.
        requireView().findViewById<EditText>(R.id.customer_name_tv).setText(loadStringPref("SOCIAL_DISPLAY_NAME"))
        requireView().findViewById<EditText>(R.id.customer_name_tv).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit saves the trimmed text under SOCIAL_DISPLAY_NAME, with the value
                // passed first and the key second. Clearing the field stores an empty string.
                saveStringPref(s.toString().trim(), "SOCIAL_DISPLAY_NAME")
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        // This text is shown while the chart holds no data.
        requireView().findViewById<BarChart>(R.id.fp_lc).setNoDataText("Perform some workouts first")
        // The messages screen is started from the host activity rather than through the fragment.
        ButtonAdHelper.setClickAction(requireView().findViewById(R.id.messages_mb)) {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    MessagesActivity::class.java
                )
            )
        }
    }

    /**
     * This only delegates to the base class and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The view with this id in the profile's layout, or null while it has none. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
