package app.common.popup;

/**
 * Shared static helpers that the screens and adapters call as AppUtils.x(...); each member is
 * written from what its callers use.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Runs the SongDao rollNextInQueue body (mark played up to the row, drop played rows). */
    public static Object rollNextInQueue(app.data.model.SongDao dao, int songId, kotlin.coroutines.Continuation continuation) {
        return app.data.model.SongDaoDefaultsKt.rollNextInQueue(dao, songId, continuation);
    }

    /** Runs the SongDao movePlayNowAsNextInQueuePlaying body. */
    public static Object movePlayNowAsNextInQueuePlaying(app.data.model.SongDao dao, int playNowSongId, int targetPosition, kotlin.coroutines.Continuation continuation) {
        return app.data.model.SongDaoDefaultsKt.movePlayNowAsNextInQueuePlaying(dao, playNowSongId, targetPosition, continuation);
    }

    /** Content uri (the app's FileProvider) of a bundled image copied to files/shareable_images. */
    public static android.net.Uri getImageUri(android.content.Context context, String fileName) {
        java.io.File file = new java.io.File(new java.io.File(context.getFilesDir(), "shareable_images"), fileName);
        return androidx.core.content.FileProvider.getUriForFile(context, context.getString(com.drareria.consumer.R.string.fileprovider), file);
    }
}
