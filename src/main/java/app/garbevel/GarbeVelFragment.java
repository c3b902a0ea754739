/*
 * Shows the user's saved workouts in a list and routes each way of starting, editing, deleting or
 * sharing one into the matching activity or dialog. The view model's workout state decides which
 * of the list, the empty message and the progress bar is visible, while adapter callbacks and
 * toolbar items call back into this fragment. Several start paths share one gate: a workout count
 * or free-use counter first, then a premium check that opens the billing flow instead of starting.
 * The voice workout spans three steps: the chosen workout is parked in a field, microphone
 * permission is requested, and the grant callback starts it.
 */
package app.garbevel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.fitness.create_workout.CreatorWorkoutActivity;
import com.sellalia.fitness.my_workouts.WorkoutItemPopupListAdapter;
import com.sellalia.fitness.normal_workout.NormalWorkoutActivity;
import com.sellalia.fitness.timed_workout.TimedWorkoutActivity;
import com.sellalia.fitness.utils.CachedWorkout;
import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivity;
import com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity;
import com.sellalia.repositories.fitness.Model2;

import common.ui.ButtonAdHelper;
import base.database.fragment.BaseFragment;
import usecase.handler.LiveDataState;
import common.InflateUtils;
import app.main.ViewIds;
import app.cardid.DialogHelper;
import app.exercises.ui.ExercisesFragment;
import app.usecases.Resource;

import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentViewModelLazyKt;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import app.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import unnamed.CancelAndInvokeAction;
import unnamed.CancelAndSelectAction;

public final class GarbeVelFragment extends BaseFragment implements WorkoutsAdapter.WorkoutListener {

	/**
	 * Registered in the constructor because the Activity Result API requires registration before
	 * the fragment is created; launching it later from a click is then allowed.
	 */
	public final ActivityResultLauncher<String> recordAudioPermissionLauncher;
	/**
	 * Maps view ids to views found under the current root view; it is emptied when the view is
	 * destroyed, so a recreated layout is never served views from the old one.
	 */
	public HashMap viewCache;
	/**
	 * Assigned in onViewCreated, so the analytics calls in the click paths depend on the view
	 * having been created first.
	 */
	public FirebaseAnalytics firebaseAnalytics;
	/**
	 * Created in onViewCreated; the state observer replaces its workouts list, and
	 * isWorkoutLimitReached reads that same list to count user workouts.
	 */
	public WorkoutsAdapter workoutsAdapter;
	/**
	 * Holds the workout picked for the voice start between the permission request and its result;
	 * startVirtualWorkout starts nothing while it is null.
	 */
	public Model2 pendingVoiceWorkout;
	/**
	 * View model created on first use and scoped to this fragment's own ViewModelStore, because
	 * the provider chain resolves the store from the fragment itself.
	 */
	public final Lazy viewModel;

