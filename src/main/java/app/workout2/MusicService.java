/*
 * Runs a media browser service that owns one ExoPlayer and exposes it through a
 * MediaSessionCompat. The constructor only prepares audio attributes and a lazy player factory.
 * onCreate creates and activates the session, publishes its token, builds the player by reading
 * playerLazy, and gives it to a MediaSessionConnector. onGetRoot answers with a root id and browse
 * extras, and onLoadChildren defers its result. onDestroy releases the session and the player and
 * cancels scope, while onTaskRemoved only stops playback.
 */
package app.workout2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public class MusicService extends MediaBrowserServiceCompat {
    /**
     * Music content with media usage; built once here and applied to the player with audio focus
     * handling in PlayerFactory.
     */
    public final AudioAttributes audioAttributes;
    /**
     * Set in onCreate from playerLazy, so it is the same instance that onDestroy releases;
     * onTaskRemoved throws UninitializedPropertyAccessException if it is still null.
     */
    public Player player;
    public MediaSessionCompat mediaSession;
    public MediaSessionConnector mediaSessionConnector;
    /**
     * A Job with no parent, cancelled in onDestroy.
     */
    public final CompletableJob scope = JobKt.Job(null);
    /**
     * Holds PlayerFactory; the player is built on the first getValue call, which onCreate makes.
     */
    public final Lazy playerLazy;

    public MusicService() {
        AudioAttributes build = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        Intrinsics.checkNotNullExpressionValue(build, "AudioAttributes.Builder(\u2026   C.USAGE_MEDIA).build()");
        audioAttributes = build;

        // Builds the player lazily on first access
        final class PlayerFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                MusicService service = MusicService.this;
                DefaultRenderersFactory renderers = new DefaultRenderersFactory(service);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(service);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(service);
                // The player is bound to the calling thread's looper; getMainLooper is the
                // fallback when that thread has none.
                Looper looper = Looper.myLooper();
                Looper playerLooper = looper == null ? Looper.getMainLooper() : looper;
                DefaultAnalyticsCollector analytics = new DefaultAnalyticsCollector(Clock.DEFAULT);
                Clock clock = Clock.DEFAULT;
                // Default renderers, media source factory, track selector and load control, the
                // shared bandwidth meter singleton, and analytics that use the same Clock.DEFAULT
                // as the player.
                ExoPlayer newPlayer = new ExoPlayer.Builder(service, renderers, new DefaultMediaSourceFactory(service), trackSelector, loadControl, bandwidthMeter,
                        analytics).setClock(clock).setLooper(playerLooper).build();
                AudioAttributes attributes = MusicService.this.audioAttributes;
                // The player handles audio focus for these attributes (usage media) and pauses
                // when the audio output becomes noisy (headphones unplugged).
                newPlayer.setAudioAttributes(attributes, true);
                newPlayer.setHandleAudioBecomingNoisy(true);
                return newPlayer;
            }

            public PlayerFactory() {
                super(0);
            }
        }
        PlayerFactory factory = new PlayerFactory();
        // LazyKt.lazy uses synchronized initialisation, so concurrent first reads still build only
        // one player.
        Intrinsics.checkNotNullParameter(factory, "initializer");
        playerLazy = LazyKt.lazy(factory);
    }

    @Override
    public void onLoadChildren(String parentMediaId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Intrinsics.checkNotNullParameter(parentMediaId, "parentMediaId");
        Intrinsics.checkNotNullParameter(result, "result");
        // detach defers the reply, so no children are delivered when this method returns; the
        // browser waits for a later sendResult on result.
        result.detach();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The package's launch intent, wrapped as an immutable PendingIntent, becomes the session
        // activity. Without a package manager or a launch intent, sessionActivity stays null.
        PackageManager packageManager = this.getPackageManager();
        PendingIntent sessionActivity = null;
        if (packageManager != null) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(this.getPackageName());
            if (launchIntent != null) {
                sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            }
        }

        // No media button receiver component or PendingIntent is passed.
        MediaSessionCompat session = new MediaSessionCompat(this, "MusicService", (ComponentName)null, (PendingIntent)null);
        session.setSessionActivity(sessionActivity);
        session.setActive(true);
        mediaSession = session;
        // The session token may only be set once
        MediaSessionCompat.Token token = session.getSessionToken();
        setSessionToken(token);

        MediaSessionCompat currentSession = mediaSession;
        if (currentSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }

        // The connector links session commands and state to the player once setPlayer is called
        // below.
        mediaSessionConnector = new MediaSessionConnector(currentSession);
        // Reading playerLazy here forces PlayerFactory to run on the thread calling onCreate.
        Player newPlayer = (ExoPlayer) this.playerLazy.getValue();
        player = newPlayer;
        MediaSessionConnector connector = mediaSessionConnector;
        if (connector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSessionConnector");
            throw null;
        }

        connector.setPlayer(newPlayer);
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Intrinsics.checkNotNullParameter(clientPackageName, "clientPackageName");
        Bundle extras = new Bundle();
        // Browse extras announce search support and content style hints for browsable and playable
        // items; the hint values are passed as given.
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        boolean recent;
        // Example: hints with the recent flag set to true give rootId "__RECENT__"; null hints or
        // a missing flag give "/".
        if (rootHints != null) {
            recent = rootHints.getBoolean("android.service.media.extra.RECENT");
        } else {
            recent = false;
        }

        String rootId;
        if (recent) {
            rootId = "__RECENT__";
        } else {
            rootId = "/";
        }

        return new MediaBrowserServiceCompat.BrowserRoot(rootId, extras);
    }

    @Override
    public void onDestroy() {
        // Order: deactivate and release the session, cancel scope, then release the player held by
        // playerLazy. Reading playerLazy there would build a player if onCreate had not already
        // done so.
        MediaSessionCompat session = mediaSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }

        session.setActive(false);
        session.release();
        this.scope.cancel(null);
        ((ExoPlayer)this.playerLazy.getValue()).release();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intrinsics.checkNotNullParameter(rootIntent, "rootIntent");
        // stop halts playback when a task of this app is removed; the player itself is only
        // released in onDestroy.
        super.onTaskRemoved(rootIntent);
        Player currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.stop();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentPlayer");
            throw null;
        }
    }
}
