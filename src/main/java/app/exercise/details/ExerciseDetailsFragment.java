/*
 * Shows one exercise's details and wires the actions around it. onViewCreated reads the parcelled
 * ExerciseModel and the flags that newInstance puts in the arguments. It then fills the text
 * views, media and set table, and starts two view-model requests whose results land in
 * HistoryLoadedAction (charts) and SimilarLoadedAction (horizontal list). A third request, started
 * from addToWorkout, ends in WorkoutsLoadedAction. Fragment views are reached through
 * findCachedView, whose id cache is cleared when the view is destroyed. The toolbar's share item
 * may first show an interstitial ad, and its report item opens a confirmation that ends in
 * ReportSubmitAction.
 */
package app.exercise.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.base.MediaAdapter;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.fitness.exercise_details.ExerciseDetailsActivity;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.fitness.exercises.ExerciseSetModel;
import com.sellalia.fitness.normal_workout.YoutubeVideoActivity;


import base.database.fragment.BaseFragment;
import common.InflateUtils;
import common.ui.ButtonAdHelper;
import app.util.ViewUtils;
import app.fitness.ViewIds;
import app.ads.InterstitialLoader;
import app.exercises.ui.ExerciseAdapter;
import app.workout2.ExerciseSetRow;
import app.usecases.ExerciseStatsUseCase;
import app.usecases.LoadExerciseUseCase;
import app.cardid.ChartBuilder;
import app.cardid.DialogHelper;
import app.cardid.MediaLoader;
import app.store.itemdetails.ItemListAdapter;
import app.shared.code.helpers.StringHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the listener of the similar-exercises ExerciseAdapter built in onViewCreated, so taps on
 * those items come back to onExerciseIconClick and onExerciseClick; onMediaClick and
 * onAddToWorkoutClick have empty bodies.
 */
