/*
 * Coroutine body that inserts a new playlist row with the entered name, then hands its id to the
 * playlist-chosen callback so the held songs go into the new playlist. PlaylistNameListener
 * launches it, and invoke builds a fresh copy through create and runs invokeSuspend on that copy.
 * The id travels through the shared LongRef, which the listener creates with 0 and this task
 * overwrites.
 */
package app.utils;

import app.common.popup.AppUtils;
import app.data.model.PlaylistDb;
import app.playlist.db.PlaylistDao;
import app.playlist.db.PlaylistDaoImpl;

import com.drareria.consumer.db.IrisClientRoomDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.drareria.consumer.utils.UtilsKt$showPlaylistChooserDialog$1$1$onCreate$1$onCreate$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class CreatePlaylistTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final PlaylistNameListener listener;
    public final Ref.LongRef playlistIdRef;
    public final String playlistName;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Running a copy leaves this instance's scope untouched.
        return ((CreatePlaylistTask) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        Ref.LongRef longRef = this.playlistIdRef;
        // The database is reached through the context held by the PlaylistChooserAction that
        // started the flow.
        PlaylistDao playlistDao = IrisClientRoomDatabase.Companion.get(this.listener.saveCallback.host.context).playlistDao();
        PlaylistDb playlistDb = new PlaylistDb(0, this.playlistName, false, true, 0);
        // This runs on the IO dispatcher chosen by the listener and waits for the inserted row id.
        longRef.element = ((PlaylistDaoImpl) playlistDao).insertPlaylist(playlistDb);
        // The long row id is narrowed to int, so ids above Integer.MAX_VALUE would wrap.
        // onPlaylistChosen then runs on this same background thread.
        this.listener.saveCallback.onPlaylistChosen((int) this.playlistIdRef.element);

        return Unit.INSTANCE;
    }

    public CreatePlaylistTask(PlaylistNameListener playlistNameListener, Ref.LongRef longRef, String playlistName, Continuation continuation) {
        super(2, continuation);
        this.listener = playlistNameListener;
        this.playlistIdRef = longRef;
        this.playlistName = playlistName;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        CreatePlaylistTask createPlaylistTask = new CreatePlaylistTask(this.listener, this.playlistIdRef, this.playlistName, completion);
        createPlaylistTask.scope = (CoroutineScope) scope;
        return (Continuation) createPlaylistTask;
    }
}
