/*
 * Error payload; code defaults to an empty string, and message and retry must be given.
 */
package com.drareria.consumer.model

data class ErrorData(val code: String = "", val message: String, val retry: Boolean)
