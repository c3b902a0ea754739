/*
 * Runs a fullscreen, paged tutorial whose titles, descriptions and image resource ids arrive as
 * parallel arrays in the launching Intent. onCreate wires a FragmentStatePagerAdapter that builds
 * one TutorialFragment per position, adds one dot indicator per page, and keeps the current page,
 * dots and next/finish buttons in step through a page-change listener. A Handler posts a runnable
 * that advances the pager on a timer until the user moves the page or the last page is passed.
 * That handler is shared with ButtonClickListener and cleared on finish, skip, next and in
 * onDestroy, so no queued step runs afterwards.
 */
package com.sellalia.fitness.tutorial;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.sellalia.MEApplication;
import com.sellalia.R;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

import io.reactivex.Completable;

public final class TutorialActivity extends AppCompatActivity {
    /**
     * Maps view ids to views found by findCachedView; created lazily on the first lookup.
     */
    public HashMap viewCache;
    public SectionsPagerAdapter adapter;
    /**
     * Index of the page last selected or requested; written by the page listener and the next
     * button, read by the auto-advance runnable.
     */
    public int currentPage;
    /**
     * Stays null until onCreate creates it, which is why each use checks for null.
     */
    public Handler handler;
    /**
     * One dot per page in page order, so the dot at index i belongs to page i.
     */
    public ArrayList<ImageView> indicators = new ArrayList<>();

    public TutorialActivity() {
        new ArgbEvaluator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial);

        String[] titles = getIntent().getStringArrayExtra("titles");
        // Each extra is required; a missing array makes checkNotNull throw here rather than later
        // inside the adapter.
        Intrinsics.checkNotNull(titles);
        final String[] descriptions = getIntent().getStringArrayExtra("descriptions");
        Intrinsics.checkNotNull(descriptions);
        int[] images = getIntent().getIntArrayExtra("images");
        Intrinsics.checkNotNull(images);

