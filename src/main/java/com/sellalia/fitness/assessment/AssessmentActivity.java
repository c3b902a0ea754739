/*
 * Runs a paged fitness assessment questionnaire and stores the member's answers in Firestore. The
 * question list is built on a background thread by buildAssessmentQuestions, and then
 * PagerInitializer attaches it to a ViewPager through an adapter. The next button moves one page
 * forward until the last page. On the last page it collects the answers, writes them under the
 * member's SOCIAL_UID, lowers the locally kept assessmentCount and, when a CARD_ID is stored,
 * copies that count to the gym user document before the activity finishes. A cached view lookup
 * serves all view access.
 */
package com.sellalia.fitness.assessment;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.firebase.collections.UserAssessmentCollection;

import app.ViewIds;
import app.assessment.AssessmentOption;
import app.assessment.AssessmentPageChangeListener;
import app.assessment.AssessmentPagerAdapter;
import app.assessment.AssessmentQuestionModel;
import app.assessment.FinishActivityAction;
import app.assessment.TiledDrawable;
import app.assessments.AssessmentSaveFailureHandler;
import app.assessments.DialogDismissFailureHandler;
import app.assessments.DialogDismissSuccessHandler;
import app.assessments.DismissThenCallbackSuccessHandler;
import app.util.ViewUtils;
import app.cardid.DialogHelper;
import app.ui.Async;
import app.ui.NetworkUtilsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds the shared state that the background builder, the pager setup and the button handlers all
 * read: the question list, the adapter and the current page index.
 */
public final class AssessmentActivity extends FragmentActivity {
   /**
    * Created only in PagerInitializer, after the questions exist, and set as the ViewPager's
    * adapter there.
    */
   public AssessmentPagerAdapter pagerAdapter;

   /**
    * Zero-based index of the page the next button treats as current; it starts at 0 and only the
    * next button's click handler increments it.
    */
   public int currentPage;

   /**
    * Filled by buildAssessmentQuestions and read through getAssessmentQuestions; it stays null
    * until the background build has run.
    */
   public ArrayList<AssessmentQuestionModel> mAssessmentQuestions;

   /**
    * Maps a view id to the View found for it, so repeated lookups of the same id skip
    * findViewById.
    */
   public HashMap _$_findViewCache;

   /** Builds the question list off the main thread. */
   private final class QuestionsSupplier implements Function0<ArrayList<AssessmentQuestionModel>> {
      @Override
      public ArrayList<AssessmentQuestionModel> invoke() {
         // Runs as the background half of the Async call in onCreate, so the activity's resources
         // are read off the main thread.
         return AssessmentActivity.buildAssessmentQuestions(AssessmentActivity.this);
      }
   }

