/*
 * Turns a content URI into a Bitmap for the notification builder on a coroutine. It opens the URI
 * read-only through the content resolver, decodes the bitmap from the file descriptor, closes the
 * descriptor and returns the bitmap as the result. A null result means the URI could not be
 * opened, or that BitmapFactory could not decode the data. create binds a fresh copy to the given
 * scope before invokeSuspend runs.
 */
package app.data.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.drareria.irisplayer.utils.NotificationBuilder$resolveUriAsBitmap$2",
   f = "NotificationBuilder.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ResolveUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope p$;
   public final NotificationBuilder notificationBuilder;
   public final Uri uri;

   public ResolveUriCoroutine(NotificationBuilder notificationBuilder, Uri uri, Continuation completion) {
      super(2, completion);
      this.notificationBuilder = notificationBuilder;
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      ResolveUriCoroutine coroutine = new ResolveUriCoroutine(this.notificationBuilder, this.uri, completion);
      CoroutineScope scope = (CoroutineScope)value;
      coroutine.p$ = scope;
      return (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ResolveUriCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ParcelFileDescriptor descriptor;

      try {
         // Any exception while opening is logged with the URI and gives null instead of failing
         // the coroutine.
         descriptor = this.notificationBuilder.getContext().getContentResolver().openFileDescriptor(this.uri, "r");
         if (descriptor == null) {
            return null;
         }
      } catch (Exception e) {
         StringBuilder message = new StringBuilder();
         message.append("No Image at this uri: ");
         message.append(this.uri);
         Log.e("NotificationBuilder", message.toString());
         return null;
      }

      // Decoding must come before close, because the descriptor has to stay open while it is read.
      Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
      try {
         descriptor.close();
      } catch (IOException e) {
         // A failure to close propagates out of the coroutine even though the bitmap has already
         // been decoded.
         throw rethrow(e);
      }
      return bitmap;
   }

   // Lets a checked exception propagate unchanged, as it would from Kotlin code
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
