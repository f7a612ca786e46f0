/*
 * Small bundle and string steps for the navigation argument classes. One is a containsKey check
 * that first sets the class loader; the others build messages from a class name or a value joined
 * to fixed text. Several methods only call another and return its result.
 */
package app.outline;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared string and bundle steps of the generated navigation argument classes, written from what
 * their callers use.
 */
public class NavArgsHelper {

    /**
     * Checks the bundle is non-null, sets the class loader of the args class on it and tells
     * whether it holds the key.
     */
    public static boolean hasArgument(Bundle bundle, String paramName, Class<?> argsClass, String key) {
        // Throws when bundle is null, with paramName in the message, before the bundle is touched.
        Intrinsics.checkNotNullParameter(bundle, paramName);
        // Set before the key lookup, so that values of the args class's own Parcelable or
        // Serializable types can be read back.
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    /** The class name followed by the message, built in the given builder. */
    public static String buildClassMessage(Class<?> type, StringBuilder builder, String message) {
        // Appends to whatever the builder already holds, so the returned string also includes that
        // earlier text.
        builder.append(type.getName());
        builder.append(message);
        return builder.toString();
    }

    /** Same as {@link #buildClassMessage}. */
    public static String unsupportedTypeMessage(Class<?> type, StringBuilder builder, String message) {
        return buildClassMessage(type, builder, message);
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the value and the closing text and returns the whole string. */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Same as {@link #appendAndBuild}. */
    public static String finish(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    /** The text followed by the number, e.g. "Connection error 133". */
    public static String formatMessage(String start, int value) {
        // The int goes through append(Object), so it is boxed and written in decimal; the empty
        // end adds nothing.
        return appendAndBuild(newBuilder(start), value, "");
    }

    /** A builder holding both texts. */
    public static StringBuilder joinMessage(String start, String next) {
        return newBuilder(start).append(next);
    }
}
