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

import java.util.List;

/**
 * Media browser service that owns one media session and one player. onCreate creates the session
 * and connects the player to it.
 */
public class MusicService extends i0.s.e {
    public final h.i.b.b.a1.i audioAttributes;
    public h.i.b.b.p0_2 player;
    public MediaSessionCompat mediaSession;
    public h.i.b.b.d1.a.a mediaSessionConnector;
    public final e0.a.r scope = h.i.c.e.a.c.a(null, 1);
    public final n0.e playerLazy;

    public MusicService() {
        // The player is built with these attributes. Their usage must map to focus gain 1 or 0, or
        // building the player throws.
        h.i.b.b.a1.i build = new h.i.b.b.a1.i(2, 0, 1, 1, null);
        n0.q.b.g.d(build, "AudioAttributes.Builder(\u2026   C.USAGE_MEDIA).build()");
        audioAttributes = build;

        // Builds the player lazily on first access
        final class PlayerFactory extends n0.q.b.h_2 implements n0.q.a.a {
            @Override
            public Object a() {
                MusicService service = MusicService.this;
                h.i.b.b.y renderers = new h.i.b.b.y(service);
                h.i.b.b.i1.b trackSelector = new h.i.b.b.i1.b(service);
                h.i.b.b.w loadControl = new h.i.b.b.w();
                h.i.b.b.k1.f bandwidthMeter = h.i.b.b.k1.f.f(service);
                Looper looper = Looper.myLooper();
                // The player is bound to the calling thread's looper, or to the main looper when
                // that thread has none.
                Looper playerLooper = looper == null ? Looper.getMainLooper() : looper;
                h.i.b.b.z0.a analytics = new h.i.b.b.z0.a(h.i.b.b.l1.c.a);
                h.i.b.b.l1.c clock = h.i.b.b.l1.c.a;
                h.i.b.b.l1.b.m(true);
                h.i.b.b.v0 newPlayer = new h.i.b.b.v0(service, renderers, trackSelector, loadControl, bandwidthMeter,
                        analytics, clock, playerLooper);
                h.i.b.b.a1.i attributes = MusicService.this.audioAttributes;
                newPlayer.z();
                if (!newPlayer.J) {
                    boolean sameAttributes = h.i.b.b.l1.t.a(newPlayer.C, attributes);
                    int focusGain = 3;
                    // Renderers and listeners are told only about attributes that differ from the
                    // current ones.
                    if (!sameAttributes) {
                        newPlayer.C = attributes;
                        for (h.i.b.b.s0 renderer : newPlayer.b_3) {
                            // Only renderers whose e0() returns 1 are sent the attributes.
                            if (renderer.e0() == 1) {
                                h.i.b.b.q0_2 message = newPlayer.c.w(renderer);
                                message.e(3);
                                h.i.b.b.l1.b.m(!message.j);
                                message.e = attributes;
                                message.c();
                            }
                        }
                        for (h.i.b.b.a1.k listener : newPlayer.g) {
                            listener.j(attributes);
                        }
                    }
                    h.i.b.b.r focusManager = newPlayer.o;
                    if (!h.i.b.b.l1.t.a(focusManager.d, attributes)) {
                        focusManager.d = attributes;
                        if (attributes != null) {
                            // Usage 0 logs a warning and gives 1. Usages 1 and 14 give 1, 2 and 4
                            // give 2, and 3 gives 0. Usages 5 to 13, except 11, keep 3. Usage 11
                            // gives 2 only when a is 1. Usage 16 gives 4 from API level 19,
                            // otherwise 2. Unknown usages log and give 0.
                            switch (attributes.c) {
                                case 0:
                                    {
                                        Log.w("AudioFocusManager",
                                                "Specify a proper usage in the audio attributes for audio focus handling. Using AUDIOFOCUS_GAIN by default.");
                                        focusGain = 1;
                                        break;
                                    }
                                case 1:
                                case 14:
                                    focusGain = 1;
                                    break;
                                case 2:
                                case 4:
                                    focusGain = 2;
                                    break;
                                case 3:
                                    focusGain = 0;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 13:
                                    break;
                                case 11:
                                    if (attributes.a == 1) {
                                        focusGain = 2;
                                    }
                                    break;
                                case 16:
                                    if (h.i.b.b.l1.t.a_5 >= 19) {
                                        focusGain = 4;
                                        break;
                                    }
                                    focusGain = 2;
                                    break;
                                default:
                                    {
                                        Log.w("AudioFocusManager",
                                                new StringBuilder().append("Unidentified audio usage: ").append(attributes.c).toString());
                                        focusGain = 0;
                                        break;
                                    }
                            }
                        } else {
                            // Null attributes give focus gain 0.
                            focusGain = 0;
                        }
                        focusManager.f = focusGain;
                        // Any gain other than 1 or 0 throws, so the attributes need a usage that
                        // maps to one of those two.
                        if (focusGain != 1 && focusGain != 0) {
                            throw new IllegalArgumentException("Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
                        }
                    }
                    // The current playWhenReady is applied again, together with the focus
                    // manager's result for it.
                    boolean playWhenReady = newPlayer.h();
                    newPlayer.y(playWhenReady, newPlayer.o.e(playWhenReady, newPlayer.C()));
                }
                newPlayer.z();
                if (!newPlayer.J) {
                    newPlayer.n.a(true);
                }
                return newPlayer;
            }

            public PlayerFactory() {
                super(0);
            }
        }
        PlayerFactory factory = new PlayerFactory();
        n0.q.b.g.e(factory, "initializer");
        playerLazy = new n0.i<>(factory, null, 2);
    }

    @Override
    public void b(String parentMediaId, i0.s.e.i<List<MediaBrowserCompat.MediaItem>> result) {
        n0.q.b.g.e(parentMediaId, "parentMediaId");
        n0.q.b.g.e(result, "result");
        result.a();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PackageManager packageManager = this.getPackageManager();
        // Stays null when there is no package manager or launch intent, and is still passed to the
        // session.
        PendingIntent sessionActivity = null;
        if (packageManager != null) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(this.getPackageName());
            if (launchIntent != null) {
                sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, 0);
            }
        }