   /** Sets up the pager once the questions are ready. */
   private final class PagerInitializer implements Function1<Object, Unit> {
      @Override
      public Unit invoke(Object result) {
         // The result argument is ignored; the list is read back from the field that
         // buildAssessmentQuestions assigned.
         AssessmentActivity activity = AssessmentActivity.this;
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         ArrayList<AssessmentQuestionModel> questions = AssessmentActivity.this.getAssessmentQuestions();
         activity.pagerAdapter = new AssessmentPagerAdapter(fragmentManager, questions);
         ViewPager pager = (ViewPager)AssessmentActivity.this._$_findCachedViewById(ViewIds.assessment_vp);
         pager.setAdapter(AssessmentActivity.this.pagerAdapter);
         ((ViewPager)AssessmentActivity.this._$_findCachedViewById(ViewIds.assessment_vp)).addOnPageChangeListener(new AssessmentPageChangeListener(AssessmentActivity.this));
         Button button = (MaterialButton)AssessmentActivity.this._$_findCachedViewById(ViewIds.assessment_btn_next);
         // The first question supplies the opening button label, so the intro page shows its own
         // text instead of the layout's default.
         button.setText(AssessmentActivity.this.getAssessmentQuestions().get(0).buttonText);
         return Unit.INSTANCE;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Passing the same flag as value and mask turns on FLAG_LAYOUT_NO_LIMITS, so the layout may
      // draw past the screen's normal bounds, under the transparent status bar set next.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      ViewUtils.setTransparentStatusBar(this);
      this.setContentView(R.layout.activity_assessment);
      // QuestionsSupplier builds the list, and PagerInitializer then uses it, so the pager and
      // first button text appear only after that build completes.
      Async.runInBackground$default(Async.INSTANCE, new QuestionsSupplier(), new PagerInitializer(), null, null, 12);
      ((MaterialButton)this._$_findCachedViewById(ViewIds.assessment_btn_next)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            // With the twenty questions built below, indexes 0 to 18 only advance the pager, and a
            // tap at index 19 saves the assessment instead.
            if (AssessmentActivity.this.currentPage == AssessmentActivity.this.getAssessmentQuestions().size() - 1) {
               HashMap<String, ArrayList<String>> assessmentData = new HashMap<>();
               Iterator<AssessmentQuestionModel> iterator = AssessmentActivity.this.getAssessmentQuestions().iterator();

               while(iterator.hasNext()) {
                  AssessmentQuestionModel question = iterator.next();
                  // Questions whose questionId is empty are left out of the saved map, so each
                  // remaining id maps to that question's answers list.
                  if (question.questionId.length() > 0) {
                     assessmentData.put(question.questionId, question.answers);
                  }
               }

               AssessmentActivity context = AssessmentActivity.this;
               // Produces the month name, two-digit day, four-digit year and 12-hour time with an
               // AM/PM marker; Locale.ENGLISH keeps the month name and marker in English on any
               // device locale.
               String format = "MMMM dd yyyy hh:mm:ss aa";
               Date d = new Date();
               SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
               String trackedDT = dateFormat.format(d);
               UserAssessmentCollection.Model trackerItemModel = new UserAssessmentCollection.Model(assessmentData, trackedDT);
               AssessmentActivity ctx = context;
               // Runs after the report has been written; the count update and finish happen here
               // rather than directly, so they follow the save.
               Function0<Unit> successAction = new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     // Decrease the remaining assessment count, never going below zero
                     String numOfPoints = ViewUtils.getPreference("assessmentCount");
                     String count = "0";
                     String decremented;
                     // Worked cases: a stored "3" becomes "2"; a stored "0" gives -1, which fails
                     // the check below, so "0" is kept; an empty preference gives "0". A
                     // non-numeric stored value makes Integer.parseInt throw
                     // NumberFormatException.
                     if (numOfPoints.length() == 0) {
                        decremented = "0";
                     } else {
                        decremented = String.valueOf(Integer.parseInt(numOfPoints) - 1);
                     }

                     if (Integer.parseInt(decremented) >= 0) {
                        count = decremented;
                     }

                     // The value comes first and the key second in this call.
                     ViewUtils.putPreference(count, "assessmentCount");
                     Context context = AssessmentActivity.this;
                     FinishActivityAction finishAction = new FinishActivityAction(AssessmentActivity.this);
                     // A member without a gym card has no GYM_USERS document to write the count to.
                     if (ViewUtils.getPreference("CARD_ID").length() == 0) {
                        // Without a card the activity finishes straight away and no second
                        // progress dialog is shown.
                        return finishAction.invoke();
                     }
                     // This dialog is handed to both listeners below along with finishAction, so
                     // either outcome of the update ends in the finish action.
                     AlertDialog progressDialog = DialogHelper.INSTANCE.showProgressDialog(context, context.getString(R.string.loading));
                     // Only the assessmentCount field of the GYM_USERS document for this CARD_ID
                     // changes; the member's subscriptions stay. The count is stored as a string.
                     Task<Void> task = FirebaseFirestore.getInstance().collection("GYM_USERS").document(ViewUtils.getPreference("CARD_ID")).update((Map) MapsKt.mapOf(new Pair<>("assessmentCount", count)));
                     task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DialogDismissFailureHandler(progressDialog, finishAction));
                     DialogDismissSuccessHandler onSuccessListener = new DialogDismissSuccessHandler<>(progressDialog, finishAction);
                     task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
                     return Unit.INSTANCE;
                  }
               };
               // The dialog is shown before the network check, so when offline it is dismissed at
               // once, a timed error alert appears for 2000 ms, and the user stays on the last
               // page and can tap again.
               AlertDialog progressDialog = DialogHelper.INSTANCE.showProgressDialog(ctx, MEApplication.getAppContext().getString(R.string.loading));
               if (!NetworkUtilsKt.isNetworkConnected()) {
                  progressDialog.dismiss();
                  DialogHelper.INSTANCE.showTimedNegativeAlert(ctx, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
                  return;
               }

               // The document holds the questionId-to-answers map, the formatted time string and a
               // Timestamp of the device's current time.
               Pair[] fields = new Pair[3];
               fields[0] = new Pair<>("dataArray", trackerItemModel.getDataArray());
               fields[1] = new Pair<>("trackDT", trackerItemModel.getTrackedDT());
               fields[2] = new Pair<>("InsertDT", new Timestamp(new Date()));
               // The path is REPORTS/{SOCIAL_UID}/ASSESSMENT/{formatted time}; set replaces the
               // whole document, so two saves that format to the same second keep only the later
               // one.
               Task<Void> task = FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ASSESSMENT").document(trackerItemModel.getTrackedDT()).set(MapsKt.mapOf(fields));
               // Both listeners run on the main thread, because the success path shows dialogs and
               // finishes the activity.
               task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DismissThenCallbackSuccessHandler<>(progressDialog, successAction));
               // The failure handler receives the model, the dialog, successAction and the
               // activity.
               AssessmentSaveFailureHandler onFailureListener = new AssessmentSaveFailureHandler(trackerItemModel, progressDialog, successAction, ctx);
               task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailureListener);
               return;
            }

            AssessmentActivity activity = AssessmentActivity.this;
            // The index is raised before scrolling, so setCurrentItem animates to the new page.
            activity.currentPage = activity.currentPage + 1;
            ((ViewPager)activity._$_findCachedViewById(ViewIds.assessment_vp)).setCurrentItem(AssessmentActivity.this.currentPage, true);
         }
      });
      ((MaterialButton)this._$_findCachedViewById(ViewIds.assessment_btn_finish)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Closes the assessment without saving any answers.
            AssessmentActivity.this.finish();
         }
      });
      RelativeLayout mainContent = (RelativeLayout)this._$_findCachedViewById(ViewIds.main_content);
      Drawable background = ContextCompat.getDrawable(this, R.drawable.ic_me_test);
      Shader.TileMode mode = Shader.TileMode.REPEAT;
      // The drawable is wrapped in a TiledDrawable with REPEAT, so the background pattern repeats
      // rather than stretching over the layout.
      mainContent.setBackground(new TiledDrawable(background, mode));
   }

   @Override
   public void onDestroy() {
      // Only forwards to the superclass; the activity releases nothing of its own here.
      super.onDestroy();
   }

   /** Options come from specialAnswers when given, otherwise one plain option per suffix. */
   public final AssessmentQuestionModel createQuestion(String answerPrefix, String questionTitle, String questionTitlePre, String questionText, String image, int requestedAnswersController, String buttonText, List<String> answerSuffixes, String answerInstructions, ArrayList<AssessmentOption> specialAnswers, int inputType) {
      ArrayList<AssessmentOption> answers = new ArrayList<>();
      if (specialAnswers == null) {
         for (String suffix : answerSuffixes) {
            answers.add(new AssessmentOption(suffix, ""));
         }
      } else {
         answers = specialAnswers;
      }

      return new AssessmentQuestionModel(answerPrefix, questionTitle, questionTitlePre, questionText, image, requestedAnswersController, buttonText, new ArrayList<>(), answers, answerInstructions, inputType);
   }

   public static final ArrayList buildAssessmentQuestions(AssessmentActivity activity) {
      // The list is assigned to the field before filling and returned at the end, so the caller
      // and the field hold the same list.
      activity.mAssessmentQuestions = new ArrayList<>();
      ArrayList<String> answerSuffixes = new ArrayList<>();
      ArrayList<AssessmentOption> answers = new ArrayList<>();
      // The intro page passes null with an empty suffix list, so it has no answer options.
      activity.mAssessmentQuestions.add(activity.createQuestion("", "", "Part 1: Personal Health and Medical Information",
              "These questions will help us better understand your current medical situation in order to provide you with the right exercises",
              "page_1", -1, "LET'S GO!", answerSuffixes,
              "This test will take about 15+ minutes\n\nWe recommend performing this test at the gym with a coach\n\nThe personal information collected is only used by Ironpeak Fitness staff to provide you with the best experience and optimal exercises possible. We do not share your information with any third parties.",
              null, -1));
      // Weight, height and the other text-answer questions share one empty answers list as
      // specialAnswers, so they get no predefined options; weight and height also pass inputType
      // 2.
      activity.mAssessmentQuestions.add(activity.createQuestion("Kg", "Weight", "", "Please state your weight in kilograms", "weight", 1, "NEXT", answerSuffixes, "",
              answers, 2));
      activity.mAssessmentQuestions.add(activity.createQuestion("Cm", "Height", "", "Please state your height in centimeters", "height", 1, "NEXT", answerSuffixes, "",
              answers, 2));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Medication Used", "", "Are you currently using any medication? If yes, please list",
              "https://lh3.googleusercontent.com/proxy/sl6xt0zKz91dRKKw6-qoSSusCIwzNfOvk5b3SRpqjXzgvVI8l8EkD7wOCDkkva-yU2LQD-MzSMamghoGhw8K431JEbqozLnjaFPnOe3AUiYjUUsm1j4BqqoM3-eIqhsGx1PRFZCQYXcCjkAwldk5zBAUksDdokjLrWU",
              2, "NEXT", answerSuffixes, "", answers, -1));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Doctor Recommendation", "",
              "Did your doctor recommend physical exercise? If yes, please specify the reason",
              "https://image.freepik.com/free-vector/doctor-icon-avatar-white_136162-58.jpg", 1, "NEXT", answerSuffixes, "",
              answers, -1));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Supplements Used", "", "Are you currently using any supplements? If yes, please list",
              "supps", 2, "NEXT", answerSuffixes, "", answers, -1));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Health Problems", "",
              "Are you currently suffering from any health problems? If yes, please specify", "health", 1, "NEXT",
              answerSuffixes, "", answers, -1));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "", "Part 2: Occupational Information & Fitness Assessment",
              "These questions will help us better understand your current athleticism in order to provide you with the right exercises",
              "part_2", -1, "START", answerSuffixes, "", answers, -1));
      // Each string in the resource array becomes one option through the null-specialAnswers
      // branch of createQuestion.
      List<String> occupations = ArraysKt.toList(activity.getResources().getStringArray(R.array.occupation_array));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Current Occupation", "", "What is your current occupation", "career", 3, "NEXT", occupations,
              "Select one from the below", null, -1));
      List<String> dailyActivities = ArraysKt.toList(activity.getResources().getStringArray(R.array.daily_activity_array));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Daily Fitness Rate", "", "How would you rate your daily fitness activity", "running", 3,
              "NEXT", dailyActivities, "Select one from the below", null, -1));
      List<String> weekDays = ArraysKt.toList(activity.getResources().getStringArray(R.array.week_array));
      activity.mAssessmentQuestions.add(activity.createQuestion("Days", "Days to Train", "", "How many times a week can you train", "calander", 3, "NEXT",
              weekDays, "Select one from the below", null, -1));
      List<String> attendHours = ArraysKt.toList(activity.getResources().getStringArray(R.array.gym_attend_hour_array));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Period to Attend", "", "How long can you attend the gym", "clock", 3, "NEXT", attendHours,
              "Select one from the below", null, -1));
      List<String> goals = ArraysKt.toList(activity.getResources().getStringArray(R.array.goal_array));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Goals", "", "State your goals\n\nChoose a maximum of three", "goals", 4, "NEXT", goals,
              "", null, -1));
      // Questions below that pass this empty list with null specialAnswers end up with no options.
      ArrayList<String> physicalSuffixes = new ArrayList<>();
      activity.mAssessmentQuestions.add(activity.createQuestion("", "", "Part 3: Physical Assessment",
              "These exercises will prove your real strength and flexibility",
              "https://static.thenounproject.com/png/945153-200.png", -1, "START", physicalSuffixes,
              "1. Squats\n\n2. Arm Cross Stretching Behind the Back\n\n3. Pushups or Pushups on Knees\n\n4. Planks\n\n5. Wall Sit",
              null, -1));
      // Each option pairs a shown label with a second string key; the order here is the order the
      // options are listed.
      ArrayList<AssessmentOption> squatOptions = new ArrayList<>();
      squatOptions.add(new AssessmentOption("Assisted Bodyweight Squat", "assisted_sqaut"));
      squatOptions.add(new AssessmentOption("Bodyweight Squat", "regular_squat"));
      squatOptions.add(new AssessmentOption("Assisted One-Leg Squat", "one_leg_assisted_squat"));
      squatOptions.add(new AssessmentOption("Full One-Leg Squat", "one_leg_squat"));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Squats", "Lower Body Strength, Mobility, and Stability Test",
              "Perform 5 repetitions of the following squat positions\nChoose the hardest one you can perform",
              "squats_main", 3, "NEXT", physicalSuffixes, "Try to maintain a perfect position", squatOptions, -1));
      ArrayList<AssessmentOption> armCrossOptions = new ArrayList<>();
      armCrossOptions.add(new AssessmentOption("Fingers Did Not Touch", "fingers_not_crossed"));
      armCrossOptions.add(new AssessmentOption("Fingers Touched", "fingers_crossed"));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Arm Cross Exercise", "Arm Cross Stretching Behind the Back",
              "Perform the following exercise and choose which picture you performed", "fingers_cross_main", 3,
              "NEXT", physicalSuffixes, "", armCrossOptions, -1));
      activity.mAssessmentQuestions.add(activity.createQuestion("Repetitions", "Push Up", "",
              "Pushups\n(Skip to next question in case you are a beginner)\n\nState the amount performed till failure",
              "push_up", 1, "NEXT", physicalSuffixes,
              "Perform the following exercise without taking a break\n\nStep 1: Get down on all fours, placing your hands slightly wider than your shoulders\n\nStep 2: Straighten your arms and legs\n\nStep 3: Lower your body until your chest nearly touches the floor\n\nStep 4: Pause, then push yourself back up\n\nRepeat",
              null, 2));
      activity.mAssessmentQuestions.add(activity.createQuestion("Repetitions", "Pushups on Knees", "",
              "Pushups on Knees\n\nState the amount performed till failure", "knee_push_up", 1, "NEXT", physicalSuffixes,
              "Perform the following exercise without taking a break\n\n Step 1: Place the knees on the floor, the hands below the shoulders and cross your feet\nStep 2: Keeping your back straight, start bending the elbows until your chest is almost touching the floor\nStep 3: Pause and push back to the starting position\nStep 4: Repeat until the set is complete",
              null, 2));
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Planks", "", "Planks\n\nPerform till failure", "plank", 5, "NEXT", physicalSuffixes,
              "Step 1: Get in the pushup position, only put your forearms on the ground instead of your hands. Your elbows should line up directly underneath your shoulders. Toes on the ground.\nStep 2: Squeeze your glutes and tighten your abdominals.\nStep 3: Keep a neutral neck and spine.\nStep 4: Create a straight, strong line from head to toes \u2013 a plank, if you will.\nStep 5: Hold that position.",
              null, -1));
      // As the last entry, this question's index equals size minus one, so its COMPLETE button
      // triggers the save path.
      activity.mAssessmentQuestions.add(activity.createQuestion("", "Wall Sit", "", "Wall Sit\n\nPerform till failure", "wall_sit", 5, "COMPLETE", physicalSuffixes,
              "Step 1: Stand with your back pressing against a wall.\nStep 2: Slide downward into a squat position by moving your feet forward until your knees make a 90-degree angle and your hamstrings are parallel to the floor.\nStep 3: Hold this move as long as you can.",
              null, -1));
      return activity.mAssessmentQuestions;
   }

   /**
    * The map is created on first use, so every cached lookup goes through here.
    */
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         // A null result is cached too, but a cached null fails the check above, so the next call
         // searches again.
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   public final ArrayList<AssessmentQuestionModel> getAssessmentQuestions() {
      // Returns the same list the builder filled, or null if the builder has not run yet.
      return this.mAssessmentQuestions;
   }
}