public final class ExerciseDetailsFragment
      extends BaseFragment
      implements MediaAdapter.OnMediaClickListener, ExerciseAdapter.ExerciseListener {

   /**
    * Argument key for the int flag; -1, which is also the default when the key is absent, marks a
    * screen not opened from the workout creator.
    */
   private static final String FROM_WORKOUT_CREATOR = "FROM_WORKOUT_CREATOR";
   /**
    * Argument key for the parcelled ExerciseModel; onViewCreated throws a NullPointerException
    * when it is missing.
    */
   private static final String EXERCISE_ITEM_MODEL = "EXERCISE_ITEM_MODEL";
   /**
    * Built in the constructor; resolving it creates or reuses the ExerciseDetailsViewModel held in
    * this fragment's own ViewModelStore.
    */
   public final kotlin.Lazy viewModelLazy;
   /**
    * Set in onViewCreated; the callbacks read it through getExerciseModel, so they see the model
    * of the current view.
    */
   public ExerciseModel mExerciseModel;
   /**
    * Mirrors the FROM_WORKOUT_CREATOR argument; the toolbar gets its back button and menu only
    * when this is -1 and the host is an ExerciseDetailsActivity.
    */
   public int fromWorkoutCreator;
   /**
    * Id-to-view map filled lazily by findCachedView and emptied in onDestroyView and
    * clearFindViewByIdCache.
    */
   public HashMap viewCache;

   /**
    * Fallback for menu ids other than report and share; returning false leaves the click
    * unconsumed.
    */
   public static final boolean handleUnknownMenuItem(
         ExerciseDetailsFragment fragment, MenuItem item) {
      return false;
   }

   @Override
   public void onDestroyView() {
      // The cached views belong to the destroyed hierarchy; without clearing, a recreated view
      // would be updated through stale references.
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public final void addToWorkout(ExerciseModel exerciseModel) {
      // The id is sent as text, and both callbacks go to getGarbeVel: WorkoutsLoadedAction keeps
      // the model so its picker dialog can add this exact exercise, and ShowErrorToastAction shows
      // a timed alert.
      ExerciseDetailsViewModel viewModel = this.getDetailsViewModel();
      String exerciseId = String.valueOf(exerciseModel.getId());

      ShowErrorToastAction onError;
      onError = new ShowErrorToastAction();
      WorkoutsLoadedAction onSuccess;
      onSuccess = new WorkoutsLoadedAction(this, exerciseModel);

      GarbeVelCoroutineKt.getGarbeVel(viewModel, onError, exerciseId,
            onSuccess);
   }

   public final void shareExercise(final ExerciseModel exerciseItemModel) {
      // Shows a non-cancellable progress dialog first; each branch below dismisses it, either
      // before the chooser opens or instead of opening it.
      Activity activity = this.requireActivity();
      String message = this.getString(R.string.loading);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_progress_without_cancel, null);
      builder.setView(dialogView);
      builder.setCancelable(false);

      final AlertDialog dialog = builder.create();
      dialog.show();
      Window window = dialog.getWindow();
      if (window != null) {
         InflateUtils.setWindowBackground(0, window);
      }

      TextView progressText = (TextView) dialogView.findViewById(ViewIds.progress_msg_desc);
      progressText.setText(message);

      // A null thumbnail URL throws here; one that is empty or only whitespace after trimming
      // takes the text-only branch instead of loading an image.
      String thumbnailUrl = Objects.requireNonNull(exerciseItemModel.getThumbnailUrl());
      if (StringsKt.trim((CharSequence) thumbnailUrl)
            .toString()
            .length() > 0) {
         MediaLoader loader = MediaLoader.instance;
         String url = Objects.requireNonNull(exerciseItemModel.getThumbnailUrl());

         Context context = this.requireContext();
         // The Function0 only dismisses the progress dialog; ShareBitmapAction takes the loaded
         // bitmap, writes it to a file and shares it with a shorter caption.
         loader.loadBitmap(url, context, new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     dialog.dismiss();
                     return Unit.INSTANCE;
                  }
               },
               new ShareBitmapAction(exerciseItemModel, dialog));
      } else {
         // The body part gets the sub body part joined on when that is non-empty; a null sub body
         // part throws.
         String bodyPart = exerciseItemModel.getBodyPartName();
         CharSequence subBodyPart = Objects.requireNonNull(exerciseItemModel.getSubBodyPartName());
         if (subBodyPart.length() > 0) {
            bodyPart = bodyPart + StringHelper.newBuilder('/')
                  .append(exerciseItemModel.getSubBodyPartName())
                  .toString();
         }

         // Caption layout: the name wrapped in asterisks, a blank line, "Target: " with the body
         // part, the description, then a store link that is completed with this app's package
         // name.
         StringBuilder msg = StringHelper.newBuilder('*')
               .append(exerciseItemModel.getExerciseName())
               .append("*\n\n")
               .append("Target: ")
               .append(bodyPart)
               .append('\n')
               .append(exerciseItemModel.getDescription())
               .append("\n\n_Download our app and search for more exercises now!_\nhttps://play.google.com/store/apps/details?id=");

         Context context = this.requireContext();
         String text = msg.append(context.getPackageName())
               .toString();
         ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this.requireActivity());
         intentBuilder.setText(text);
         intentBuilder.setType("text/plain");
         dialog.dismiss();
         Intent chooser = intentBuilder.createChooserIntent();
         this.requireActivity()
               .startActivity(chooser);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Read first because the toolbar setup below branches on it.
      this.fromWorkoutCreator = this.requireArguments().getInt(FROM_WORKOUT_CREATOR, -1);

      // The back arrow, its handler and the menu are set only when an ExerciseDetailsActivity
      // hosts a screen not opened from the workout creator; otherwise the app bar and toolbar are
      // hidden and the menu is never inflated.
      if (this.getActivity() instanceof ExerciseDetailsActivity
            && this.fromWorkoutCreator == -1) {
         Toolbar toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
         }

         toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View clicked) {
                  ExerciseDetailsFragment.this.requireActivity()
                        .onBackPressed();
               }
            });
         }

         toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            toolbar.inflateMenu(R.menu.exercise_details_menu);
         }
      } else {
         AppBarLayout appBar = (AppBarLayout) this
               .findCachedView(ViewIds.fei_al);
         if (appBar != null) {
            ViewUtils.hide(appBar);
         }

         Toolbar toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            ViewUtils.hide(toolbar);
         }
      }

      Toolbar titleToolbar = (Toolbar) this
            .findCachedView(ViewIds.toolbar);
      // Bundle.getString falls back to "Exercise Details" when the title argument is absent or
      // null.
      titleToolbar.setTitle(this
            .requireArguments().getString("title", "Exercise Details"));

      Toolbar menuToolbar = (Toolbar) this
            .findCachedView(ViewIds.toolbar);
      if (menuToolbar != null) {
         // Report opens a confirmation, share may first show an ad, and any other id goes to
         // handleUnknownMenuItem and is reported as not handled.
         menuToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
               try {
                  int itemId = it.getItemId();
                  if (itemId != R.id.action_report) {
                     if (itemId != R.id.action_share) {
                        ExerciseDetailsFragment.handleUnknownMenuItem(ExerciseDetailsFragment.this, it);
                        return false;
                     }

                     // An ad is shown first unless a stored premium date lies in the future
                     boolean showAd;
                     // An empty preference means the ad is shown. Otherwise the stored text is
                     // parsed as "yyyy-MM-dd HH:mm:ss", and the ad is shown only when that moment
                     // has already passed. Text that does not parse throws ParseException, which
                     // leaves through rethrow.
                     if (ViewUtils.getPreference("18289premium").length() == 0) {
                        showAd = true;
                     } else {
                        String expiry = ViewUtils.getPreference("18289premium");
                        Date date = Objects.requireNonNull(
                              new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(expiry));
                        showAd = date.before(new Date());
                     }

                     if (showAd) {
                        FragmentActivity activity = ExerciseDetailsFragment.this.requireActivity();
                        // When the application object has no ad helper, nothing happens and the
                        // exercise is not shared.
                        InterstitialLoader adHelper = MEApplication.fromActivity(activity).adHelper;
                        if (adHelper != null) {
                           FragmentActivity adActivity = ExerciseDetailsFragment.this.requireActivity();
                           // The first callback shares the exercise; the second shows an alert
                           // saying the ad was closed before it finished, and nothing is shared.
                           adHelper.showAd(adActivity, new Function0<Unit>() {
                              @Override
                              public final Unit invoke() {
                                 ExerciseDetailsFragment.this.shareExercise(
                                       ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this));
                                 return Unit.INSTANCE;
                              }
                           }, new Function0<Unit>() {
                              @Override
                              public final Unit invoke() {
                                 Context context = ExerciseDetailsFragment.this.requireContext();
                                 FragmentActivity currentActivity = ExerciseDetailsFragment.this.requireActivity();
                                 DialogHelper.INSTANCE.showOneActionAlert(context, currentActivity,
                                       "<h3>Couldn't share \u2639\ufe0f</h3><br><br>You closed the Ad before it's completed. Please wait for the Ad to finish so that you can share the exercise",
                                       false, UnitAction.INSTANCE);
                                 return Unit.INSTANCE;
                              }
                           });
                        }
                     } else {
                        ExerciseDetailsFragment.this.shareExercise(
                              ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this));
                     }
                  } else {
                     Context context = ExerciseDetailsFragment.this.requireContext();
                     FragmentActivity activity = ExerciseDetailsFragment.this.requireActivity();
                     // Submitting the confirmation runs ReportSubmitAction, which sends the report
                     // through the view model.
                     DialogHelper.showConfirmationAlertDefaults$default(DialogHelper.INSTANCE, context, activity,
                           "<h3>REPORT EXERCISE</h3><br><br>If you find this exercise offensive, poor in content, or not related to fitness in general then please report it and we will automatically delete it if multiple users report it",
                           new ReportSubmitAction(), "Submit Report", null, null, 96);
                  }

                  // Reached for both report and share, marking the click as handled.
                  return true;
               } catch (Throwable thrown) {
                  // A checked exception, such as the date parse failure, is rethrown unchanged
                  // rather than wrapped.
                  throw rethrow(thrown);
               }
            }
         });

      }

      fromWorkoutCreator = requireArguments().getInt(FROM_WORKOUT_CREATOR, -1);
      Bundle args = this.getArguments();
      ExerciseModel parcelable;
      if (args != null) {
         parcelable = (ExerciseModel) args.getParcelable(EXERCISE_ITEM_MODEL);
      } else {
         parcelable = null;
      }

      // Missing arguments and a missing parcelable both leave null, which throws here before any
      // view is filled.
      mExerciseModel = Objects.requireNonNull(parcelable);
      new DataSetObservable();
      TextView nameView = (TextView) this
            .findCachedView(ViewIds.exercise_item_name_tv);
      nameView.setText(mExerciseModel.getExerciseName());

      TextView categoryView = (TextView) this
            .findCachedView(ViewIds.exercise_details_category_tv);
      if (categoryView != null) {
         categoryView.setText(mExerciseModel.getCategoryName());
      }

      TextView bodyPartView = (TextView) this
            .findCachedView(ViewIds.exercise_details_body_part_tv);
      if (bodyPartView != null) {
         bodyPartView.setText(mExerciseModel.getBodyPartName());
      }

      TextView subBodyPartView = (TextView) this
            .findCachedView(ViewIds.exercise_details_sub_body_part_tv);
      if (subBodyPartView != null) {
         subBodyPartView.setText(mExerciseModel.getSubBodyPartName());
      }

      // The report item is revealed only for exercises whose source is not "0" and whose id, as
      // text, is not found in the stored Reported_Exercises preference; the check is a
      // case-sensitive substring search over that text.
      if (!Objects.equals(mExerciseModel.getSource(), "0")) {
         String reportedExercises = ViewUtils.getPreference("Reported_Exercises");
         if (!StringsKt.contains(reportedExercises, String.valueOf(mExerciseModel.getId()), false)) {
            Toolbar toolbar = (Toolbar) this
                  .findCachedView(ViewIds.toolbar);
            if (toolbar != null) {
               Menu menu = toolbar.getMenu();
               if (menu != null) {
                  MenuItem reportItem = menu.findItem(R.id.action_report);
                  if (reportItem != null) {
                     reportItem.setVisible(true);
                  }
               }
            }
         }
      }

      // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
      // single-argument form; a null description throws in both branches.
      if (Build.VERSION.SDK_INT >= 24) {
         TextView descriptionView = (TextView) this
               .findCachedView(ViewIds.exercise_description_tv);
         if (descriptionView != null) {
            String description = Objects.requireNonNull(mExerciseModel.getDescription());
            Spanned spanned = Html.fromHtml(description, 63);
            descriptionView.setText(spanned);
         }
      } else {
         TextView descriptionView = (TextView) this
               .findCachedView(ViewIds.exercise_description_tv);
         if (descriptionView != null) {
            String description = Objects.requireNonNull(mExerciseModel.getDescription());
            Spanned spanned = Html.fromHtml(description);
            descriptionView.setText(spanned);
         }
      }

      // A null extra throws. An empty one hides both the extra text and its title; a non-empty one
      // is written into the text view, and the title keeps its layout state.
      String extra = Objects.requireNonNull(mExerciseModel.getExtra());
      if (extra.length() == 0) {
         TextView extraView = (TextView) this
               .findCachedView(ViewIds.exercise_extra_tv);
         if (extraView != null) {
            ViewUtils.hide(extraView);
         }

         TextView extraTitleView = (TextView) this
               .findCachedView(ViewIds.exercise_extra_title_tv);
         if (extraTitleView != null) {
            ViewUtils.hide(extraTitleView);
         }
      } else {
         TextView extraView = (TextView) this
               .findCachedView(ViewIds.exercise_extra_tv);
         if (extraView != null) {
            extraView.setText(mExerciseModel.getExtra());
         }
      }

      TextView levelView = (TextView) this
            .findCachedView(ViewIds.exercise_level_tv);
      if (levelView != null) {
         levelView.setText(mExerciseModel.getExLevelName());
      }

      // One media container supplies the YouTube web view, the video view and the image view to
      // loadMedia; String.valueOf turns a null video URL into the text "null".
      MediaLoader loader = MediaLoader.instance;
      View mediaContent = this
            .findCachedView(ViewIds.media_content);
      WebView youtubeView = (WebView) mediaContent.findViewById(ViewIds.youtube_vv);
      String url = String.valueOf(mExerciseModel.getVideoUrl());
      mediaContent = this
            .findCachedView(ViewIds.media_content);
      VideoView videoView = (VideoView) mediaContent.findViewById(ViewIds.video_vv);
      mediaContent = this
            .findCachedView(ViewIds.media_content);
      ImageView imageView = (ImageView) mediaContent.findViewById(ViewIds.image_iv);
      mediaContent = this
            .findCachedView(ViewIds.media_content);
      ImageView contextImageView = (ImageView) mediaContent.findViewById(ViewIds.image_iv);
      Context imageContext = contextImageView.getContext();
      loader.loadMedia(youtubeView, url, videoView, imageView, imageContext, false);

      // Matches "youtube" in any letter case, for example a URL containing "YouTube". Only then is
      // the button shown; tapping it opens YoutubeVideoActivity with the URL in the "url" extra.
      String lowerUrl = String.valueOf(mExerciseModel.getVideoUrl()).toLowerCase();
      if (StringsKt.contains(lowerUrl, "youtube", false)) {
         ViewUtils
               .show((MaterialButton) this
                     .findCachedView(ViewIds.load_youtube_video_mb));
         ButtonAdHelper.setClickAction((MaterialButton) this
               .findCachedView(ViewIds.load_youtube_video_mb), new Function0<Unit>() {
            @Override
            public final Unit invoke() {
               Intent youtube = new Intent(ExerciseDetailsFragment.this.requireActivity(), YoutubeVideoActivity.class);
               youtube.putExtra("url", String.valueOf(ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this).getVideoUrl()));
               ExerciseDetailsFragment.this.startActivity(youtube);
               return Unit.INSTANCE;
            }
         });
      }

      // The sets table is shown when the first set has a weight or a rep count
      if (mExerciseModel.getExerciseSets().size() > 0) {
         // String.valueOf turns a null kg or reps into "null", so only an empty string counts as
         // absent; when there are no sets, the whole block is skipped.
         boolean hasKg = String.valueOf(((ExerciseSetModel) mExerciseModel.getExerciseSets()
               .get(0)).getKg())
               .length() > 0;
         if (hasKg || String.valueOf(((ExerciseSetModel) mExerciseModel.getExerciseSets()
               .get(0)).getReps())
               .length() > 0) {
            TableLayout setTable = (TableLayout) this
                  .findCachedView(ViewIds.exercise_item_details_set_tl);
            if (setTable != null) {
               ViewUtils.show(setTable);
            }

            View line = this
                  .findCachedView(ViewIds.bottom_rl_line);
            if (line != null) {
               ViewUtils.show(line);
            }

            line = this.findCachedView(ViewIds.top_rl_line);
            if (line != null) {
               ViewUtils.show(line);
            }

            // Comments are shown only when non-empty; a null value throws.
            String commentsToPerform = Objects.requireNonNull(mExerciseModel.getCommentsToPerform());
            if (commentsToPerform.length() > 0) {
               TextInputLayout commentsLayout = (TextInputLayout) this
                     .findCachedView(ViewIds.exercise_details_comments_til);
               if (commentsLayout != null) {
                  ViewUtils.show(commentsLayout);
               }

               EditText commentsText = (TextInputEditText) this
                     .findCachedView(ViewIds.exercise_details_comments_tiet);
               if (commentsText != null) {
                  commentsText.setText(mExerciseModel.getCommentsToPerform());
               }
            }

            // The iterator only counts the sets. Each ExerciseSetRow receives the whole model plus
            // the running index, so three sets give rows for 0, 1 and 2, and addRow is called on
            // each.
            Iterator<ExerciseSetModel> iterator = mExerciseModel.getExerciseSets().iterator();
            int index = 0;

            while (iterator.hasNext()) {
               iterator.next();
               TableLayout rowTable = (TableLayout) this
                     .findCachedView(ViewIds.exercise_item_details_set_tl);
               TextView rowNameView = (TextView) this
                     .findCachedView(ViewIds.exercise_item_name_tv);
               TableLayout contextTable = (TableLayout) this
                     .findCachedView(ViewIds.exercise_item_details_set_tl);
               Context tableContext = contextTable.getContext();
               new ExerciseSetRow(rowTable, rowNameView, tableContext, mExerciseModel, index, true, false, false).addRow();
               index++;
            }
         }
      }

      // History request: errors go to ErrorIgnorer.FIRST and are dropped, and results go to
      // HistoryLoadedAction, which draws the charts.
      ExerciseDetailsViewModel viewModel = this.getDetailsViewModel();
      String exerciseId = String.valueOf(mExerciseModel.getId());

      ErrorIgnorer ignoreFirst;
      ignoreFirst = ErrorIgnorer.FIRST;

      HistoryLoadedAction onStats;
      onStats = new HistoryLoadedAction();
      ExerciseHistoryCoroutineKt.getExerciseHistory(viewModel, exerciseId,
            ignoreFirst, onStats);

      // The similar-exercises section and the add button stay visible only under
      // ExerciseDetailsActivity or FitnessActivity hosts; there the button adds the shown exercise
      // through addToWorkout.
      if (!(this.getActivity() instanceof ExerciseDetailsActivity) && !(this.getActivity() instanceof FitnessActivity)) {
         ViewUtils.hide((LinearLayout) this
               .findCachedView(ViewIds.similar_exercises_ll));
         ViewUtils.hide((MaterialButton) this
               .findCachedView(ViewIds.add_to_workout_mb));
      } else {
         ButtonAdHelper.setClickAction((MaterialButton) this
               .findCachedView(ViewIds.add_to_workout_mb), new Function0<Unit>() {
            @Override
            public final Unit invoke() {
               ExerciseDetailsFragment.this.addToWorkout(ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this));
               return Unit.INSTANCE;
            }
         });
      }

      String exerciseName = mExerciseModel.getExerciseName();
      // Runs after the report item may have been shown above, so a model with a null or empty name
      // ends with report, share and add all hidden.
      if (exerciseName == null || exerciseName.length() == 0) {
         ViewUtils.hide((MaterialButton) this
               .findCachedView(ViewIds.add_to_workout_mb));
         Toolbar toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
               MenuItem reportItem = menu.findItem(R.id.action_report);
               if (reportItem != null) {
                  reportItem.setVisible(false);
               }
            }
         }

         toolbar = (Toolbar) this
               .findCachedView(ViewIds.toolbar);
         if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
               MenuItem shareItem = menu.findItem(R.id.action_share);
               if (shareItem != null) {
                  shareItem.setVisible(false);
               }
            }
         }
      }

      ExerciseAdapter similarAdapter = new ExerciseAdapter(this, true);
      RecyclerView similarList = (RecyclerView) this
            .findCachedView(ViewIds.similar_exercises_rv);
      // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives a sideways list of similar
      // exercises.
      similarList.setLayoutManager(new LinearLayoutManager(this.requireContext(), 0, false));
      ((RecyclerView) this
            .findCachedView(ViewIds.similar_exercises_rv)).setHasFixedSize(true);
      RecyclerView similarListView = (RecyclerView) this
            .findCachedView(ViewIds.similar_exercises_rv);
      similarListView.setAdapter(similarAdapter);

      ExerciseDetailsViewModel similarViewModel = this.getDetailsViewModel();
      String similarId = String.valueOf(mExerciseModel.getId());
      String levelName = mExerciseModel.getExLevelName();
      String bodyPartName = mExerciseModel.getBodyPartName();
      String subBodyPartName = mExerciseModel.getSubBodyPartName();

      ErrorIgnorer ignoreSecond;
      ignoreSecond = ErrorIgnorer.SECOND;

      SimilarLoadedAction onSimilar;
      onSimilar = new SimilarLoadedAction(similarAdapter);
      // Similar exercises are requested by id, level, body part and sub body part; errors are
      // dropped by ErrorIgnorer.SECOND, and the result list reaches the adapter through
      // SimilarLoadedAction.
      SimilarExerciseHistoryCoroutineKt.getSimilarExerciseHistory(similarViewModel, similarId, levelName,
            bodyPartName, subBodyPartName,
                  ignoreSecond, onSimilar);

      Context bodyContext = this.requireContext();
      FrameLayout bodyFrame = (FrameLayout) this
            .findCachedView(ViewIds.body_frame_fl);
      // Draws the body illustration for the model into the body frame.
      ViewUtils.loadBodyIllustration(mExerciseModel, bodyContext, bodyFrame, true);
   }

   @Override
   public void onExerciseIconClick(ExerciseModel exerciseModel) {
      // Opens the tapped similar exercise in a new instance with flag 1, so its onViewCreated
      // takes the branch that hides the app bar and toolbar.
      String title = String.valueOf(exerciseModel.getExerciseName());
      ExerciseDetailsFragment details;
      details = newInstance(1, exerciseModel, title);

      FragmentActivity activity = this.requireActivity();

      details.show(activity.getSupportFragmentManager(), "acscasfdaegavjddn6er");
   }

   @Override
   public void onExerciseClick(ExerciseModel exerciseModel) {
      // A plain tap on a similar exercise goes straight to the workout picker for that exercise
      // rather than to its details.
      this.addToWorkout(exerciseModel);
   }

   // Looks views up once and caches them by id; null while there is no view
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(viewId);
      // A stored null reads back the same as a missing entry, so an id not found in the layout is
      // searched for again on every call. Without a root view, nothing is cached and null is
      // returned.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Uses the exercise details layout. The view-model lazy is scoped to this fragment's own
    * ViewModelStore, and the null factory argument keeps the default factory.
    */
   public ExerciseDetailsFragment() {
      super(R.layout.fragment_exercise_item_details);
      final ExerciseDetailsFragment owner = this;
      final Function0 ownerProducer = new Function0() {
         @Override
         public Object invoke() {
            return owner;
         }
      };
      Function0 storeProducer = new Function0() {
         @Override
         public Object invoke() {
            return ((androidx.lifecycle.ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
         }
      };
      viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ExerciseDetailsViewModel.class), storeProducer, null);
      // Stays -1 until onViewCreated reads the real argument.
      fromWorkoutCreator = -1;
   }

   /**
    * Packs the title, the flag and the parcelled model under the keys that onViewCreated reads
    * back.
    */
   public static final ExerciseDetailsFragment newInstance(int fromWorkoutCreator, ExerciseModel model, String title) {
      ExerciseDetailsFragment fragment = new ExerciseDetailsFragment();
      Bundle bundle = new Bundle();
      bundle.putString("title", title);
      bundle.putInt(FROM_WORKOUT_CREATOR, fromWorkoutCreator);
      bundle.putParcelable(EXERCISE_ITEM_MODEL, model);
      fragment.setArguments(bundle);
      return fragment;
   }

   public final ExerciseDetailsViewModel getDetailsViewModel() {
      // The first call creates the view model; later calls return the same instance from the lazy.
      return (ExerciseDetailsViewModel) this.viewModelLazy.getValue();
   }

   @Override
   public void onMediaClick(String url) {
   }

   @Override
   public void onAddToWorkoutClick(ExerciseModel exerciseModel) {
   }

   @Override
   public void clearFindViewByIdCache() {
      // Empties the id cache the same way onDestroyView does.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Static accessors that the inner callbacks use to reach the model and the view model.
    */
   public static final ExerciseModel getExerciseModel(ExerciseDetailsFragment fragment) {
      return fragment.mExerciseModel;
   }

   public static final ExerciseDetailsViewModel detailsViewModelOf(ExerciseDetailsFragment fragment) {
      return fragment.getDetailsViewModel();
   }

   // Lets callbacks that cannot declare checked exceptions pass them on unchanged
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at run time, so the original throwable escapes untouched. The
      // RuntimeException return type only lets callers write throw rethrow(x); the method never
      // returns normally.
      throw (T) thrown;
   }

   /**
    * Shows a timed negative alert asking the user to check their connection; the error argument
    * itself is not read.
    */
   final class ShowErrorToastAction implements Function1 {
      @Override
      public Object invoke(Object error) {
         FragmentActivity activity = ExerciseDetailsFragment.this.requireActivity();
         DialogHelper.INSTANCE.showTimedNegativeAlert(activity, "Something went wrong\n\nPlease check your connection and try again", 3000L);
         return Unit.INSTANCE;
      }
   }

   /**
    * Completes an image share once MediaLoader delivers the bitmap, and holds the progress dialog
    * from shareExercise so it can dismiss it.
    */
   final class ShareBitmapAction implements Function1 {
      private final ExerciseModel exerciseItemModel;
      private final AlertDialog dialog;

      ShareBitmapAction(ExerciseModel exerciseItemModel, AlertDialog dialog) {
         this.exerciseItemModel = exerciseItemModel;
         this.dialog = dialog;
      }

      @Override
      public Object invoke(Object result) {
         try {
            Bitmap bitmap = (Bitmap) result;
            Context cacheContext = ExerciseDetailsFragment.this.requireContext();
            // Every share writes to the same aa.png in the external cache, replacing the previous
            // file. A null external cache directory throws, and a null bitmap still leaves an
            // empty file to share.
            File externalCacheDir = Objects.requireNonNull(cacheContext.getExternalCacheDir());
            File file = new File(externalCacheDir, "aa.png");
            FileOutputStream stream = new FileOutputStream(file);
            if (bitmap != null) {
               bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            // The stream is flushed and closed before the URI is handed out, so the receiving app
            // reads the complete image.
            stream.flush();
            stream.close();
            String bodyPart = exerciseItemModel.getBodyPartName();
            String subBodyPart = Objects.requireNonNull(exerciseItemModel.getSubBodyPartName());
            if (subBodyPart.length() > 0) {
               bodyPart = bodyPart + StringHelper.newBuilder('/')
                     .append(exerciseItemModel.getSubBodyPartName())
                     .toString();
            }

            Context context = ExerciseDetailsFragment.this.requireContext();
            Context packageContext = ExerciseDetailsFragment.this.requireContext();
            // The authority is the package name plus ".provider", which has to match the
            // FileProvider declared for this app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, packageContext.getPackageName() + ".provider", file);
            // The image caption carries only the name in asterisks and the store link.
            StringBuilder msg = StringHelper.newBuilder('*')
                  .append(exerciseItemModel.getExerciseName())
                  .append("*\n\n_Download our app and search for more exercises now!_\nhttps://play.google.com/store/apps/details?id=");
            Context appContext = ExerciseDetailsFragment.this.requireContext();
            String text = msg.append(appContext.getPackageName()).toString();
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(ExerciseDetailsFragment.this.requireActivity());
            intentBuilder.setText(text);
            intentBuilder.setType("image/*");
            // If attaching the stream fails, the error is logged and the chooser still opens with
            // the text alone.
            if (uri != null) {
               try {
                  intentBuilder.addStream(uri);
               } catch (Exception e) {
                  ViewUtils.logException(e);
               }
            }
            dialog.dismiss();
            Intent chooser = intentBuilder.createChooserIntent();
            ExerciseDetailsFragment.this.requireActivity().startActivity(chooser);
            return Unit.INSTANCE;
         } catch (Throwable thrown) {
            // Checked file errors from writing the image leave through rethrow unchanged.
            throw rethrow(thrown);
         }
      }
   }

   final class ReportSubmitAction implements Function0<Unit> {
      @Override
      public Unit invoke() {
         // Sends the current model as a report through the view model; ReportSucceededAction
         // receives the fragment for the follow-up.
         ExerciseDetailsViewModel viewModel = ExerciseDetailsFragment.detailsViewModelOf(ExerciseDetailsFragment.this);
         ExerciseModel model = ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this);
         ReportSucceededAction onSuccess = new ReportSucceededAction(ExerciseDetailsFragment.this);
         ReportExerciseCoroutineKt.reportExercise(viewModel, model,
               onSuccess);
         return Unit.INSTANCE;
      }
   }

   final class HistoryLoadedAction implements Function1 {
      @Override
      public Object invoke(Object result) {
         // Draws up to two charts, each only when its series is non-empty, and passes monthList to
         // both.
         ExerciseStatsUseCase.ResponseValue stats = (ExerciseStatsUseCase.ResponseValue) result;
         if (stats.maxWeight.size() > 0) {
            ViewUtils.show((LineChart) ExerciseDetailsFragment.this.findCachedView(ViewIds.exercise_weights_chart_lc));
            ViewUtils.show((TextView) ExerciseDetailsFragment.this.findCachedView(ViewIds.workout_history_title_tv));
            ViewUtils.show((RelativeLayout) ExerciseDetailsFragment.this.findCachedView(ViewIds.weight_graph_Explanation_rl));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // Weight chart: "Max KG" in red and "KG-Max Reps" in blue; each list is copied into a
            // new ArrayList before charting.
            dataSets.add(ChartBuilder.createLineDataSet(new ArrayList<>(stats.maxWeight), "Max KG",
                  ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.red, null)));
            dataSets.add(ChartBuilder.createLineDataSet(new ArrayList<>(stats.weightInMaxRepArray), "KG-Max Reps",
                  ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.com_facebook_blue, null)));
            LineChart chart = (LineChart) ExerciseDetailsFragment.this.findCachedView(ViewIds.exercise_weights_chart_lc);
            ChartBuilder.setupLineChart(chart, new LineData(dataSets),
                  ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.textColorPrimary, null),
                  new ArrayList<>(stats.monthList));
         }
         if (stats.maxRep.size() > 0) {
            ViewUtils.show((LineChart) ExerciseDetailsFragment.this.findCachedView(ViewIds.exercise_reps_chart_lc));
            ViewUtils.show((TextView) ExerciseDetailsFragment.this.findCachedView(ViewIds.workout_history_title_tv));
            // An input type of exactly "1" switches the rep chart to duration: the label becomes
            // "Max Duration", and neither the explanation panel nor the "Reps-Max KG" series is
            // added. Any other value, null included, keeps the rep layout.
            if (!StringsKt.equals(ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this).getInputType(), "1", false)) {
               ViewUtils.show((RelativeLayout) ExerciseDetailsFragment.this.findCachedView(ViewIds.rep_graph_Explanation_rl));
            }
            String label = StringsKt.equals(ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this).getInputType(), "1", false)
                  ? "Max Duration" : "Max Reps";
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(ChartBuilder.createLineDataSet(new ArrayList<>(stats.maxRep), label,
                  ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.orange, null)));
            if (!StringsKt.equals(ExerciseDetailsFragment.getExerciseModel(ExerciseDetailsFragment.this).getInputType(), "1", false)) {
               dataSets.add(ChartBuilder.createLineDataSet(new ArrayList<>(stats.repInMaxWeight), "Reps-Max KG",
                     ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.gray, null)));
            }
            LineChart chart = (LineChart) ExerciseDetailsFragment.this.findCachedView(ViewIds.exercise_reps_chart_lc);
            ChartBuilder.setupLineChart(chart, new LineData(dataSets),
                  ResourcesCompat.getColor(ExerciseDetailsFragment.this.getResources(), R.color.textColorPrimary, null),
                  new ArrayList<>(stats.monthList));
         }
         return Unit.INSTANCE;
      }
   }

   public static final class SimilarLoadedAction implements Function1 {
      public final ExerciseAdapter adapter;

      public SimilarLoadedAction(ExerciseAdapter adapter) {
         this.adapter = adapter;
      }

      @Override
      public Object invoke(Object result) {
         // Passes the exercises from the load result to the adapter behind the horizontal similar
         // list.
         LoadExerciseUseCase.LoadExerciseResult similar = (LoadExerciseUseCase.LoadExerciseResult) result;
         adapter.setExercises(similar.exercises);
         return Unit.INSTANCE;
      }
   }

   public static final class WorkoutsLoadedAction implements Function2 {
      public final ExerciseDetailsFragment fragment;
      public final ExerciseModel exerciseModel;

      public WorkoutsLoadedAction(ExerciseDetailsFragment fragment, ExerciseModel exerciseModel) {
         this.fragment = fragment;
         this.exerciseModel = exerciseModel;
      }

      @Override
      public Object invoke(Object workouts, Object titleWorkouts) {
         // The second list fills a "Select a workout" dialog; the first is handed to
         // ExerciseAddClickListener together with the dialog.
         ArrayList garbeVel = (ArrayList) workouts;
         ArrayList myTitleWorkouts = (ArrayList) titleWorkouts;
         // An empty second list shows a timed alert covering both cases: no workouts yet, or the
         // exercise is already in them.
         if (myTitleWorkouts.size() == 0) {
            FragmentActivity activity = fragment.requireActivity();
            DialogHelper.INSTANCE.showTimedNegativeAlert(activity, "You either have no workouts yet or this exercise is already present in your workouts", 3000L);
         } else {
            Context context = fragment.requireContext();
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_options_layout);
            Window window = dialog.getWindow();
            if (window != null) {
               InflateUtils.setWindowBackground(0, window);
            }
            RecyclerView workoutList = (RecyclerView) dialog.findViewById(R.id.db_list_rv);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title_tv);
            MaterialButton cancelButton = (MaterialButton) dialog.findViewById(R.id.cancel_dialog_mb);
            if (titleView != null) {
               titleView.setText("Select a workout");
            }
            // The list and title are looked up with null checks, so a layout missing either one
            // skips that step instead of failing.
            if (workoutList != null) {
               Context listContext = fragment.getContext();
               LinearLayoutManager manager = new LinearLayoutManager(listContext);
               Context setupContext = fragment.requireContext();
               ViewUtils.setupRecyclerView(workoutList, manager, setupContext);
            }
            Context adapterContext = fragment.requireContext();
            ItemListAdapter adapter = new ItemListAdapter(adapterContext, myTitleWorkouts);
            ExerciseAddClickListener listener = new ExerciseAddClickListener(this, dialog, garbeVel);
            adapter.listener = listener;
            if (workoutList != null) {
               workoutList.setAdapter(adapter);
            }
            // The back key is handled by BackKeyDismissListener, the cancel button runs
            // DialogCancelAction with this dialog, and a touch outside cancels it.
            dialog.setOnKeyListener(BackKeyDismissListener.INSTANCE);
            ButtonAdHelper.setClickAction(cancelButton, new DialogCancelAction(dialog));
            dialog.setCanceledOnTouchOutside(true);
            try {
               dialog.show();
            } catch (Exception e) {
               // the dialog is skipped when it cannot be shown
            }
         }
         return Unit.INSTANCE;
      }
   }
}