        MediaSessionCompat session = new MediaSessionCompat(this, "MusicService", (ComponentName)null, (PendingIntent)null);
        session.a_5.g(sessionActivity);
        session.e(true);
        mediaSession = session;
        // The session token may only be set once
        MediaSessionCompat.Token token = session.c();
        if (token == null) {
            throw new IllegalArgumentException("Session token may not be null.");
        }
        if (this.k != null) {
            throw new IllegalStateException("The session token has already been set.");
        }
        this.k = token;
        this.g_3.u0(token);

        Object ignored = h.i.b.b.d1.a.a.p;
        MediaSessionCompat currentSession = mediaSession;
        if (currentSession == null) {
            n0.q.b.g.m("mediaSession");
            throw null;
        }

        mediaSessionConnector = new h.i.b.b.d1.a.a(currentSession);
        // The first access builds the player, which has to exist before the connector can be given
        // it.
        h.i.b.b.p0_2 newPlayer = (h.i.b.b.a0) this.playerLazy.getValue();
        player = newPlayer;
        h.i.b.b.d1.a.a connector = mediaSessionConnector;
        if (connector == null) {
            n0.q.b.g.m("mediaSessionConnector");
            throw null;
        }

        // The new player must be null, or its r() must equal the connector's b_3. Otherwise this
        // check fails.
        h.i.b.b.l1.b.a(newPlayer == null || newPlayer.r() == connector.b_3);
        // The previous player has to get connector.c through t before connector.j is replaced,
        // because it can't be reached once j changes.
        h.i.b.b.p0_2 previousPlayer = connector.j;
        if (previousPlayer != null) {
            previousPlayer.t(connector.c);
        }

        connector.j = newPlayer;
        if (newPlayer != null) {
            newPlayer.n(connector.c);
        }

        connector.d();
        connector.c();
    }

    @Override
    public i0.s.e.a a(String clientPackageName, int clientUid, Bundle rootHints) {
        n0.q.b.g.e(clientPackageName, "clientPackageName");
        Bundle extras = new Bundle();
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        boolean recent;
        if (rootHints != null) {
            recent = rootHints.getBoolean("android.service.media.extra.RECENT");
        } else {
            recent = false;
        }

        String rootId;
        // Root hints with the recent flag get __RECENT__. All other requests, including ones with
        // null hints, get "/".
        if (recent) {
            rootId = "__RECENT__";
        } else {
            rootId = "/";
        }

        return new i0.s.e.a(rootId, extras);
    }

    @Override
    public void onDestroy() {
        // Throws if onCreate never set mediaSession. If the player was never built, getValue below
        // builds it just to release it.
        MediaSessionCompat session = mediaSession;
        if (session == null) {
            n0.q.b.g.m("mediaSession");
            throw null;
        }

        session.e(false);
        session.a_5.a();
        h.i.c.e.a.c.x(this.scope, null, 1, null);
        ((h.i.b.b.a0)this.playerLazy.getValue()).a();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        n0.q.b.g.e(rootIntent, "rootIntent");
        super.onTaskRemoved(rootIntent);
        // Throws if onCreate has not assigned player yet.
        h.i.b.b.p0_2 currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.j(true);
        } else {
            n0.q.b.g.m("currentPlayer");
            throw null;
        }
    }
}
