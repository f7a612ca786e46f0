/*
 * Verification result for an access code, with an error message.
 */
package com.drareria.consumer.data.model.spotify

data class AccessCodeResponse(
	var verification: Boolean = false,
	var error: String = ""
)
