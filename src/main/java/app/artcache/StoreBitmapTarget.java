/*
 * A Glide target that receives a loaded bitmap and hands it to StoreBitmapCoroutine on the IO
 * dispatcher, so PNG compression and file writes stay off the thread that delivers the result. The
 * manager, file name and callback given at construction are passed through unchanged.
 */
package app.artcache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoreBitmapTarget extends CustomTarget<Bitmap> {
   public final ArtCacheManager manager;
   public final String fileName;
   public final Function1 callback;

   public StoreBitmapTarget(ArtCacheManager manager, String fileName, Function1 callback) {
      this.manager = manager;
      this.fileName = fileName;
      this.callback = callback;
   }

   /**
    * The target keeps no reference to the bitmap, so there is nothing to release when the load is
    * cleared.
    */
   @Override
   public void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      Bitmap bitmap = (Bitmap)resource;
      Intrinsics.checkNotNullParameter(bitmap, "resource");
      ArtCacheManager manager = this.manager;
      String fileName = this.fileName;
      Function1 callback = this.callback;
      Objects.requireNonNull(manager);
      // A new scope is made for each bitmap and not kept, so these writes are not tied to any
      // caller's lifecycle or cancelled with it.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StoreBitmapCoroutine(manager, fileName, bitmap, callback, null));
   }
}
