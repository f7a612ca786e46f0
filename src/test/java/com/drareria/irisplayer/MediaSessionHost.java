/*
 * Robolectric shadows, registered through @Config, that join MediaSession, MediaController and
 * TransportControls within one process. A session joins the static live list when a callback is
 * set and leaves it on release. Controllers and transport controls find their session by comparing
 * the controller's token with each live session's token, then post the call to that session's
 * handler. Metadata changes are posted on the main looper to the callbacks of every live
 * controller bound to the session. Both live lists are static, so an unreleased session stays
 * findable after its test.
 */
package com.drareria.irisplayer;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host part: on a device the system's media session service joins a MediaController to the
 * MediaSession its token names; Robolectric's controllers and transport controls only record
 * calls. These shadows join them in-process: transport controls reach the session's callback on
 * the session's handler, controllers read the session's metadata and session activity and hear
 * its metadata changes, and media keys reach the session's callback.
 */
public final class MediaSessionHost {
    private MediaSessionHost() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        static final List<Session> live = new CopyOnWriteArrayList<>();

        @RealObject MediaSession real;
        MediaSession.Callback callback;
        Handler handler;
        /**
         * volatile makes the latest value visible when a controller reads it from another thread.
         */
        volatile MediaMetadata metadata;
        PendingIntent activity;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // the session's own part too: the callback's default media-button handling needs it
            org.robolectric.util.reflector.Reflector.reflector(Real.class, real).setCallback(callback, handler);
            this.callback = callback;
            // The contains check keeps repeated setCallback calls from adding the same session
            // twice.
            if (!live.contains(this)) live.add(this);
            // With no handler given, calls go to the main looper, so dispatch always has a handler
            // after setCallback.
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            for (Controller c : Controller.live) {
                if (c.session() == this) {
                    // Each callback is notified on the main looper, whatever handler it was
                    // registered with.
                    for (MediaController.Callback cb : c.getCallbacks()) {
                        new Handler(Looper.getMainLooper()).post(() -> cb.onMetadataChanged(metadata));
                    }
                }
            }
        }

        @Implementation
        protected void setSessionActivity(PendingIntent activity) {
            this.activity = activity;
        }

        @Implementation
        protected void release() {
            // After release, of() no longer finds this session, so controllers fall back to the
            // recorded values of their own shadow.
            live.remove(this);
        }

        /**
         * A linear search by token equality; it returns null when no live session matches.
         */
        static Session of(MediaSession.Token token) {
            for (Session s : live) {
                if (s.real.getSessionToken().equals(token)) return s;
            }
            return null;
        }

        void dispatch(java.util.function.Consumer<MediaSession.Callback> call) {
            // Does nothing while no callback is set, for example after setCallback(null).
            if (callback != null) handler.post(() -> call.accept(callback));
        }
    }

    @ForType(MediaSession.class)
    interface Real {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        static final List<Controller> live = new CopyOnWriteArrayList<>();

        @RealObject MediaController real;

        @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            // super records the callback so getCallbacks returns it when metadata changes.
            super.registerCallback(callback, handler);
            if (!live.contains(this)) live.add(this);
        }

        Session session() {
            return Session.of(real.getSessionToken());
        }

        @Implementation
        protected MediaMetadata getMetadata() {
            Session s = session();
            // Falls back to the shadow's own metadata when no live session matches the token.
            return s != null ? s.metadata : super.getMetadata();
        }

        /** The system hands a media key to the session's callback as a media-button intent. */
        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent key) {
            Session s = session();
            if (s == null) return false;
            // The key is wrapped in an ACTION_MEDIA_BUTTON intent under EXTRA_KEY_EVENT. The
            // method returns true once the call is posted, and false with no session.
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key);
            s.dispatch(cb -> cb.onMediaButtonEvent(button));
            return true;
        }

        @Implementation
        protected PendingIntent getSessionActivity() {
            Session s = session();
            return s != null ? s.activity : super.getSessionActivity();
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport extends ShadowTransportControls {
        @RealObject MediaController.TransportControls controls;

        private Session session() {
            // TransportControls is an inner class of MediaController, and this$0 holds the
            // controller that encloses it.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            return Session.of(controller.getSessionToken());
        }

        private void dispatch(java.util.function.Consumer<MediaSession.Callback> call) {
            Session s = session();
            if (s != null) s.dispatch(call);
        }

        @Implementation
        protected void play() {
            // Each override first calls super so the calls are still recorded, then forwards to
            // the session's callback.
            super.play();
            dispatch(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            super.pause();
            dispatch(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            super.stop();
            dispatch(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void skipToNext() {
            super.skipToNext();
            dispatch(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            super.skipToPrevious();
            dispatch(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void seekTo(long pos) {
            super.seekTo(pos);
            // The lambda captures pos, so the callback receives the requested position.
            dispatch(cb -> cb.onSeekTo(pos));
        }
    }
}
