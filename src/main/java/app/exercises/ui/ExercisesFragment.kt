/*
 * Shows a list of exercises and lets the user search it, optionally select several, open one, or
 * add one to a workout. onViewCreated does the setup, in this order: toolbar, search view, list,
 * initial data, optional selection tracker, ad. Exercises come either from a list passed in the
 * arguments or from ExerciseListViewModel, whose callbacks feed SearchResponseHandler,
 * ShowErrorAction and HideLoadingAction. Clicks go through onExerciseSelected, which opens
 * ExerciseDetailsActivity or calls ExerciseActions.addExercise and dismisses, depending on
 * workoutSource and the host activity. mExercisesAdapter is lateinit, so both adapter getters
 * throw if called before onViewCreated.
 */
package app.exercises.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import base.database.fragment.BaseFragment
import app.util.ViewUtils.hide
import app.util.ViewUtils.isPortrait
import app.util.ViewUtils.setupRecyclerView
import app.util.ViewUtils.show
import app.exercise.details.ExerciseDetailsFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.sellalia.R
import com.sellalia.R.id.adView
import com.sellalia.R.id.exercises_rv
import com.sellalia.R.id.exercises_toolbar
import com.sellalia.R.id.filter_by_title_tv
import com.sellalia.R.id.search_view
import com.sellalia.fitness.activity.FitnessActivity
import com.sellalia.fitness.exercise_details.ExerciseDetailsActivity
import com.sellalia.fitness.exercises.ExerciseModel
import app.usecases.ExerciseSearchUseCase
import com.sellalia.fitness.search.MaterialSearchView
import app.workout2.ExerciseActions

