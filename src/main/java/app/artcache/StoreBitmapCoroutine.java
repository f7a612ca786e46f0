/*
 * Saves a bitmap as a PNG in the art cache on a coroutine. It first deletes the oldest files until
 * the folder holds fewer than five entries. It then writes the file, turns it into a content URI
 * through the FileProvider authority named by a string resource, and passes that URI to the
 * callback. create builds a fresh copy bound to the given scope before invokeSuspend runs,
 * carrying over the captured manager, name, bitmap and callback.
 */
package app.artcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import kotlin.ResultKt;

import com.drareria.consumer.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.drareria.irisplayer.providers.ArtCacheManager$storeBitmapIntoCache$1",
   f = "ArtCacheManager.kt",
   l = {},
   m = "invokeSuspend"
)
public final class StoreBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope p$;
   public final ArtCacheManager manager;
   public final String fileName;
   public final Bitmap bitmap;
   // Receives the content Uri, and is called only when the file was written without an
   // IOException.
   public final Function1 callback;

   public StoreBitmapCoroutine(ArtCacheManager manager, String fileName, Bitmap bitmap, Function1 callback, Continuation completion) {
      super(2, completion);
      this.manager = manager;
      this.fileName = fileName;
      this.bitmap = bitmap;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      StoreBitmapCoroutine coroutine = new StoreBitmapCoroutine(this.manager, this.fileName, this.bitmap, this.callback, completion);
      CoroutineScope scope = (CoroutineScope)value;
      coroutine.p$ = scope;
      return (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Resumes with Unit because the body never suspends and has no earlier result to carry.
      return ((StoreBitmapCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure.
      ResultKt.throwOnFailure(result);
      // Evict the least recently modified entries until fewer than five remain
      while (true) {
         String[] names = this.manager.dir.list();
         // A null listing, as for a missing or unreadable folder, counts as zero entries and ends
         // the loop. Example: with five files, one is deleted, the count drops to four, and the
         // new file fits under the limit.
         if ((names != null ? names.length : 0) < 5) {
            break;
         }
         // Walks the cache tree, keeps regular files, sorts them by last-modified time and takes
         // the first, which is the oldest.
         File oldest = SequencesKt.first(SequencesKt.sortedWith(SequencesKt.filter(FilesKt.walk(this.manager.dir, FileWalkDirection.TOP_DOWN), File::isFile), new LastModifiedComparator<File>()));
         oldest.delete();
      }

      // A name that matches an existing file overwrites it.
      File file = new File(this.manager.dir, this.fileName);
      try {
         try (FileOutputStream stream = new FileOutputStream(file)) {
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         }
         Context context = this.manager.context;
         Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.fileprovider), file);
         this.callback.invoke(uri);
         Log.i("ArtCacheManager", "AlbumArt stored in cache: " + uri);
      } catch (IOException e) {
         String message = e.getMessage();
         if (message != null) {
            Log.e("ArtCacheManager", message);
         }
      }
      return Unit.INSTANCE;
   }
}
