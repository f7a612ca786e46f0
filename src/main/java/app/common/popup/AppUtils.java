/*
 * Static helpers for the app's screens and adapters, roughly in four groups. The first covers UI
 * conveniences: Snackbars, keyboard, visibility, dividers, transitions and image loading. The
 * second forwards to Kotlin standard-library functions and to suspend DAO bodies. The third builds
 * log entries and hex text for headset packets. The fourth holds small derivations such as battery
 * percent and page size. Many members are aliases of one primary method, so changing showSnackbar,
 * createDivider, createTransition, pageSize, defaultAlbumArt, getImageUri, setModelImage,
 * toLogMessage, createErrorData or createAddSongsCallback also changes their aliases. The class
 * keeps no state of its own.
 */
package app.common.popup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Set;

/**
 * Shared static helpers that the screens and adapters call as AppUtils.x(...); each member is
 * written from what its callers use.
 */
public final class AppUtils {

    /**
     * The private constructor keeps the class a namespace of static methods; it is never
     * instantiated here.
     */
    private AppUtils() {
    }

    /** kotlin.lazy(initializer) for Java callers: a synchronized lazy value. */
    public static <T> kotlin.Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        // Kotlin's default lazy mode locks on first access, so the initializer runs at most once
        // even when several threads read the value.
        return kotlin.LazyKt.lazy(initializer);
    }

    /** Shows message in a Snackbar on view; longDuration picks LENGTH_LONG over LENGTH_SHORT. */
    public static void showSnackbar(android.view.View view, String message, boolean longDuration) {
        // Snackbar.make searches up from the view for a suitable parent layout, so any view inside
        // the screen works. A view with no such parent makes make throw IllegalArgumentException.
        com.google.android.material.snackbar.Snackbar.make(view, message, longDuration ? com.google.android.material.snackbar.Snackbar.LENGTH_LONG : com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
    }

    /** Shows a message over a screen's root view (a Snackbar, as showSnackbar). */
    public static void showMessage(android.view.View view, String message, boolean longDuration) {
        showSnackbar(view, message, longDuration);
    }

    /** Shows a message about a button's action (a Snackbar anchored on the button). */
    public static void showButtonMessage(android.widget.Button button, String message, boolean longDuration) {
        showSnackbar(button, message, longDuration);
    }

    /** Opens the soft keyboard for view. */
    public static void showKeyboard(android.view.View view) {
        // getSystemService can return null, and then nothing happens. showSoftInput acts on the
        // focused editor, so the view should hold input focus. SHOW_IMPLICIT lets the system
        // decline the request.
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, String message) {
        // For example, checkState(false, "x") throws IllegalStateException with message "x". A
        // true expression returns without effect.
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The one factory of an activity's Hilt factory set, or null when the set is empty. */
    public static ViewModelProvider.Factory getActivityViewModelFactory(Set<ViewModelProvider.Factory> factories) {
        // An empty set gives null so the caller can fall back to another factory.
        if (factories.isEmpty()) {
            return null;
        }
        // Two or more factories fail here with IllegalStateException. Exactly one is returned
        // through the iterator, since a Set has no index.
        checkState(factories.size() == 1, "Expected at most one default view model factory");
        return factories.iterator().next();
    }

    /** The fragment's Hilt default view model factory, or null when it has none. */
    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        return DefaultViewModelFactories.getFragmentFactory(fragment);
    }

    /** Runs the SongDao rollNextInQueue body (mark played up to the row, drop played rows). */
    public static Object rollNextInQueue(app.data.model.SongDao dao, int songId, kotlin.coroutines.Continuation continuation) {
        // The Object result follows Kotlin's suspend convention: it is either the finished value
        // or the coroutine-suspended marker. In the second case the given continuation is resumed
        // later, so a Java caller returns this value unchanged.
        return app.data.model.SongDaoDefaultsKt.rollNextInQueue(dao, songId, continuation);
    }

    /** Runs the SongDao movePlayNowAsNextInQueuePlaying body. */
    public static Object movePlayNowAsNextInQueuePlaying(app.data.model.SongDao dao, int playNowSongId, int targetPosition, kotlin.coroutines.Continuation continuation) {
        return app.data.model.SongDaoDefaultsKt.movePlayNowAsNextInQueuePlaying(dao, playNowSongId, targetPosition, continuation);
    }

    /** Converts density-independent pixels to whole pixels with the system display density. */
    public static int dpToPx(int dp) {
        // Uses the system Resources, so no context configuration applies. Math.round gives whole
        // pixels: 16 dp at density 2.75 is 44 px, and 3 dp at density 1.5 is 4.5, rounded to 5.
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /** dp converted to whole pixels with the display density. */
    public static int dp(int dp) {
        return dpToPx(dp);
    }

    /** Shows the view when visible is true, otherwise removes it from the layout (GONE). */
    public static void setVisible(android.view.View view, boolean visible) {
        // GONE frees the view's space, unlike INVISIBLE, so sibling views move when this toggles.
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view returns a null window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard shown for the view's window (the same as hideKeyboard). */
    public static void hideSoftInput(android.view.View view) {
        hideKeyboard(view);
    }

    /** Sets a seek bar to a 0..1 value, scaled to the bar's max. */
    public static void setSeekBarProgress(android.widget.SeekBar seekBar, float value) {
        // For example, 0.25 on a bar with max 200 gives progress 50, and 0.333 on max 100 gives
        // 33.
        seekBar.setProgress(Math.round(value * seekBar.getMax()));
    }

    /** 20 rows a page for every paged list, whatever the query (pageSize, getPageSize, pageSizeFor and pageSizeOf). */
    public static int pageSize(String[] query) {
        // Changing this one constant changes the page size for every caller, including the three
        // aliases below.
        return 20;
    }

    /** Same as pageSize. */
    public static int getPageSize(String[] query) {
        return pageSize(query);
    }

    /** Same as pageSize. */
    public static int pageSizeFor(String[] query) {
        return pageSize(query);
    }

    /** Same as pageSize. */
    public static int pageSizeOf(String[] query) {
        return pageSize(query);
    }

    /** kotlin.collections.ArraysKt.sliceArray: the elements of the index range as a new array. */
    public static String[] sliceArray(String[] array, kotlin.ranges.IntRange indices) {
        // The IntRange is inclusive at both ends. Indices 1..2 of {"a","b","c","d"} give
        // {"b","c"}, and an index outside the array throws IndexOutOfBoundsException.
        return kotlin.collections.ArraysKt.sliceArray(array, indices);
    }

    /** The MediaStore album-art URI of the album id, or the placeholder art when there is no id. */
    public static android.net.Uri uriAlbumArtOrPlaceHolder(android.content.Context context, String albumId) {
        // A null id gives the asset placeholder.
        if (albumId == null) {
            return android.net.Uri.parse(defaultAlbumArt());
        }
        return android.content.ContentUris.withAppendedId(android.net.Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
    }

    /** The placeholder album art bundled in the assets. */
    public static String defaultAlbumArt() {
        return "file:///android_asset/placeholder.png";
    }

    /** kotlin.io.CloseableKt.closeFinally: closes, adding a close failure to the cause when there is one. */
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        // With a null cause, a failure to close propagates as it is. With a cause, the close
        // failure is added to it as suppressed. A null closeable is left alone.
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** kotlin.collections.CollectionsKt.sortWith: sorts the list in place. */
    public static <T> void sortWith(java.util.List<T> list, java.util.Comparator<? super T> comparator) {
        // The list is sorted in place, so it must be a mutable list.
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }

    /** kotlin.collections.ArraysKt.indexOf: the first index of the element, or -1. */
    public static int indexOf(Object[] array, Object element) {
        // Compares with equals, so a null element finds the first null slot; no match gives -1.
        return kotlin.collections.ArraysKt.indexOf(array, element);
    }

    /** kotlin.comparisons.ComparisonsKt.compareValues: nulls first, then natural order. */
    public static <T extends Comparable<?>> int compareNullable(T a, T b) {
        // For example, compareNullable(null, "a") is negative, and compareNullable(2, 10) is
        // negative because Integer compares numerically.
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    /** The image shown for a Spotify item that has no image of its own (the placeholder art). */
    public static String getDefaultImageUrl() {
        return defaultAlbumArt();
    }

    /** kotlin.reflect.full.KClasses.getMemberProperties of the class, as a list. */
    public static java.util.ArrayList getMemberProperties(kotlin.reflect.KClass<?> kclass) {
        // The properties are copied into a new ArrayList, so callers may add or remove entries
        // without touching the reflection result.
        return new java.util.ArrayList<>(kotlin.reflect.full.KClasses.getMemberProperties(kclass));
    }

    /** A one-song list (kotlin.collections.CollectionsKt.listOf). */
    public static <T> java.util.List<T> asSongList(T song) {
        // listOf of one element gives a read-only list, so adding to it throws
        // UnsupportedOperationException.
        return kotlin.collections.CollectionsKt.listOf(song);
    }

    /** Content uri (the app's FileProvider) of a bundled image copied to files/shareable_images. */
    public static android.net.Uri getImageUri(android.content.Context context, String fileName) {
        // The path is files/shareable_images/<fileName> in app-private storage.
        java.io.File file = new java.io.File(new java.io.File(context.getFilesDir(), "shareable_images"), fileName);
        // getUriForFile throws IllegalArgumentException when that folder is not among the
        // provider's configured paths. The authority string must match the provider declared in
        // the manifest.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getString(com.drareria.consumer.R.string.fileprovider), file);
    }

    /** Writes a packet's description to the debug log. */
    public static void logPacket(app.iris.packet.Packet packet) {
        // logPacket and logBytes both write under the tag IrisPacket at debug level, so one logcat
        // filter shows both.
        android.util.Log.d("IrisPacket", describePacket(packet));
    }

    /** Writes raw frame bytes to the debug log as hex. */
    public static void logBytes(byte[] bytes) {
        android.util.Log.d("IrisPacket", formatBytes(bytes));
    }

    /** A log entry for a packet: its vendor, command and name, with the payload's value as details. */
    public static app.iris.log.LogMessage toLogMessage(app.iris.packet.Packet packet, app.iris.log.LogType type, app.iris.log.LogStatus status) {
        // A packet without a payload gets empty details rather than null.
        String details = packet.payload != null ? packet.payload.value() : "";
        return new app.iris.log.LogMessage(type, describePacket(packet), status, details, 0L, 16);
    }

    /** Same as {@link #toLogMessage}, for a packet being sent. */
    public static app.iris.log.LogMessage createLogEntry(app.iris.packet.Packet packet, app.iris.log.LogType type, app.iris.log.LogStatus status) {
        return toLogMessage(packet, type, status);
    }

    /** An INFO log entry with the given status, stamped now. */
    public static app.iris.log.LogMessage createLogMessage(String message, app.iris.log.LogStatus status) {
        // Unlike toLogMessage, the details here are null rather than an empty string.
        return new app.iris.log.LogMessage(app.iris.log.LogType.INFO, message, status, null, 0L, 24);
    }

    /** A Bluetooth event log entry; mask bit 2 makes the details the message itself. */
    public static app.iris.log.LogMessage createInfo(String message, String details, int mask) {
        // For example, mask 2 or 3 passes 28 and mask 0 or 1 passes 20. The status of these
        // entries is always null.
        return new app.iris.log.LogMessage(app.iris.log.LogType.BT, message, null, details, 0L, (mask & 2) != 0 ? 28 : 20);
    }

    /** A Bluetooth error log entry with the given status. */
    public static app.iris.log.LogMessage createError(String message, app.iris.log.LogStatus status) {
        // Same BT type as createInfo, but with a status and with null details.
        return new app.iris.log.LogMessage(app.iris.log.LogType.BT, message, status, null, 0L, 24);
    }

    /** The name of an RWCP client state. */
    public static String stateLabel(int state) {
        // Values outside 0..3, negatives included, fall to UNKNOWN.
        switch (state) {
            case 0: return "LISTEN";
            case 1: return "SYN_SENT";
            case 2: return "ESTABLISHED";
            case 3: return "CLOSING";
            default: return "UNKNOWN";
        }
    }

    /** Bytes as upper-case hex pairs separated by spaces, e.g. "0A 01 FF". */
    public static String formatBytes(byte[] bytes) {
        // An empty array gives an empty string. The space goes before every pair except the first,
        // so the text never ends with a space.
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(app.iris.hex.HexFormatter.INSTANCE.invoke(b));
        }
        return builder.toString();
    }

    /** A code byte as hex, e.g. "0x12". */
    public static String formatCode(int code) {
        return "0x" + app.iris.hex.HexFormatter.INSTANCE.invoke(code);
    }

    /** A field value as text. */
    public static String formatValue(Object value) {
        // String.valueOf turns null into the text "null" rather than throwing.
        return String.valueOf(value);
    }

    /** Scan filters that match only devices advertising the given service. */
    public static java.util.List<android.bluetooth.le.ScanFilter> createScanFilters(android.os.ParcelUuid serviceUuid) {
        // singletonList is fixed-size, so callers cannot add further filters to the returned list.
        return java.util.Collections.singletonList(new android.bluetooth.le.ScanFilter.Builder().setServiceUuid(serviceUuid).build());
    }

    /** "000A 0302 Get battery level": vendor, command and its name from the vendor's table. */
    private static String describePacket(app.iris.packet.Packet packet) {
        java.util.Map<Integer, String> names = packet.command == 21 ? app.iris.CommandTables.dspCommandNames : app.iris.CommandTables.commandNames;
        String name = names.get(packet.length);
        // %04X pads each value to four upper-case hex digits, so 10 becomes 000A. A missing name
        // still leaves the space before it, giving a trailing space.
        return String.format("%04X %04X %s", packet.command, packet.length, name != null ? name : "");
    }

    /** The content uri of a bundled shareable image (the same as getImageUri). */
    public static android.net.Uri getUriForShareable(android.content.Context context, String fileName) {
        return getImageUri(context, fileName);
    }

    /** Shows the picture of the headphone variant (the plain headphones picture for every variant). */
    public static void setModelImage(android.widget.ImageView imageView, app.device.ble.DeviceVariant variant) {
        imageView.setImageResource(com.drareria.consumer.R.drawable.ic_headphones);
    }

    /** Shows the picture of the headphone variant (the same as setModelImage). */
    public static void setHeadphoneImage(android.widget.ImageView imageView, app.device.ble.DeviceVariant variant) {
        setModelImage(imageView, variant);
    }

    /**
     * The battery charge in percent from the headset's voltage in millivolts: 3300 mV and below is
     * 0 %, 4200 mV and above 100 %, linear in between.
     */
    public static int batteryPercent(app.device.ble.IrisState state) {
        // Float division keeps the fraction before rounding: 3750 mV gives 450 × 100 / 900 = 50,
        // and 4000 mV gives 77.8, rounded to 78.
        int percent = Math.round((state.battery - 3300) * 100f / (4200 - 3300));
        // The clamp handles readings outside the range: 3000 mV computes -33 and becomes 0, and
        // 4500 mV computes 133 and becomes 100.
        return Math.max(0, Math.min(100, percent));
    }

    /** Loads the album's art (or the placeholder when albumId is null) into the image view. */
    public static void loadAlbumArt(android.content.Context context, String albumId, android.widget.ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle. A context belonging to a
        // destroyed activity makes Glide throw IllegalArgumentException.
        com.bumptech.glide.Glide.with(context).load(uriAlbumArtOrPlaceHolder(context, albumId)).into(imageView);
    }

    /** Shows an error message over the progress area (a Snackbar on that view). */
    public static void showErrorInProgress(android.view.View progressView, String message, boolean longDuration) {
        showSnackbar(progressView, message, longDuration);
    }

    /** Loads the image at the url (or the placeholder art when there is none) into the image view with Glide. */
    public static void loadImage(android.content.Context context, String url, android.widget.ImageView imageView) {
        // A null url loads the asset placeholder, so the view shows art instead of being cleared.
        com.bumptech.glide.Glide.with(context).load(url != null ? url : defaultAlbumArt()).into(imageView);
    }

    /** Same as loadImage, for a small list thumbnail. */
    public static void loadThumbnail(android.content.Context context, String url, android.widget.ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /** Loads a playlist's cover (a web or content address) into the image view with Glide. */
    public static void loadPlaylistImage(android.content.Context context, String url, android.widget.ImageView imageView) {
        // Unlike loadImage, the url is passed as it is, with no placeholder in place of null.
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    /** The fade the library screens use as their enter and exit transition. */
    public static androidx.transition.Transition createTransition(android.content.Context context) {
        // Each call returns a new transition object, so no two screens share one instance.
        return new androidx.transition.Fade();
    }

    /** The slide the music library screen uses as its enter and exit transition. */
    public static androidx.transition.Transition slideTransition(android.content.Context context) {
        // Slide's default edge is the bottom, so views enter from and leave toward the bottom of
        // the scene.
        return new androidx.transition.Slide();
    }

    /** The enter/exit transition of the full-screen dialogs: a fade. */
    public static androidx.transition.Transition createDialogTransition(android.content.Context context) {
        return new androidx.transition.Fade();
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the failure a coroutine resumed with. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A vertical list divider drawn in the given colour (its drawable's alpha can be changed). */
    public static androidx.recyclerview.widget.DividerItemDecoration createDivider(android.content.Context context, int colorRes) {
        // A vertical DividerItemDecoration draws one line between consecutive items and takes the
        // line's thickness from its drawable's intrinsic height.
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        android.graphics.drawable.GradientDrawable line = new android.graphics.drawable.GradientDrawable();
        line.setColor(androidx.core.content.ContextCompat.getColor(context, colorRes));
        // setSize gives the drawable that intrinsic height: 1 dp in whole pixels, for example 3 px
        // at density 3.
        line.setSize(1, dpToPx(1));
        divider.setDrawable(line);
        return divider;
    }

    /** The divider of the search result lists (as createDivider). */
    public static androidx.recyclerview.widget.DividerItemDecoration dividerDecoration(android.content.Context context, int colorRes) {
        return createDivider(context, colorRes);
    }

    /** The transition of the shared elements the search results page opens with. */
    public static androidx.transition.Transition sharedElementTransition(android.content.Context context) {
        // ChangeBounds animates the shared views' position and size between their layouts in the
        // two screens.
        return new androidx.transition.ChangeBounds();
    }

    /** The fade the search result pages enter with (as createTransition). */
    public static androidx.transition.Transition getFragmentTransition(android.content.Context context) {
        return createTransition(context);
    }

    /** The divider of the search result lists (as createDivider). */
    public static androidx.recyclerview.widget.DividerItemDecoration getDivider(android.content.Context context, int colorRes) {
        return createDivider(context, colorRes);
    }

    /** ErrorData for a failed request: offline gives the no-network message with retry; else the cause's message. */
    public static com.drareria.consumer.model.ErrorData createErrorData(Boolean connected, Throwable cause) {
        // Only an explicit false counts as offline. A null, meaning connectivity is unknown, falls
        // through to the cause's message.
        if (connected != null && !connected) {
            return new com.drareria.consumer.model.ErrorData("", com.drareria.consumer.IrisApplication.Companion.getApplicationContext().getString(com.drareria.consumer.R.string.no_network_connection), true);
        }
        // A null cause, or a cause without a message, gives an empty message. Only the offline
        // case above passes true as the third argument.
        String message = cause != null && cause.getMessage() != null ? cause.getMessage() : "";
        return new com.drareria.consumer.model.ErrorData("", message, false);
    }

    /** The same as createErrorData. */
    public static com.drareria.consumer.model.ErrorData buildErrorData(Boolean connected, Throwable cause) {
        return createErrorData(connected, cause);
    }

    /** Runs the SongDao2 addSongsToPlaylist body (inside SongDao3's transaction). */
    public static Object addSongsToPlaylist(app.playlist.db.SongDao3 dao, android.content.Context context, int playlistId, java.util.List<? extends app.data.model.SongColumns> songs, kotlin.coroutines.Continuation continuation) {
        return app.playlist.db.SongDao2DefaultsKt.addSongsToPlaylist(dao, playlistId, songs, continuation);
    }

    /** Runs the SongDao2 insertPlaylist body (inside SongDao3's transaction). */
    public static Object insertPlaylist(app.playlist.db.SongDao3 dao, String name, java.util.List<? extends app.data.model.SongColumns> songs, kotlin.coroutines.Continuation continuation) {
        return app.playlist.db.SongDao2DefaultsKt.insertPlaylist(dao, name, songs, continuation);
    }

    /** Runs the SongDao2 removeSongFromPlaylist body (inside SongDao3's transaction). */
    public static Object removeSongFromPlaylist(app.playlist.db.SongDao3 dao, android.content.Context context, int playlistId, int position, int rowId, kotlin.coroutines.Continuation continuation) {
        return app.playlist.db.SongDao2DefaultsKt.removeSongFromPlaylist(dao, playlistId, rowId, continuation);
    }

    /** Runs the SongDao2 updateSong body (inside SongDao3's transaction). */
    public static void updateSong(app.playlist.db.SongDao3 dao, int playlistId, app.data.model.SongColumns song) {
        // __db is the DAO's database field, so this body receives the database rather than the
        // DAO. Like reorderQueue, it is not a suspend call and blocks the calling thread until it
        // returns.
        app.playlist.db.SongDao2DefaultsKt.updateSong(dao.__db, playlistId, song);
    }

    /** Runs the SongDao2 reorderQueue body (inside SongDao3's transaction). */
    public static void reorderQueue(app.playlist.db.SongDao3 dao, int playlistId, int plPos) {
        app.playlist.db.SongDao2DefaultsKt.reorderQueue(dao, playlistId, plPos);
    }

    /** The callback a screen runs after a song is added to a playlist: shows the song-added dialog on fragmentManager. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> createAddSongsCallback(androidx.fragment.app.FragmentManager fragmentManager) {
        // Each call creates a new callback object that keeps the given fragmentManager until the
        // callback is dropped.
        return new app.utils.SongAddedAction(fragmentManager);
    }

    /** The same as createAddSongsCallback. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> addSongCallback(androidx.fragment.app.FragmentManager fragmentManager) {
        return createAddSongsCallback(fragmentManager);
    }

    /** The same as createAddSongsCallback. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> getAddModeCallback(androidx.fragment.app.FragmentManager fragmentManager) {
        return createAddSongsCallback(fragmentManager);
    }
}
