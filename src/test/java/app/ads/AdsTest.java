package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.sellalia.AppTestRunner;
import com.sellalia.MEApplication;
import com.sellalia.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** With no ad network here, no ad is ever loaded: what the ads gate must still go on. */
@RunWith(AppTestRunner.class)
public class AdsTest {
    private final InterstitialLoader loader = ((MEApplication) RuntimeEnvironment.getApplication()).adHelper;
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void theStartInterstitialIsRequestedAgainWhileNoneIsLoaded() {
        new AdInitializer(loader, activity).run();
        InterstitialAd first = loader.interstitial;
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", first.getAdUnitId());
        assertTrue(first.getAdListener() instanceof AdLoadListener);
        // the network's answer (no fill) still leads to the show, which finds nothing to show
        first.getAdListener().onAdFailedToLoad(3);

        new AdInitializer(loader, activity).run();
        assertNotSame(first, loader.interstitial);
    }

    @Test
    public void aRewardedGateWithNoAdToShowTakesItsFailurePath() {
        List<String> ran = new ArrayList<>();
        loader.new RewardedShowAction(activity, () -> {
            ran.add("success");
            return Unit.INSTANCE;
        }, () -> {
            ran.add("failure");
            return Unit.INSTANCE;
        }).invoke();
        Waits.until(() -> !ran.isEmpty());
        assertEquals("[failure]", ran.toString());
    }
}
