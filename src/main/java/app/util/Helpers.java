/*
 * Exposes NavArgsHelper's buildClassMessage under the name classNameMessage, passing the class,
 * builder and message through and returning its result unchanged.
 */
package app.util;

import app.outline.NavArgsHelper;

/**
 * The navigation argument steps under the names some argument classes call them by.
 */
public final class Helpers extends NavArgsHelper {

    /** The class name followed by the message, built in the given builder. */
    public static String classNameMessage(Class<?> type, StringBuilder builder, String message) {
        return buildClassMessage(type, builder, message);
    }
}
