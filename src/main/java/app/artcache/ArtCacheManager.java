/*
 * Holds the application context and an art cache folder inside the app's files directory, with the
 * folder name taken from a string resource; the folder and any missing parents are created when
 * the manager is built.
 */
package app.artcache;

import android.content.Context;

import com.drareria.consumer.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ArtCacheManager {
   public final Context context;
   public final File dir;

   public ArtCacheManager(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      File dir = new File(context.getFilesDir(), context.getString(R.string.img_art_folder));
      dir.mkdirs();
      this.dir = dir;
   }
}