internal class ExercisesFragment : BaseFragment(R.layout.fragment_exercises),
    ExerciseAdapter.ExerciseListener
{
    // Read from the "FROM_WORKOUT_CREATOR" argument in onViewCreated. -1 means the key is absent,
    // and onExerciseSelected then opens details instead of adding to a workout.
    internal var workoutSource: Int = -1
    @JvmField var filterQuery: String = ""
    // Without `by`, this field holds the Lazy delegate rather than the view model, so callers have
    // to read its value.
    @JvmField val selectionViewModel = viewModels<ExerciseSelectionViewModel>()
    private val exercisesViewModel: ExerciseListViewModel by viewModels()
    @JvmField var searchText = ""
    private lateinit var exerciseDetailsFragment: ExerciseDetailsFragment
    private lateinit var mExercisesAdapter: ExerciseAdapter
    @JvmField var dialogGroup: AlertDialog? = null
    @JvmField var filterTitle = ""
    // Stays true unless a preset exercise list is passed in. While it is true, closing the search
    // view reloads the full list.
    @JvmField var showAllExercises = true
    @JvmField var filterTagSet: Set<String>? = null
    // Stays null unless the host activity implements ExerciseActions.
    @JvmField var selectionTracker: SelectionTracker<Long>? = null

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {

        mExercisesAdapter = ExerciseAdapter(
            this
            , false
        )

        workoutSource = requireArguments().getInt("FROM_WORKOUT_CREATOR", -1)

        // The back navigation is wired only inside FitnessActivity when not opened from the
        // workout creator. The arrow icon is added only in landscape, but the click listener is
        // set in both orientations.
        if (this.activity is FitnessActivity && workoutSource == -1)
        {
            if (!requireActivity().isPortrait())
                requireView().findViewById<Toolbar?>(exercises_toolbar)?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

            requireView().findViewById<Toolbar?>(exercises_toolbar)?.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // Bundle.getString returns "Exercises" only when the key is missing or null. newInstance
        // always stores a title, so its default "" shows an empty toolbar title.
        requireView().findViewById<Toolbar?>(exercises_toolbar)?.title =
            requireArguments().getString("title", "Exercises")
        requireView().findViewById<Toolbar?>(exercises_toolbar)?.inflateMenu(R.menu.exercises_menu)

        requireView().findViewById<MaterialSearchView?>(search_view)?.setMenuItem(
            requireView().findViewById<Toolbar?>(
                exercises_toolbar
            )?.menu?.findItem(R.id.action_search)
        )
        requireView().findViewById<Toolbar?>(exercises_toolbar)?.setOnMenuItemClickListener {
            ExercisesMenuListener(this).onMenuItemClick(it)
        }

        requireView().findViewById<MaterialSearchView?>(search_view)
            ?.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener
            {
                override fun onQueryTextSubmit(query: String?): Boolean
                {
                    // The submitted query is inserted into the search_for string resource and
                    // lowercased before being passed to the view model.
                    exercisesViewModel.getExercises(
                        getString(R.string.search_for).format(query).lowercase()
                        , { showError(it) }
                        , { showResults(it) }
                        , { showLoading() }
                    )
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean
                {
                    return SearchQueryListener(this@ExercisesFragment).onQueryTextChange(newText)
                }
            })

        requireView().findViewById<MaterialSearchView?>(search_view)
            ?.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener
            {
                override fun onSearchViewShown()
                {
                }

                override fun onSearchViewClosed()
                {
                    if (showAllExercises)
                        exercisesViewModel.getExercises(
                            ""
                            , { showError(it) }
                            , { showResults(it) }
                            , { showLoading() }
                        )
                }
            })

        setupRecyclerView(requireView().findViewById<RecyclerView>(exercises_rv), mExercisesAdapter)

        // A preset list is shown as given, with no view model load. It also turns off the reload
        // on search close and hides the filter menu item.
        val exerciseModels = requireArguments().getParcelableArrayList<ExerciseModel>("exerciseModels")
        if(exerciseModels == null)
        {
            exercisesViewModel.getExercises(
                ""
                , { showError(it) }
                , { showResults(it) }
                , { showLoading() })
        }
        else
        {
            mExercisesAdapter.setExercises(
                exerciseModels
            )

            showAllExercises = false
            requireView().findViewById<Toolbar?>(exercises_toolbar)?.menu?.findItem(R.id.action_filter)?.isVisible = false
        }

        // Multi-selection exists only when the host can take exercises. Keys are Long values, and
        // "mySelection" is the id under which the tracker saves its state.
        if (activity is ExerciseActions)
        {
            //Click selection
            selectionTracker = SelectionTracker.Builder<Long>(
                "mySelection",
                requireView().findViewById<RecyclerView>(exercises_rv),
                RecyclerItemKeyProvider(requireView().findViewById<RecyclerView>(exercises_rv)),
                ExercisesItemKeyProvider(requireView().findViewById<RecyclerView>(exercises_rv)),
                StorageStrategy.createLongStorage()
            ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                .build()
            mExercisesAdapter.apply {
                selectionTracker = this@ExercisesFragment.selectionTracker
            }


            // SelectionToolbarUpdater is registered as an observer, so the toolbar is updated on
            // each selection change.
            selectionTracker?.addObserver(
                SelectionToolbarUpdater(
                    this@ExercisesFragment
                )
            )
        }

        // The no-op listener ignores initialization status. Unlike the toolbar lookups, the AdView
        // lookup is not null-safe, so the layout must contain adView.
        MobileAds.initialize(requireContext(), EmptyAdListener)

        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(adView).loadAd(
            adRequest
        )
    }

    // Shows details as a dialog fragment rather than an activity, always passing
    // FROM_WORKOUT_CREATOR as 1. A null exerciseName becomes the text "null" through toString.
    override fun onExerciseIconClick(exerciseModel: ExerciseModel)
    {
        val exerciseTitle: String = exerciseModel.exerciseName.toString()

        exerciseDetailsFragment = ExerciseDetailsFragment()

        val b = Bundle().apply {
            putString("title", exerciseTitle)
            putInt("FROM_WORKOUT_CREATOR", 1)
            putParcelable(
                "EXERCISE_ITEM_MODEL",
                exerciseModel
            )
        }

        exerciseDetailsFragment.arguments = b
        exerciseDetailsFragment.show(
            requireActivity().supportFragmentManager,
            "acscasfdaegaver"
        )
    }

    override fun onExerciseClick(exerciseModel: ExerciseModel)
    {
        onExerciseSelected(exerciseModel)
    }

    override fun onAddToWorkoutClick(exerciseModel: ExerciseModel)
    {
        onExerciseSelected(exerciseModel)
    }

    // Both list click paths end here. For example, workoutSource -1 opens ExerciseDetailsActivity.
    // A workoutSource of 2 with an ExerciseActions host adds the exercise and closes the picker.
    fun onExerciseSelected(exerciseModel: ExerciseModel)
    {
        // Outside the workout creator the exercise details are opened instead
        if (workoutSource == -1 || activity !is ExerciseActions)
        {
            openExerciseDetails(exerciseModel)
        }
        else
        {
            (activity as ExerciseActions).addExercise(exerciseModel)
            dismiss()
        }
    }

    // Action chips get the Material filter chip style and become clickable and focusable. Other
    // chips carry only the title text.
    fun createFilterChip(title: String, isActionChip: Boolean = true): Chip
    {
        val chip = Chip(requireContext())

        if (isActionChip)
        {
            val drawable = ChipDrawable.createFromAttributes(
                requireContext(), null, 0, R.style.Widget_MaterialComponents_Chip_Filter
            )

            chip.setChipDrawable(
                drawable
            )
            chip.isClickable = true
            chip.isFocusable = true
        }

        chip.text = title
        return chip
    }

    @JvmField var selectedTagsA: Set<String>? = null
    @JvmField var selectedTagsB: Set<String>? = null

    // Removes the tag from the filter title and hides the title once it is empty
    fun toggleFilterTag(tag: String)
    {
        if (requireView().findViewById<TextView>(filter_by_title_tv).text.toString().contains(tag))
        {
            requireView().findViewById<TextView>(filter_by_title_tv).text = requireView().findViewById<TextView>(filter_by_title_tv).text.toString()
                .replace(
                    ", ".plus(tag)
                    , ""
                )
            requireView().findViewById<TextView>(filter_by_title_tv).text = requireView().findViewById<TextView>(filter_by_title_tv).text.toString().replace(
                tag.plus(",")
                , ""
            )
            requireView().findViewById<TextView>(filter_by_title_tv).text = requireView().findViewById<TextView>(filter_by_title_tv).text.toString().replace(
                tag
                , ""
            )
        }

        if (requireView().findViewById<TextView>(filter_by_title_tv).text.toString().trim()
            .isEmpty())
        {
            requireView().findViewById<TextView>(filter_by_title_tv)
                .hide()
        }
    }

    // Makes the title visible again. A blank title becomes just the tag; otherwise the tag is
    // joined with ", ", so "Arms" plus "Legs" gives "Arms, Legs".
    fun appendFilterTitle(tag: String)
    {
        requireView().findViewById<TextView>(filter_by_title_tv).show()

        if (requireView().findViewById<TextView>(filter_by_title_tv).text
            .trim()
            .isEmpty())
            requireView().findViewById<TextView>(filter_by_title_tv).text = tag
        else
            requireView().findViewById<TextView>(filter_by_title_tv).text = (requireView().findViewById<TextView>(filter_by_title_tv).text.toString().plus(", ").plus(tag))
    }

    fun handleMenuItemSelected(item: MenuItem): Boolean
    {
        return false
    }

    // Uses the same "EXERCISE_ITEM_MODEL" key as the details dialog built in onExerciseIconClick.
    private fun openExerciseDetails(exercise: ExerciseModel)
    {
        requireActivity().startActivity(
            Intent(
                requireActivity(),
                ExerciseDetailsActivity::class.java
            ).apply {
                putExtra("EXERCISE_ITEM_MODEL", exercise)
            }
        )
    }

    // A new handler is built on each call and keeps no state between responses.
    private fun showResults(it: ExerciseSearchUseCase.ResponseValue)
    {
        SearchResponseHandler(this).invoke(it)
    }

    private fun showError(it: Throwable)
    {
        ShowErrorAction(this).invoke(it)
    }

    private fun showLoading()
    {
        HideLoadingAction(this).invoke()
    }

    /** The view with this id in the fragment's layout, or null while it has none. */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    fun getExercisesAdapter(): ExerciseAdapter = mExercisesAdapter

    /** Ends a multi-select pick: the selection is cleared and the picker closes. */
    fun finishSelection()
    {
        selectionTracker?.clearSelection()
        dismiss()
    }

    internal companion object
    {
        // Packs the three arguments that onViewCreated reads. A null exercises list makes the
        // fragment load all exercises from the view model.
        @JvmStatic fun newInstance(
            sourceTaskCode: Int
            , exercises: ArrayList<ExerciseModel>?
            , title: String = ""
        ) = ExercisesFragment().apply {
            arguments = Bundle().apply {
                putInt("FROM_WORKOUT_CREATOR", sourceTaskCode)
                putParcelableArrayList("exerciseModels", exercises)
                putString(
                    "title"
                    , title
                )
            }
        }

        // Static counterpart of the member getter for Java callers. It throws if the fragment's
        // view has not been created yet.
        @JvmStatic
        fun getExercisesAdapter(fragment: ExercisesFragment): ExerciseAdapter = fragment.mExercisesAdapter

        private object EmptyAdListener : OnInitializationCompleteListener
        {
            override fun onInitializationComplete(initializationStatus: InitializationStatus)
            {
                //doNothing
            }
        }
    }
}
