/*
 * Shows one store item taken from the fragment arguments: an image pager with dots, name,
 * category, average rating, prices with an optional discount, origin, an HTML description and
 * read-only option chips. onViewCreated fills storeItem first and then wires three buttons that
 * all read it: add to basket, share and rate. When the item has options, add to basket opens a
 * dialog whose row taps come back through onItemClick(view, position), which closes the dialog and
 * calls addToBasket. After a successful add, the host activity gets RESULT_OK with a "BASKET"
 * extra and finishes.
 */
package app.store.itemdetails

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.assessments.BasketRepository
import app.assessments.DismissAndAssignSuccessHandler
import app.assessments.DismissAndErrorHandler
import app.cardid.DialogHelper
import app.cardid.MediaLoader
import app.stats.StoreRepository.StoreItem
import store.list.StoreItemsAdapter.OnStoreItemClickListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.base.MediaAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.util.ViewUtils
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import base.database.fragment.BaseFragment
import common.ui.ButtonAdHelper
import java.math.BigInteger
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * A simple [Fragment] subclass.
 */
class ItemDetailsFragment : BaseFragment(R.layout.fragment_store_item_details), OnStoreItemClickListener,
    MediaAdapter.OnMediaClickListener, ItemListAdapter.OnItemClickListener{

    private val viewModel by viewModels<CatalogViewModel>()

    /**
     * Assigned at the start of onViewCreated. Every click handler and addToBasket read it, so
     * using it before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var storeItem : StoreItem

    /**
     * Built with this fragment as its OnMediaClickListener, so taps on a page reach onMediaClick.
     */
    private lateinit var mediaAdapter: MediaAdapter


    @JvmField var optionsDialog: Dialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds every view and handler once per view creation; all handlers close over storeItem.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if there are no arguments or no "STORE_ITEM_KEY" entry, so the fragment
        // cannot be shown without an item.
        storeItem = arguments?.getParcelable<StoreItem>("STORE_ITEM_KEY")!!

        // Prepare viewpager
        mediaAdapter = MediaAdapter(this)
        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        // Makes one page per URL in imgUrls, in list order; an empty list leaves the pager with no
        // pages.
        val mediaList = ArrayList<MediaAdapter.MediaAdapterObject>().also {
            for(url in storeItem.imgUrls) it.add(
                MediaAdapter.MediaAdapterObject(
                    0,
                    url
                )
            )
        }
        mediaAdapter.setItems(mediaList)
        viewPager.adapter = mediaAdapter
        // The true argument asks ViewPager to draw pages in reverse order while the transformer
        // runs.
        viewPager.setPageTransformer(true, DepthPageTransformer())

        val dotsIndicator = requireView().findViewById<DotsIndicator>(R.id.dots_indicator)
        // Runs after the adapter is assigned, so the indicator is bound to a pager that already
        // has its pages.
        dotsIndicator.setViewPager(viewPager)

        val name = storeItem.name
        val price = storeItem.price
        val discountPrice = storeItem.discountPrice
        val made = storeItem.made
        val description = storeItem.description
        val options = storeItem.options
        val optionsText = storeItem.optionsText
        val category = storeItem.category
        val rating = storeItem.rating
        // The rating bar shows rating divided by ratingCount as floats, e.g. 18 over 4 gives 4.5
        // stars, and a count of zero does not throw. The label below uses "Customer" only when the
        // count is exactly 1.
        val ratingCount = storeItem.ratingCount

        requireView().findViewById<TextView>(R.id.item_name_tv).text = name

        requireView().findViewById<TextView>(R.id.item_details_category_tv).text = category

        (requireView().findViewById<RatingBar>(R.id.rating_arb)).rating = rating.toFloat() / ratingCount.toFloat()
        (requireView().findViewById<TextView>(R.id.rating_count_tv)).text = StringBuilder("Rated by ").append(ratingCount.toInt()).append(if (ratingCount.toInt() == 1) " Customer" else " Customers").toString()


        // The discount layout is used only when the two prices differ and discountPrice is a
        // number. Prices are formatted only if they parse as integers, grouped in
        // threes with the locale separator, e.g. "1500000" gives "LBP 1,500,000"; anything else
        // gives empty text.
        if( price != discountPrice && discountPrice?.toFloatOrNull() != null) {
            (if(discountPrice?.toBigIntegerOrNull()  != null) "LBP " + DecimalFormat("#,###,###").format(BigInteger(discountPrice))
            else "").also {
                (requireView().findViewById<TextView>(R.id.current_price_tv))?.text = it
            }

            (if(price?.toBigIntegerOrNull() != null) "LBP " + DecimalFormat("#,###,###").format(BigInteger(price))
            else "").also { (requireView().findViewById<TextView>(R.id.original_price_tv))?.also { textView ->
                textView.show()
                textView.text = it
                // The OR keeps whatever paint flags the view already has and adds strike-through.
                textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            }

            (requireView().findViewById<TextView>(R.id.discount_tv))?.text = StringBuilder().append(-(((discountPrice!!.toFloat() - price.toFloat()) / price.toFloat()) * 100).roundToInt()).append("% OFF LIMITED TIME").toString()
            // The percent shown is the rounded drop from price to discountPrice. For price "2000"
            // and discount "1500" it is -((1500-2000)/2000*100) = 25, giving "25% OFF LIMITED
            // TIME".
            requireView().findViewById<TextView>(R.id.discount_tv).show()

        }else {
            (if(price?.toBigIntegerOrNull() != null) "LBP " + DecimalFormat("#,###,###").format(BigInteger(price))
            else "").also { (requireView().findViewById<TextView>(R.id.current_price_tv))?.text = it }

            // Without a usable discount, only the plain price is left visible.
            requireView().findViewById<TextView>(R.id.original_price_tv).hide()
            requireView().findViewById<TextView>(R.id.discount_tv).hide()
        }


        // A blank or whitespace-only value hides the field; otherwise the trimmed text is shown.
        if(made.trim().isEmpty()) requireView().findViewById<TextView>(R.id.item_made_tv).hide()
        else requireView().findViewById<TextView>(R.id.item_made_tv).text = made.trim()


        // A null description takes the elvis branch and hides the title and its line. An empty
        // description after trimming sets empty text and hides the same two views.
        description?.trim()?.let { desc ->
            requireView().findViewById<TextView>(R.id.item_description_tv).apply {
                // API 24 and up use compact HTML mode; older devices use the single-argument
                // fromHtml.
                text =
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT)
                    else Html.fromHtml(desc)
                if(desc.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.description_line_tv).hide()
                    requireView().findViewById<TextView>(R.id.description_title_tv).hide()
                }
            }
        }?:let {
            requireView().findViewById<TextView>(R.id.description_line_tv).hide()
            requireView().findViewById<TextView>(R.id.description_title_tv).hide()
        }

        // Each option becomes a disabled chip, so the chips only display choices and cannot be
        // picked. A null list leaves the group and titles in their layout state.
        options?.let { opts ->
            for(option in opts){
                val checkBox = Chip(requireContext())
                checkBox.text = option
                checkBox.isEnabled = false
                requireView().findViewById<ChipGroup>(R.id.options_cg)?.addView(checkBox)
            }

            requireView().findViewById<TextView>(R.id.options_title).text = optionsText

            requireView().findViewById<ChipGroup>(R.id.options_cg).show()
            requireView().findViewById<TextView>(R.id.options_title).show()
            requireView().findViewById<TextView>(R.id.options_title_line).show()

        }

        // With options, pressing the button opens a choice dialog. Without options, the item is
        // added at once with position -1 and noOption true, and addToBasket then never indexes
        // options.
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.add_to_basket_mb)) {
            storeItem.options?.let {
                // A new dialog is built on every press, and the field is pointed at it so
                // onItemClick can close this one.
                optionsDialog = Dialog(requireContext()).apply {
                    setContentView(R.layout.dialog_options_layout)
                    // A transparent window background lets the dialog layout draw its own
                    // background.
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    val processRV = findViewById<RecyclerView>(R.id.db_list_rv)
                    val titleTV = findViewById<TextView>(R.id.dialog_title_tv)
                    val cancelMB = findViewById<MaterialButton>(R.id.cancel_dialog_mb)

                    titleTV?.text = storeItem.optionsText

                    processRV?.let { processRV ->
                        ViewUtils.setupRecyclerView(processRV, LinearLayoutManager(this@ItemDetailsFragment.context), requireContext())
                    }

                    // The fragment is the adapter's listener, so a row tap arrives in
                    // onItemClick(view, position) with an index into storeItem.options.
                    processRV?.adapter = ItemListAdapter(requireContext(), storeItem.options!!).apply {
                        this.listener = this@ItemDetailsFragment
                    }

                    setOnKeyListener(BackKeyCancelListener.INSTANCE)

                    ButtonAdHelper.setClickAction(cancelMB, CancelDialogAction(this@ItemDetailsFragment))

                    // Touches outside do not close the dialog; only the cancel button or the key
                    // listener can.
                    setCanceledOnTouchOutside(false)
                }

                // Any exception from show() is ignored, and then the press has no visible effect.
                try {
                    optionsDialog?.show()
                } catch (e: Exception) {}
            } ?: run {
                addToBasket(storeItem, -1, true)
            }
        }

        // A progress dialog opens first. When displayUrl is not blank, a bitmap is loaded and
        // DismissAction or ShareImageAction takes over the dialog. Otherwise a plain-text share is
        // built right here.
        ButtonAdHelper.setClickAction(requireView().findViewById<ImageView>(R.id.share_iv)) {
            val progressDialog = DialogHelper.INSTANCE.showProgressDialog(requireContext(), getString(R.string.loading))

            val item = storeItem
            if(item.displayUrl.trim().isNotEmpty()) {
                MediaLoader.loadBitmap(
                    urlString = item.displayUrl,
                    context = requireContext(),
                    onFailureListener = DismissAction(progressDialog),
                    onSuccessListener = ShareImageAction(this@ItemDetailsFragment, item, progressDialog)
                )
            }else {
                // The discount is shown as part of the target line
                val category = StringBuilder().append(
                    item.category
                ).append(if(item.brand!!.isNotEmpty()) "/${item.brand}" else "").toString().let {
                    // The target line is category plus "/brand" when brand is non-empty; brand
                    // must be non-null. With a discount it also gets the percent and formatted
                    // discounted price, e.g. price "2000" and discount "1500" add "25% OFF LIMITED
                    // TIME" and "LBP 1,500" wrapped in asterisks.
                    if(item.price != item.discountPrice && item.discountPrice?.toFloatOrNull() != null) it.plus("\n\n").plus(-(((item.discountPrice!!.toFloat() - item.price.toFloat()) / item.price.toFloat()) * 100).roundToInt()).plus("% OFF LIMITED TIME \n*Discounted Price: ").plus(if(item.discountPrice.toBigIntegerOrNull() != null) "LBP ${DecimalFormat("#,###,###").format(BigInteger(item.discountPrice))}"
                    else "").plus("*")
                    else it
                }

                // The text is the name between asterisks, the target line, the description, and a
                // store link built from the app's package name.
                val shareText = StringBuilder("*").append(
                    item.name.toString()
                ).append("*\n\n").append(
                    "Target: $category"
                ).append("\n").append(
                    item.description
                ).append("\n\n").append(
                    "_Download our app and search for more exercises now!_\nhttps://play.google.com/store/apps/details?id=${requireContext().packageName}"
                ).toString()

                // This path has no async work, so the progress dialog is closed before the chooser
                // opens.
                progressDialog.dismiss()
                ShareCompat.IntentBuilder.from(requireActivity())
                    .setText(shareText)
                    .setType("text/plain")
                    .createChooserIntent()
                    .apply { requireActivity().startActivity(this) }
            }
        }

        // Reads USERS/{SOCIAL_UID}/ITEMS_PURCHASED/{itemId} for the current user, with a progress
        // dialog shown while the read is pending.
        ButtonAdHelper.setClickAction(requireView().findViewById<MaterialButton>(R.id.rate_now_mb)) {
            val itemId = storeItem.itemId.toString()
            val activity = requireActivity()
            val successAction = RateItemHandler(this@ItemDetailsFragment, storeItem)

            val progressDialog = DialogHelper.INSTANCE.showProgressDialog(activity, MEApplication.getAppContext().getString(R.string.loading))

            // Look up whether the current user has purchased this item
            val task = FirebaseFirestore.getInstance().collection("USERS")
                .document(ViewUtils.getPreference("SOCIAL_UID")).collection("ITEMS_PURCHASED")
                .document(itemId).get()
            // Both callbacks run on the main thread, so they can dismiss dialogs and touch views;
            // the success result is handed to RateItemHandler.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, DismissAndAssignSuccessHandler<Any>(progressDialog, successAction))
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, DismissAndErrorHandler(progressDialog, activity))
        }
    }

    /**
     * The basket key is "itemId-option", e.g. item 42 with option " Vanilla " gives "42-Vanilla",
     * and the option is "noflav" when noOption is true. The quantity is always "1". Unless
     * noOption is true, position must be a valid index into options.
     */
    private fun addToBasket(
        storeItem: StoreItem,
        position: Int,
        noOption: Boolean
    ) {
        DialogHelper.INSTANCE.showProgressDialog(
            requireContext(),
            getString(R.string.adding_to_basket)
        ).also {
            BasketRepository.addToBasket(
                "${storeItem.itemId}-${if (noOption) "noflav" else storeItem.options!![position].trim()}",
                storeItem.itemId,
                storeItem.name,
                if (noOption) "noflav" else storeItem.options!![position].trim(),
                1.toString(),
                {
                    // Here it is the progress dialog opened above. This callback also sets
                    // RESULT_OK with BASKET=true and finishes the host activity, while the
                    // one-argument callback only dismisses the dialog.
                    it.dismiss()

                    val intent = Intent()
                    intent.putExtra("BASKET", true)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                },
                requireActivity(),
                { _ -> it.dismiss() }
            )
        }
    }


    /**
     * Store item clicks are ignored on this screen.
     */
    override fun onItemClick(storeItem: StoreItem) {
        // Nothing
    }

    /**
     * Opens the tapped page's URL in a media dialog.
     */
    override fun onMediaClick(url: String) {
        MediaLoader.showMediaDialog(url, requireActivity())
    }

    /**
     * The position matches the order of storeItem.options passed to ItemListAdapter.
     */
    override fun onItemClick(view: View, position: Int) {
        optionsDialog?.dismiss()
        addToBasket(
            storeItem,
            position,
            false
        )
    }

    /**
     * Shows a short snackbar anchored on the frag_item_details_cl CoordinatorLayout; it needs the
     * view to exist.
     */
    fun showSnackbar(message: String) {
        Snackbar.make(
            requireView().findViewById<CoordinatorLayout>(R.id.frag_item_details_cl),
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }

}
