/*
 * Callers branch on the two subclasses; Failure is typed Nothing, so one instance fits a
 * ReadyState of any T.
 */
package iris.api

/**
 * Result of an IrisApiClient call: the decoded value, or the exception that stopped the request
 * or its decoding.
 */
sealed class ReadyState<out T> {
    data class Success<out T>(val firmware: T) : ReadyState<T>()

    data class Failure(val exception: Exception) : ReadyState<Nothing>()
}
