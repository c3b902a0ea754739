/*
 * Main page that shows a logo, the app version, a remote-config notice, a media pager and a crowd
 * table with a line chart. onViewCreated wires the views and registers one observer per view-model
 * LiveData, and each observer class updates views through findCachedViewById. That method keeps
 * found views in viewCache until the view is destroyed. The view model is created lazily and kept
 * in this fragment's own store through FragmentProvider and ViewModelStoreProvider.
 * populateCrowdChart fills table columns 1 to 4 from label#*#value entries and draws the chart
 * from the same values.
 */
package app.gym.crowd;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sellalia.base.MediaAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.ViewIds;
import app.cardid.ChartBuilder;
import app.cardid.GymUtils;
import app.cardid.MediaLoader;
import app.core.QuickApp;
import app.store.itemdetails.DepthPageTransformer;
import base.database.fragment.BaseFragment;
import app.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.shared.code.helpers.StringHelper;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MainPageFragment extends BaseFragment implements MediaAdapter.OnMediaClickListener {
    /**
     * Created at the start of onViewCreated; the pager and MediaListCallback both use this
     * instance.
     */
    public MediaAdapter mediaAdapter;
    /**
     * Maps a view id to the View found for it; created on first lookup and cleared when the view
     * is destroyed.
     */
    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel call and reused after that.
     */
    public final Lazy viewModel$delegate;

    /**
     * crowdEntries holds label#*#value strings, and the first four fill table columns 1 to 4.
     * Later entries still add chart points but get no cell. expectedCounts and maxLineValues
     * become the leading points of the two lines, and maxLineValue is appended once per entry, so
     * the max line stays flat across the entries.
     */
    public static final void populateCrowdChart(MainPageFragment mainPageFragment, List crowdEntries, ArrayList expectedCounts, ArrayList maxLineValues, String maxLineValue) {
        if (mainPageFragment == null) {
            throw null;
        }
        // These are new lists, so the appends below leave the caller's lists unchanged.
        ArrayList maxLinePoints = new ArrayList();
        ArrayList expectedPoints = new ArrayList();
        maxLinePoints.addAll(maxLineValues);
        expectedPoints.addAll(expectedCounts);
        // i becomes the flag for drawing the max line; index counts entries.
        int i = 0;
        int index = 0;
        for (Object entry : crowdEntries) {
            // Each entry is "label#*#value"
            List parts = StringsKt.split((String) entry, new String[]{"#*#"}, false, 0);
            // Index 0 fills column 1 and indexes 1 to 3 fill columns 2 to 4, with the label in row
            // 1 and the value in row 2. An entry without #*# has only one part, so get(1) throws.
            if (index != 0) {
                if (index == 1) {
                    TextView textView = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row1_2_tv);
                    Intrinsics.checkNotNullExpressionValue(textView, "crowd_row1_2_tv");
                    textView.setText((CharSequence) parts.get(0));
                    TextView textView2 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row2_2_tv);
                    Intrinsics.checkNotNullExpressionValue(textView2, "crowd_row2_2_tv");
                    textView2.setText((CharSequence) parts.get(1));
                } else if (index == 2) {
                    TextView textView3 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row1_3_tv);
                    Intrinsics.checkNotNullExpressionValue(textView3, "crowd_row1_3_tv");
                    textView3.setText((CharSequence) parts.get(0));
                    TextView textView4 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row2_3_tv);
                    Intrinsics.checkNotNullExpressionValue(textView4, "crowd_row2_3_tv");
                    textView4.setText((CharSequence) parts.get(1));
                } else if (index == 3) {
                    TextView textView5 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row1_4_tv);
                    Intrinsics.checkNotNullExpressionValue(textView5, "crowd_row1_4_tv");
                    textView5.setText((CharSequence) parts.get(0));
                    TextView textView6 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row2_4_tv);
                    Intrinsics.checkNotNullExpressionValue(textView6, "crowd_row2_4_tv");
                    textView6.setText((CharSequence) parts.get(1));
                }
            } else {
                TextView textView7 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row1_1_tv);
                Intrinsics.checkNotNullExpressionValue(textView7, "crowd_row1_1_tv");
                textView7.setText((CharSequence) parts.get(0));
                TextView textView8 = (TextView) mainPageFragment.findCachedViewById(ViewIds.crowd_row2_1_tv);
                Intrinsics.checkNotNullExpressionValue(textView8, "crowd_row2_1_tv");
                textView8.setText((CharSequence) parts.get(1));
            }
            // An X value is charted as 0, and any other value must parse as a float or the method
            // throws. E.g. expectedCounts [3] with entries "a#*#12" and "b#*#X" give expected
            // points [3, 12, 0].
            expectedPoints.add(Float.valueOf(Float.parseFloat(Intrinsics.areEqual((String) parts.get(1), "X") ? "0" : (String) parts.get(1))));
            // maxLineValue is parsed again for every entry; an empty or non-numeric value throws
            // on the first entry.
            maxLinePoints.add(Float.valueOf(Float.parseFloat(maxLineValue)));
            index++;
        }
        String maxLineDescription = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "graph_max_line_desc").asString();
        Intrinsics.checkNotNullExpressionValue(maxLineDescription, "Firebase.remoteConfig[GR\u2026E_DESCRIPTION].asString()");
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(ChartBuilder.createLineDataSet(expectedPoints, "Max Expected Customers", ResourcesCompat.getColor(mainPageFragment.getResources(), com.sellalia.R.color.textColorPrimary, null)));
        // The description also serves as the max line's legend label, so an empty description
        // leaves that line out.
        if (maxLineDescription.length() > 0) {
            i = 1;
        }
        if (i != 0) {
            dataSets.add(ChartBuilder.createLineDataSet(maxLinePoints, maxLineDescription, ResourcesCompat.getColor(mainPageFragment.getResources(), com.sellalia.R.color.red, null)));
        }
        // Without an active membership the chart gets no new data and the table is not shown, yet
        // the chart below is still shown and animated.
        if (GymUtils.INSTANCE.isMembershipActive()) {
            LineChart lineChart = (LineChart) mainPageFragment.findCachedViewById(ViewIds.fmp_lc);
            Intrinsics.checkNotNullExpressionValue(lineChart, "fmp_lc");
            ChartBuilder.setupLineChart(lineChart, new LineData(dataSets), ResourcesCompat.getColor(mainPageFragment.getResources(), com.sellalia.R.color.textColorPrimary, null), null);
            ViewUtils.show((TableLayout) mainPageFragment.findCachedViewById(ViewIds.fmp_tl));
        }
        // animateX(1000) animates the chart along the x axis over 1000 ms.
        ViewUtils.show((LineChart) mainPageFragment.findCachedViewById(ViewIds.fmp_lc));
        ((LineChart) mainPageFragment.findCachedViewById(ViewIds.fmp_lc)).animateX(1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Dropping the cached views of the destroyed view makes later lookups search the next
            // view instead.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.mediaAdapter = new MediaAdapter(this);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.as_iv);
        Intrinsics.checkNotNullExpressionValue(imageView, "as_iv");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Resources resources = requireContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Masking with 48 keeps the night-mode bits, and 32 is the night-yes value, so night mode
        // loads me_light and day mode loads me_dark.
        int uiMode = resources.getConfiguration().uiMode & 48;
        // Logo variant depends on night mode
        RequestBuilder requestBuilder = Glide.with(requireContext).load(uiMode == 32 ? com.sellalia.R.drawable.me_light : com.sellalia.R.drawable.me_dark);
        requestBuilder.thumbnail(0.05f);
        ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
        TextView textView = (TextView) findCachedViewById(ViewIds.fmp_app_version_tv);
        // The version text is skipped when the view is not found.
        if (textView != null) {
            StringBuilder builder = StringHelper.newBuilder("Version ");
            String str = "";
            // If QuickApp.instance or its mApplication is null, or the version name is null, the
            // throw is caught below and the label reads just "Version ".
            try {
                QuickApp quickApp = QuickApp.instance;
                if (quickApp != null) {
                    Context context = quickApp.mApplication;
                    if (context != null) {
                        PackageManager packageManager = context.getPackageManager();
                        QuickApp quickApp2 = QuickApp.instance;
                        if (quickApp2 != null) {
                            Context context2 = quickApp2.mApplication;
                            if (context2 != null) {
                                String str2 = packageManager.getPackageInfo(context2.getPackageName(), 0).versionName;
                                Intrinsics.checkNotNullExpressionValue(str2, "version");
                                // Saves the version name under versionname before it is shown.
                                ViewUtils.putPreference(str2, "versionname");
                                str = str2;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception ignored) {
            }
            textView.setText(builder.append(str).toString());
        }
        String alertMessage = RemoteConfigKt.get(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE), "alert_msg").asString();
        Intrinsics.checkNotNullExpressionValue(alertMessage, "Firebase.remoteConfig[ALERT_MSG].asString()");
        // #RZ# markers become <br> before HTML parsing, so "Open#RZ#Closed" shows on two lines.
        String alertHtml = StringsKt.replace(alertMessage, "#RZ#", "<br>", false);
        Intrinsics.checkNotNullParameter(alertHtml, "message");
        // API 24 and above use the overload with flags; older devices use the single-argument
        // form.
        Spanned fromHtml = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(alertHtml, 63) : Html.fromHtml(alertHtml);
        // An empty alert_msg parses to empty text and hides the notice; otherwise the notice shows
        // the styled text.
        if (fromHtml != null && fromHtml.length() > 0) {
            TextView textView2 = (TextView) findCachedViewById(ViewIds.fmp_notice_tv);
            if (textView2 != null) {
                ViewUtils.show(textView2);
            }
            TextView textView3 = (TextView) findCachedViewById(ViewIds.fmp_notice_tv);
            if (textView3 != null) {
                textView3.setText(fromHtml);
            }
        } else {
            TextView textView4 = (TextView) findCachedViewById(ViewIds.fmp_notice_tv);
            if (textView4 != null) {
                ViewUtils.hide(textView4);
            }
        }
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.fmp_media_vp);
        // viewPager and viewPager2 are the same cached view; the page transformer is set through
        // the first, and the second is null-checked before the adapter is attached.
        viewPager.setPageTransformer(false, new DepthPageTransformer());
        ViewPager viewPager2 = (ViewPager) findCachedViewById(ViewIds.fmp_media_vp);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "fmp_media_vp");
        MediaAdapter mediaAdapter2 = this.mediaAdapter;
        // mediaAdapter was assigned at the start of this method, so this branch always runs.
        if (mediaAdapter2 != null) {
            viewPager2.setAdapter(mediaAdapter2);
            DotsIndicator dotsIndicator = (DotsIndicator) findCachedViewById(ViewIds.fmp_di);
            Intrinsics.checkNotNullExpressionValue(viewPager, "this");
            // The dots track the pages of this same pager.
            dotsIndicator.setViewPager(viewPager);
            // The first call here creates the view model in this fragment's store.
            MainPageViewModel viewModel = getViewModel();
            // Each observe call binds one LiveData to a callback class: media list, status title,
            // page index, data flag, current crowd value and extras.
            observe(viewModel.mediaItemsLiveData, new MediaListCallback(this));
            observe(viewModel.title, new OpenCloseStatusCallback(this));
            observe(viewModel.pageIndex, new MediaPageSelector(this));
            observe(viewModel.hasData, new CrowdStatusUpdater(this));
            observe(viewModel.subtitle, new CrowdNowCallback(this));
            observe(viewModel.extras, new ExtrasCallback(this));
            // Toggles the notice between collapsed (3 lines) and fully expanded
            ((TextView) findCachedViewById(ViewIds.fmp_notice_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MainPageFragment mainPageFragment = MainPageFragment.this;
                    TextView textView = (TextView) mainPageFragment.findCachedViewById(ViewIds.fmp_notice_tv);
                    Intrinsics.checkNotNullExpressionValue(textView, "fmp_notice_tv");
                    // mainPageFragment is the outer instance, so the throw after this block is not
                    // reached.
                    if (mainPageFragment != null) {
                        int[] targetLines = new int[1];
                        int lines = 3;
                        // A limit of 3 lines means collapsed: the notice expands to its full line
                        // count with up arrows. Any other limit collapses it back to 3 lines with
                        // down arrows.
                        if (textView.getMaxLines() == 3) {
                            ((TextView) mainPageFragment.findCachedViewById(ViewIds.fmp_notice_tv)).setCompoundDrawablesWithIntrinsicBounds(com.sellalia.R.drawable.ic_baseline_arrow_upward_24, 0, com.sellalia.R.drawable.ic_baseline_arrow_upward_24, 0);
                            lines = textView.getLineCount();
                        } else {
                            ((TextView) mainPageFragment.findCachedViewById(ViewIds.fmp_notice_tv)).setCompoundDrawablesWithIntrinsicBounds(com.sellalia.R.drawable.ic_baseline_arrow_downward_24, 0, com.sellalia.R.drawable.ic_baseline_arrow_downward_24, 0);
                        }
                        targetLines[0] = lines;
                        // ObjectAnimator steps the maxLines property to the target over 200 ms.
                        ObjectAnimator.ofInt(textView, "maxLines", targetLines).setDuration(200).start();
                        return;
                    }
                    throw null;
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMediaAdapter");
        throw null;
    }

    /**
     * Looks a view up once and caches it by id. Returns null when the id is not cached and the
     * fragment has no view. A null result from findViewById is stored, but it reads as missing and
     * is searched again next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public MainPageFragment() {
        super(com.sellalia.R.layout.fragment_main_page);
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The store comes from this fragment through FragmentProvider; a null factory producer
        // leaves the default view-model factory in use.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainPageViewModel.class), new ViewModelStoreProvider(ownerProducer), (Function0) null);
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Same clearing as in onDestroyView, for callers that reset the lookup cache directly.
            hashMap.clear();
        }
    }

    @Override
    public void onMediaClick(String str) {
        // The media dialog is hosted by the fragment's activity; requireActivity throws if the
        // fragment is not attached.
        MediaLoader.instance.showMediaDialog(str, requireActivity());
    }

    public final MainPageViewModel getViewModel() {
        // The first call creates or fetches the view model from the fragment's store; later calls
        // return the same instance.
        return (MainPageViewModel) this.viewModel$delegate.getValue();
    }
}
