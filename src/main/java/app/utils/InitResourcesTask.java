/*
 * Coroutine body that copies bundled image assets into a shareable_images folder under the app's
 * files directory, so they can be used as ordinary files. It handles three fixed names plus the
 * five from ImageFileNames and skips any file already present, so repeat runs copy only what is
 * missing. invoke builds a new task for the given scope and runs it directly, while create builds
 * one without running it. A failed copy is printed and the loop moves on to the next name.
 */
package app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.drareria.consumer.utils.InitResources$Companion$init$1", f = "InitResources.kt", l = {}, m = "invokeSuspend")
public final class InitResourcesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context context;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        InitResourcesTask init_resources_task = new InitResourcesTask(this.context, completion);
        init_resources_task.scope = (CoroutineScope) scope;
        // The value from invokeSuspend is discarded, and invoke always returns Unit.
        init_resources_task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        File imagesDir = new File(context.getFilesDir(), "shareable_images");
        // Copies each bundled image from the assets into the files dir unless it is already there.
        for (String fileName : ArraysKt.asList(new String[]{"player_share_img.jpg", "placeholder.png", "iris_social_share_image.jpg", ImageFileNames.imageFiles[0], ImageFileNames.imageFiles[1], ImageFileNames.imageFiles[2], ImageFileNames.imageFiles[3], ImageFileNames.imageFiles[4]})) {
            File targetFile = new File(imagesDir, fileName);
            // Existence alone decides: an existing file is never compared with the asset or
            // refreshed.
            if (!targetFile.exists()) {
                AssetManager assets = context.getAssets();
                Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                try {
                    // openFd throws an IOException for an asset it cannot open. The catch below
                    // handles that for this file only.
                    AssetFileDescriptor openFd = assets.openFd(fileName);
                    File parentFile = targetFile.getParentFile();
                    // The directory must exist before createNewFile, which fails when the parent
                    // folder is missing. mkdirs does no harm when it already exists.
                    parentFile.mkdirs();
                    targetFile.createNewFile();
                    Intrinsics.checkNotNullParameter(openFd, "src");
                    FileInputStream inputStream = new FileInputStream(openFd.getFileDescriptor());
                    FileChannel inputChannel = inputStream.getChannel();
                    Intrinsics.checkNotNullExpressionValue(inputChannel, "FileInputStream(src.fileDescriptor).channel");
                    FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                    FileChannel outputChannel = fileOutputStream.getChannel();
                    Intrinsics.checkNotNullExpressionValue(outputChannel, "FileOutputStream(dst).channel");
                    try {
                        // The descriptor can cover a larger file holding many assets, so the copy
                        // starts at the asset's offset and stops after its length rather than
                        // reading the whole file.
                        inputChannel.transferTo(openFd.getStartOffset(), openFd.getLength(), outputChannel);
                    } finally {
                        // Both channels are closed even when the transfer throws.
                        inputChannel.close();
                        outputChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public InitResourcesTask(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        InitResourcesTask init_resources_task = new InitResourcesTask(this.context, completion);
        init_resources_task.scope = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) init_resources_task;
    }
}