        // The page count comes from titles alone, so descriptions and images must be at least as
        // long or getItem throws for the later positions.
        final int count = titles.length;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        adapter = new SectionsPagerAdapter(supportFragmentManager, count, titles, descriptions, images);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.container);
        viewPager.setAdapter(adapter);

        String[] colors = {"#FFFF09", "#FAC082", "#D1F888", "#8EF8EB", "#E9C7F1", "#F4AEC4", "#CFF1C7", "#F8F8CB",
                "#E39CEF"};

        ArrayList<Integer> bgColors = new ArrayList<>();

        // Adds exactly count dots, each 8×8 pixels with a 5 px right margin; with count 0 the loop
        // body never runs.
        int i = 1;
        if (1 <= count) {
            while (true) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
                imageView.setLayoutParams(params);
                params.setMargins(0, 0, 5, 0);
                imageView.setBackgroundResource(R.drawable.indicator_unselected);
                ((LinearLayout) findCachedView(R.id.tutorials_ll)).addView(imageView);
                indicators.add(imageView);
                if (i == count) break;
                i++;
            }
        }

        if (count >= 0) {
            int j = 0;
            while (true) {
                bgColors.add(Color.parseColor(colors[RangesKt.random(RangesKt.until(0, 8), Random.Default)]));
                if (j == count) break;
                j++;
            }
        }
        // Marks the first dot as selected, since currentPage is still 0 at this point.
        updateIndicators(this.currentPage);

        ((ViewPager) findCachedView(R.id.container)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators(position);
                // On the last page the next arrow gives way to the finish button; with 3 pages,
                // position 2 shows finish and positions 0 and 1 show next.
                if (position == count - 1) {
                    ViewUtils.hide((ImageButton) findCachedView(R.id.intro_btn_next));
                    ViewUtils.show((MaterialButton) findCachedView(R.id.intro_btn_finish));
                } else {
                    ViewUtils.show((ImageButton) findCachedView(R.id.intro_btn_next));
                    ViewUtils.hide((MaterialButton) findCachedView(R.id.intro_btn_finish));
                }
            }
        });
        handler = new Handler();
        // Holds the index the runnable itself last moved to; the IntRef lets the anonymous
        // runnable update a value captured from this method.
        final Ref.IntRef lastPage = new Ref.IntRef();
        lastPage.element = 0;
        if (handler != null) {
            // Auto-advances the pager until the user changes the page or the last page is passed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With 3 pages and no user input: at 3 s currentPage 0 gives i 1, which
                    // matches lastPage 0, so lastPage becomes 1 and page 1 shows; at 8 s page 2
                    // shows; at 13 s i is 3, lastPage 3 exceeds 2, so the callbacks are cleared
                    // and the cycle ends.
                    int i = currentPage + 1;
                    // If currentPage no longer follows lastPage, the user has moved the pager by
                    // swipe or the next button, and auto-advance stops for good.
                    if (i - 1 != lastPage.element && i > 0) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        return;
                    }
                    lastPage.element = i;
                    if (lastPage.element > count - 1) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        return;
                    }
                    if (handler != null) {
                        handler.postDelayed(this, (long) 5000);
                    }
                    ViewPager viewPager = (ViewPager) findCachedView(R.id.container);
                    if (viewPager != null) {
                        // setCurrentItem fires onPageSelected, which sets currentPage to i, so the
                        // next run's comparison with lastPage passes.
                        viewPager.setCurrentItem(i);
                    }
                }
            }, 3000);
        }
        ((MaterialButton) findCachedView(R.id.intro_btn_finish)).setOnClickListener(new ButtonClickListener(0, this));
        ((MaterialButton) findCachedView(R.id.intro_btn_skip)).setOnClickListener(new ButtonClickListener(1, this));
        ((ImageButton) findCachedView(R.id.intro_btn_next)).setOnClickListener(new ButtonClickListener(2, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // Drops any queued auto-advance step so it cannot reach the pager after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result is stored too, but because get then returns null, the lookup runs again on
        // the next call.
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
            return findViewById;
        }
        return cachedView;
    }

    /**
     * A page index outside 0 to size-1 leaves every dot unselected.
     */
    public final void updateIndicators(int page) {
        int i = 0;
        for (int size = indicators.size(); i < size; i++) {
            ImageView imageView = indicators.get(i);
            imageView.setBackgroundResource(i == page ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
        }
    }

    public static final class TutorialFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Reads this page's data from the arguments set in getItem, under the same keys.
            View rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.tutorial_title_tv);
            textView.setText(requireArguments().getString("titles"));
            TextView textView2 = (TextView) rootView.findViewById(R.id.tutorial_description_tv);
            textView2.setText(requireArguments().getString("descriptions"));
            int resId = requireArguments().getInt("images");
            // -1 marks a page without an image, so the image view is hidden instead of loaded.
            if (resId != -1) {
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this fragment's.
                RequestBuilder<Drawable> request = Glide.with(MEApplication.getAppContext()).load(Integer.valueOf(resId));
                request.thumbnail(0.05f);
                // DiskCacheStrategy.DATA stores the undecoded source data in Glide's disk cache.
                request.diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) rootView.findViewById(R.id.section_img));
            } else {
                ViewUtils.hide((ImageView) rootView.findViewById(R.id.section_img));
            }

            TextView textView3 = (TextView) rootView.findViewById(R.id.tutorial_title_tv);
            // The description starts fading only after the title's Completable completes, because
            // andThen subscribes to the second one afterwards.
            Completable withAnimation = ViewUtils.fadeIn(textView3, 3200L);
            TextView textView4 = (TextView) rootView.findViewById(R.id.tutorial_description_tv);
            withAnimation.andThen(ViewUtils.fadeIn(textView4, 1800L)).subscribe();
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    public final class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public final int count;
        public final String[] titles;
        public final String[] descriptions;
        public final int[] images;

        @Override
        public Fragment getItem(int position) {
            String title = this.titles[position];
            String description = this.descriptions[position];
            int i = this.images[position];
            Fragment tutorialFragment = new TutorialFragment();
            Bundle args = new Bundle();
            args.putString("titles", title);
            args.putString("descriptions", description);
            args.putInt("images", i);
            tutorialFragment.setArguments(args);
            return tutorialFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            StringBuilder append = new StringBuilder().append("SECTION ");
            return append.append(position + 1).toString();
        }

        @Override
        public int getCount() {
            return this.count;
        }

        public SectionsPagerAdapter(FragmentManager fm, int count, String[] titles, String[] descriptions, int[] images) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
            // fragment reaches the resumed state.
            super(fm, 1);
            this.count = count;
            this.titles = titles;
            this.descriptions = descriptions;
            this.images = images;
        }
    }
}