	public GarbeVelFragment() {
		super(R.layout.fragment_my_workouts);
		// The provider returns this fragment, and ViewModelStoreProvider then asks it for its
		// ViewModelStore.
		ActivityProvider ownerProvider = new ActivityProvider(this);
		viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GarbeVelViewModel.class),
				new ViewModelStoreProvider(ownerProvider), null);
		ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback() {
			@Override
			public void onActivityResult(Object o) {
				// If permission is granted, the voice workout starts for pendingVoiceWorkout;
				// otherwise one of two alerts explains how to enable the permission.
				Boolean granted = (Boolean) o;
				if (granted) {
					startVirtualWorkout(GarbeVelFragment.this);
				} else {
					DialogHelper dialogHelper;
					FragmentActivity activity;
					String message;
					// a rationale can still be shown when the permission was denied but not blocked
					if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
						dialogHelper = DialogHelper.INSTANCE;
						activity = GarbeVelFragment.this.requireActivity();
						message = "You have to enable the voice permission to use this feature as it requires you to input voice command to the virtual coach";
					} else {
						dialogHelper = DialogHelper.INSTANCE;
						activity = GarbeVelFragment.this.requireActivity();
						message = "You have disabled the permission request by the app completely. Please enable it from the application info settings";
					}
					dialogHelper.showTimedNegativeAlert(activity, message, 4000L);
				}
			}
		});
		recordAudioPermissionLauncher = launcher;
	}

	/**
	 * Looks up a view once per id and serves it from viewCache afterwards. With no root view it
	 * returns null and caches nothing. A lookup that finds no view stores null, which the next
	 * call treats as a miss and searches again.
	 */
	public View findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}
			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.workoutsAdapter = new WorkoutsAdapter(this);
		this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
		FragmentActivity activity = this.requireActivity();
		// Only in landscape does the toolbar get a back arrow, and that arrow forwards to the
		// activity's back handling.
		if (!ViewUtils.isPortrait(activity)) {
			Toolbar navToolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
			if (navToolbar != null) {
				navToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
			}

			navToolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
			if (navToolbar != null) {
				navToolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						GarbeVelFragment.this.requireActivity().onBackPressed();
					}
				});
			}
		}

		Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
		if (toolbar != null) {
			toolbar.inflateMenu(R.menu.my_workout_menu);
		}

		Toolbar titleToolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
		titleToolbar.setTitle("Workouts");
		toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
		if (toolbar != null) {
			// add_workout goes through ButtonAdHelper.run and opens the workout creator unless the
			// workout limit stops it; workout_automator opens the automator; any other id goes to
			// onUnhandledMenuItem and the listener returns false.
			toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public final boolean onMenuItemClick(MenuItem it) {
					int itemId = it.getItemId();
					boolean handled = true;
					if (itemId != R.id.add_workout) {
						if (itemId != R.id.workout_automator) {
							onUnhandledMenuItem(GarbeVelFragment.this, it);
							handled = false;
						} else {
							Intent intent = new Intent(GarbeVelFragment.this.requireActivity(), WorkoutAutomatorActivity.class);
							GarbeVelFragment.this.requireActivity().startActivity(intent);
						}
					} else {
						ButtonAdHelper.run(() -> {
							// When the limit is reached, isWorkoutLimitReached has already started
							// the billing flow, so nothing more happens here.
							if (!isWorkoutLimitReached(GarbeVelFragment.this)) {
								getFirebaseAnalytics(GarbeVelFragment.this).logEvent("select_content",
										InflateUtils.analyticsParams("method", "key", "Create Workout", "value", "method",
										"Create Workout", "item_id", "key", "4", "value", "item_id", "4"));
								Intent intent = new Intent(GarbeVelFragment.this.requireActivity(), CreatorWorkoutActivity.class);
								intent.putExtra("name", "Create Workout");
								GarbeVelFragment.this.requireActivity().startActivity(intent);
							}
							return Unit.INSTANCE;
						});
					}
					return handled;
				}
			});
		}

		RecyclerView workoutsList = (RecyclerView) this.findCachedViewById(ViewIds.mw_rv);
		WorkoutsAdapter adapter = this.workoutsAdapter;
		ViewUtils.setupRecyclerView(this, workoutsList, adapter);
		// The start button (kind 0) begins an empty workout and the resume button (kind 1)
		// restarts the cached one; both run through StartWorkoutAction.
		MaterialButton startButton = (MaterialButton) this.findCachedViewById(ViewIds.start_mw_mb);
		if (startButton != null) {
			ButtonAdHelper.setClickAction(startButton, new StartWorkoutAction(0, this));
		}

		MaterialButton resumeButton = (MaterialButton) this.findCachedViewById(ViewIds.resume_mw_mb);
		if (resumeButton != null) {
			ButtonAdHelper.setClickAction(resumeButton, new StartWorkoutAction(1, this));
		}
		// Success with items shows the list and hands the items to the adapter. Success with no
		// items, and EmptyState, both hide the list and show the empty message. LoadingState only
		// shows the progress bar, and any other state changes nothing.
		observe((LiveData) ((GarbeVelViewModel) viewModel.getValue()).workoutsState.getValue(), o -> {
			LiveDataState state = (LiveDataState) o;
			ProgressBar progressBar;
			TextView emptyMessage;
			if (state instanceof LiveDataState.LiveDataSuccess) {
				ProgressBar loadedBar = (ProgressBar) this.findCachedViewById(ViewIds.mw_pb);
				if (loadedBar != null) {
					ViewUtils.hide(loadedBar);
				}
				LiveDataState.LiveDataSuccess success = (LiveDataState.LiveDataSuccess) state;
				if (((Resource.Success) success.getValue()).data.size() > 0) {
					ViewUtils.show((RecyclerView) this.findCachedViewById(ViewIds.mw_rv));
					ViewUtils.hide((TextView) this.findCachedViewById(ViewIds.empty_mw_msg_tv));
					WorkoutsAdapter workoutsAdapter = this.workoutsAdapter;
					ArrayList<Model2> workoutItems = ((Resource.Success) success.getValue()).data;
					// Replaces the adapter's list reference and redraws every row; the workout
					// limit is counted from this same list.
					workoutsAdapter.workouts = workoutItems;
					workoutsAdapter.notifyDataSetChanged();
				} else {
					progressBar = (ProgressBar) this.findCachedViewById(ViewIds.mw_pb);
					if (progressBar != null) {
						ViewUtils.hide(progressBar);
					}

					ViewUtils.hide((RecyclerView) this.findCachedViewById(ViewIds.mw_rv));
					emptyMessage = (TextView) this.findCachedViewById(ViewIds.empty_mw_msg_tv);
					ViewUtils.show(emptyMessage);
				}
			} else if (state instanceof LiveDataState.EmptyState) {
				progressBar = (ProgressBar) this.findCachedViewById(ViewIds.mw_pb);
				if (progressBar != null) {
					ViewUtils.hide(progressBar);
				}

				ViewUtils.hide((RecyclerView) this.findCachedViewById(ViewIds.mw_rv));
				emptyMessage = (TextView) this.findCachedViewById(ViewIds.empty_mw_msg_tv);
				ViewUtils.show(emptyMessage);
			} else if (state instanceof LiveDataState.LoadingState) {
				progressBar = (ProgressBar) this.findCachedViewById(ViewIds.mw_pb);
				if (progressBar != null) {
					ViewUtils.show(progressBar);
				}
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		CachedWorkout cachedWorkout = ViewUtils.getCachedWorkout();
		if (ViewUtils.hasCachedWorkout() && cachedWorkout.getCachedWorkoutDocumentId() != null) {
			MaterialButton resumeButton = (MaterialButton) this.findCachedViewById(ViewIds.resume_mw_mb);
			if (resumeButton != null) {
				ViewUtils.show(resumeButton);
			}

			Button resumeTextButton = (MaterialButton) this.findCachedViewById(ViewIds.resume_mw_mb);
			if (resumeTextButton != null) {
				resumeTextButton.setText("Resume " + ViewUtils.getCachedWorkout().getCachedWorkoutTitle());
			}
		} else {
			MaterialButton resumeButton = (MaterialButton) this.findCachedViewById(ViewIds.resume_mw_mb);
			if (resumeButton != null) {
				ViewUtils.hide(resumeButton);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Emptying the cache here keeps views from the destroyed layout from being returned once a
		// new view is created.
		super.onDestroyView();
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	@Override
	public void onDeleteClick(Model2 workoutItemModel) {
		DialogHelper dialogHelper = DialogHelper.INSTANCE;
		Context context = this.requireContext();
		FragmentActivity activity = this.requireActivity();
		String title = this.getString(R.string.delete_workout);
		Function0 deleteAction = () -> {
			GarbeVelViewModel workoutsViewModel = (GarbeVelViewModel) viewModel.getValue();
			String documentId = workoutItemModel.getDocumentId();
			EmptyAction onSuccess = EmptyAction.INSTANCE;
			DeleteWorkoutCoroutineKt.deleteWorkout(workoutsViewModel, documentId, onSuccess);
			return Unit.INSTANCE;
		};
		String buttonText = this.getString(R.string.delete_workout_button);
		DialogHelper.showConfirmationAlertDefaults$default(dialogHelper, context, activity, title, deleteAction, buttonText, null,
				null, 96);
	}

	@Override
	public void onCardClick(Model2 workoutItemModel) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		analytics.logEvent("select_content",
				InflateUtils.analyticsParams("method", "key", "Workout Edit", "value",
				"method", "Workout Edit", "item_id", "key", "3", "value",
				"item_id", "3"));
		Activity activity = this.requireActivity();
		Intent intent = new Intent(this.requireActivity(), CreatorWorkoutActivity.class);
		this.putWorkoutExtras(intent, workoutItemModel, "0");
		activity.startActivity(intent);
	}

	@Override
	public void onStartClick(Model2 workoutModel) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		analytics.logEvent("select_content",
				InflateUtils.analyticsParams("method", "key", "Workout Item Selected", "value",
				"method", "Workout Item Selected", "item_id", "key", "7", "value",
				"item_id", "7"));
		// The exercise map values are copied into an ArrayList because
		// Bundle.putParcelableArrayList accepts only an ArrayList.
		ArrayList exercises = new ArrayList<>(workoutModel.getExercises().values());
		String title = workoutModel.getName();
		ExercisesFragment exercisesFragment = new ExercisesFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("FROM_WORKOUT_CREATOR", 1);
		arguments.putParcelableArrayList("exerciseModels", exercises);
		arguments.putString("title", title);
		exercisesFragment.setArguments(arguments);
		FragmentActivity activity = this.requireActivity();
		exercisesFragment.show(activity.getSupportFragmentManager(), "acscasfdaegaver");
	}

	@Override
	public void onEditClick(Model2 workoutItemModel) {
		ViewUtils.cacheWorkout("", null, "", null, "", "");
		WorkoutSelectAction normalAction = new WorkoutSelectAction(0, this, workoutItemModel);
		// Receives a level from the timed button's action and starts a timed workout at that
		// level.
		Function1 timedAction = level -> {
			startTimedWorkout(GarbeVelFragment.this, workoutItemModel, ((Number) level).intValue());
			return Unit.INSTANCE;
		};
		WorkoutSelectAction repsOrManualAction = new WorkoutSelectAction(1, this, workoutItemModel);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
		Activity activity = this.requireActivity();
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_workout_type_chooser, null);
		builder.setView(view);
		builder.setCancelable(true);
		AlertDialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			InflateUtils.setWindowBackground(0, window);
		}

		TextView messageView;
		Spanned message;
		// The flags overload of Html.fromHtml exists only from API 24, so older devices use the
		// single-argument form on the same markup.
		if (Build.VERSION.SDK_INT >= 24) {
			messageView = (TextView) view.findViewById(ViewIds.alert_msg_desc);
			message = Html.fromHtml(
					"<font color=\'red\'><b>CHOOSE HOW WOULD YOU LIKE TO START YOUR WORKOUT</b></font><br><br>" +
							"<p><b>You can choose to start a regular workout or timed workout</b></p><br><br>" +
							"<p><i>The timed workout is mostly recommended for cardio workouts</b></i></p>", 63);
		} else {
			messageView = (TextView) view.findViewById(ViewIds.alert_msg_desc);
			message = Html.fromHtml(
					"<font color=\'red\'><b>CHOOSE HOW WOULD YOU LIKE TO START YOUR WORKOUT</b></font><br><br>" +
							"<p><b>You can choose to start a regular workout or timed workout</b></p><br><br>" +
							"<p><i>The timed workout is mostly recommended for cardio workouts</b></i></p>");
		}
		messageView.setText(message);

		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_normal_workout_mb), new CancelAndInvokeAction(0, dialog, normalAction));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_timed_mb), new ProgressCancelAction(this, dialog, timedAction));
		// The reps and manual buttons share repsOrManualAction, so both park the workout and
		// request microphone permission.
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_reps_mb), new CancelAndInvokeAction(1, dialog, repsOrManualAction));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_manual_mb), new CancelAndInvokeAction(2, dialog, repsOrManualAction));
	}

	@Override
	public void onMoreOptionsClick(View view, Model2 workoutItemModel) {
		// With no anchor view, nothing is shown.
		if (view != null) {
			Context context = this.requireContext();
			ListPopupWindow popupMenu = new ListPopupWindow(context);
			ArrayList<WorkoutItemPopupListAdapter.PopUpMenuItem> listOfStrings = new ArrayList<>();
			listOfStrings.add(new WorkoutItemPopupListAdapter.PopUpMenuItem("Share", R.drawable.ic_share_black_24dp));
			listOfStrings.add(new WorkoutItemPopupListAdapter.PopUpMenuItem("Delete", R.drawable.ic_delete_black_24dp));
			listOfStrings.add(new WorkoutItemPopupListAdapter.PopUpMenuItem("Edit", R.drawable.ic_baseline_edit_24));
			listOfStrings.add(new WorkoutItemPopupListAdapter.PopUpMenuItem("Start", R.drawable.ic_baseline_fitness_center_24));
			popupMenu.setAnchorView(view);
			FragmentActivity activity = this.requireActivity();
			// Item clicks go to WorkoutItemMenuHandler together with this workout and the popup.
			WorkoutItemMenuHandler workoutItemMenuHandler = new WorkoutItemMenuHandler(this, workoutItemModel, popupMenu);
			WorkoutItemPopupListAdapter adapter = new WorkoutItemPopupListAdapter(activity, listOfStrings, workoutItemMenuHandler);
			popupMenu.setAdapter(adapter);
			Context parentContext = this.requireContext();
			FrameLayout parent = new FrameLayout(parentContext);
			// UNSPECIFIED specs let each row report its natural width. For example, rows measuring
			// 180, 210, 150 and 190 px give a popup 210 px wide.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int count = adapter.getCount();
			View itemView = null;
			int maxWidth = 0;
			int viewType = 0;

			// measure every item to size the popup to its widest row
			for (int position = 0; position < count; ++position) {
				int positionType = adapter.getItemViewType(position);
				// A row view is passed back to getView for reuse only while the view type stays
				// the same; on a change it is dropped, so the adapter creates a row of the
				// matching type.
				if (positionType != viewType) {
					itemView = null;
					viewType = positionType;
				}

				itemView = adapter.getView(position, itemView, parent);
				itemView.measure(widthMeasureSpec, heightMeasureSpec);
				int measuredWidth = itemView.getMeasuredWidth();
				if (measuredWidth > maxWidth) {
					maxWidth = measuredWidth;
				}
			}

			popupMenu.setWidth(maxWidth);
			// Moves the popup 115 pixels to the left of the anchor's left edge.
			popupMenu.setHorizontalOffset(-115);
			popupMenu.show();
		}
	}

	@Override
	public void clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	/**
	 * Always returns false, and the menu listener also reports false for these items itself.
	 */
	public static final boolean onUnhandledMenuItem(GarbeVelFragment fragment, MenuItem item) {
		return false;
	}

	/**
	 * Copies the workout fields into the intent, plus a type code: "0" for editing in the creator,
	 * "1" for normal, "2" for timed, "3" for virtual. Exercises go in as an ArrayList of the map
	 * values, and the same intent is returned.
	 */
	public final Intent putWorkoutExtras(Intent intent, Model2 model, String type) {
		intent.putExtra("documentId", model.getDocumentId());
		intent.putExtra("meGym", model.getMeGym());
		intent.putExtra("workoutPlan", model.getWorkoutPlan());
		intent.putExtra("workoutPlanImg", model.getWorkoutPlanImg());
		intent.putExtra("comment", model.getComment());
		intent.putExtra("exercises", new ArrayList(model.getExercises().values()));
		intent.putExtra("timer", model.getTimer());
		intent.putExtra("type", type);
		intent.putExtra("name", model.getName());
		return intent;
	}

	/**
	 * Counts the user's own workouts (those whose getMeGym() is false) starting from 1, so the
	 * premium check begins once five exist. Four such workouts give a count of 5, which passes;
	 * five give 6. If premium is needed, the billing flow opens and the method returns true, and
	 * the caller must then stop.
	 */
	public static final boolean isWorkoutLimitReached(GarbeVelFragment fragment) {
		try {
			WorkoutsAdapter adapter = fragment.workoutsAdapter;
			ArrayList<Model2> workouts = adapter.workouts;
			int count;
			if (workouts != null) {
				count = 1;
				for (Model2 workout : workouts) {
					if (!workout.getMeGym()) {
						count++;
					}
				}
			} else {
				count = 1;
			}

			if (count > 5) {
				// not premium unless free by remote config or the stored expiry date is still ahead
				boolean needsPremium;
				// The checks run in order. A true premium_free remote config flag skips the check.
				// Otherwise an empty stored expiry means premium is needed. Otherwise the expiry,
				// parsed as yyyy-MM-dd HH:mm:ss, must still be in the future.
				if (!RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "premium_free").asBoolean()) {
					if (ViewUtils.getPreference("18289premium").length() != 0) {
						String expiry = ViewUtils.getPreference("18289premium");
						// A malformed stored value makes parse throw ParseException, which
						// sneakyThrow rethrows unchecked out of the click handler.
						Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(expiry);
						needsPremium = date.before(new Date());
					} else {
						needsPremium = true;
					}
				} else {
					needsPremium = false;
				}

				if (needsPremium) {
					Activity activity = fragment.requireActivity();
					MEApplication.fromActivity(activity).getMBillingUtils().start(fragment.requireContext(), fragment.requireActivity());
					return true;
				}
			}
			return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Logs the start and opens NormalWorkoutActivity with type "1"; no limit check happens here.
	 */
	public static final void startNormalWorkout(GarbeVelFragment fragment, Model2 model) {
		FirebaseAnalytics analytics = fragment.firebaseAnalytics;
		analytics.logEvent("select_content", InflateUtils.analyticsParams(
				"method", "key", "Start Normal Workout", "value", "method", "Start Normal Workout", "item_id",
				"key", "8", "value", "item_id", "8"));
		Activity activity = fragment.requireActivity();
		Intent intent = new Intent(fragment.requireActivity(), NormalWorkoutActivity.class);
		fragment.putWorkoutExtras(intent, model, "1");
		activity.startActivity(intent);
	}

	/**
	 * VIRTUAL_COACH_COUNT is shared with startVirtualWorkout, so both draw on one allowance of
	 * three free starts. Stored counts 0, 1 and 2 are raised to 1, 2 and 3 and the start is
	 * allowed. From 3 on, the counter stays where it is and each start needs the premium check to
	 * pass.
	 */
	public static final void startTimedWorkout(GarbeVelFragment fragment, Model2 model, int level) {
		try {
			int workoutCount = ViewUtils.readInt("VIRTUAL_COACH_COUNT");
			int allowed = 0;
			if (workoutCount > 2) {
				// not premium unless free by remote config or the stored expiry date is still ahead
				boolean needsPremium;
				if (!RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "premium_free").asBoolean()) {
					if (ViewUtils.getPreference("18289premium").length() != 0) {
						String expiry = ViewUtils.getPreference("18289premium");
						Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(expiry);
						needsPremium = date.before(new Date());
					} else {
						needsPremium = true;
					}
				} else {
					needsPremium = false;
				}

				if (needsPremium) {
					Activity activity = fragment.requireActivity();
					MEApplication.fromActivity(activity).getMBillingUtils().start(fragment.requireContext(), fragment.requireActivity());
				} else {
					allowed = 1;
				}
			} else {
				workoutCount++;
				ViewUtils.writeInt(workoutCount, "VIRTUAL_COACH_COUNT");
				allowed = 1;
			}
			// allowed is nonzero only when free use or premium lets the start go ahead; when
			// billing was opened instead, nothing starts.
			if (allowed != 0) {
				FirebaseAnalytics analytics = fragment.firebaseAnalytics;
				analytics.logEvent("select_content", InflateUtils.analyticsParams(
						"method", "key", "Start Timed Workout", "value", "method",
						"Start Timed Workout", "item_id", "key", "9", "value", "item_id", "9"));
				Intent intent = new Intent(fragment.requireActivity(), TimedWorkoutActivity.class);
				// The level comes from the chooser and is sent along with type "2".
				intent.putExtra("level", level);
				fragment.putWorkoutExtras(intent, model, "2");
				fragment.requireActivity().startActivity(intent);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Uses the same free-use counter and premium check as startTimedWorkout, but also needs
	 * pendingVoiceWorkout, which is set just before the permission request. The level is fixed at
	 * 1 and the type is "3".
	 */
	public static final void startVirtualWorkout(GarbeVelFragment fragment) {
		try {
			int workoutCount = ViewUtils.readInt("VIRTUAL_COACH_COUNT");
			int allowed = 0;
			if (workoutCount > 2) {
				// not premium unless free by remote config or the stored expiry date is still ahead
				boolean needsPremium;
				if (!RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "premium_free").asBoolean()) {
					if (ViewUtils.getPreference("18289premium").length() != 0) {
						String expiry = ViewUtils.getPreference("18289premium");
						Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(expiry);
						needsPremium = date.before(new Date());
					} else {
						needsPremium = true;
					}
				} else {
					needsPremium = false;
				}

				if (needsPremium) {
					Activity activity = fragment.requireActivity();
					MEApplication.fromActivity(activity).getMBillingUtils().start(fragment.requireContext(), fragment.requireActivity());
				} else {
					allowed = 1;
				}
			} else {
				ViewUtils.writeInt(workoutCount + 1, "VIRTUAL_COACH_COUNT");
				allowed = 1;
			}
			if (allowed != 0 && fragment.pendingVoiceWorkout != null) {
				FirebaseAnalytics analytics = fragment.firebaseAnalytics;
				analytics.logEvent("select_content", InflateUtils.analyticsParams(
						"method", "key", "Start Virtual Workout", "value", "method",
						"Start Virtual Workout", "item_id", "key", "10", "value", "item_id", "10"));
				Intent intent = new Intent(fragment.requireActivity(), VirtualWorkoutActivity.class);
				intent.putExtra("level", 1);
				Model2 pendingWorkout = fragment.pendingVoiceWorkout;
				fragment.putWorkoutExtras(intent, pendingWorkout, "3");
				fragment.requireActivity().startActivity(intent);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Accessor used by the lambdas and by StartWorkoutAction; it returns null until onViewCreated
	 * has run.
	 */
	public static final FirebaseAnalytics getFirebaseAnalytics(GarbeVelFragment fragment) {
		FirebaseAnalytics firebaseAnalytics = fragment.firebaseAnalytics;
		return firebaseAnalytics;
	}

	/**
	 * Reuses the start-type chooser layout but relabels its four buttons as difficulty choices and
	 * makes the reps and manual buttons visible. Each button gets a CancelAndSelectAction carrying
	 * its position (0 to 3), the dialog and the listener.
	 */
	public static final void showWorkoutTypeDialog(GarbeVelFragment fragment, Function1 listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
		Activity activity = fragment.requireActivity();
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_workout_type_chooser, null);
		builder.setView(view);
		builder.setCancelable(true);
		Dialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			InflateUtils.setWindowBackground(0, window);
		}

		TextView messageView;
		Spanned message;
		if (Build.VERSION.SDK_INT >= 24) {
			messageView = (TextView) view.findViewById(ViewIds.alert_msg_desc);
			message = Html.fromHtml("<font color='red'><b>CHOOSE DIFFICULTY LEVEL</b></font><br><br><p><b><p><i>Each level will set a random amount of seconds, sets, and rest amount in case they were'nt set in the exercise</i></p>",
					63);
		} else {
			messageView = (TextView) view.findViewById(ViewIds.alert_msg_desc);
			message = Html.fromHtml("<font color='red'><b>CHOOSE DIFFICULTY LEVEL</b></font><br><br><p><b><p><i>Each level will set a random amount of seconds, sets, and rest amount in case they were'nt set in the exercise</i></p>");
		}
		messageView.setText(message);

		Button beginnerButton = (MaterialButton) view.findViewById(ViewIds.dialog_normal_workout_mb);
		beginnerButton.setText("BEGINNER\n\n1...3 sets / 10...20 seconds");
		Button intermediateButton = (MaterialButton) view.findViewById(ViewIds.dialog_timed_mb);
		intermediateButton.setText("INTERMEDIATE\n\n2...4 sets / 20...30 seconds");
		Button expertButton = (MaterialButton) view.findViewById(ViewIds.dialog_reps_mb);
		expertButton.setText("EXPERT\n\n2...5 sets / 30...50 seconds");
		Button manualButton = (MaterialButton) view.findViewById(ViewIds.dialog_manual_mb);
		manualButton.setText("MANUAL\n\nsets and reps are specified by you");
		ViewUtils.show((MaterialButton) view.findViewById(ViewIds.dialog_reps_mb));
		ViewUtils.show((MaterialButton) view.findViewById(ViewIds.dialog_manual_mb));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_normal_workout_mb), new CancelAndSelectAction(0, dialog, listener));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_timed_mb), new CancelAndSelectAction(1, dialog, listener));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_reps_mb), new CancelAndSelectAction(2, dialog, listener));
		ButtonAdHelper.setClickAction((MaterialButton) view.findViewById(ViewIds.dialog_manual_mb), new CancelAndSelectAction(3, dialog, listener));
	}

	// rethrows checked exceptions (such as a date parse failure) without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so callers can write throw
		// sneakyThrow(x) without declaring checked exceptions. The erased cast lets the original
		// throwable propagate unchanged, so the method never returns.
		throw (T) thrown;
	}
}
