/*
 * Mutable user profile record. Every field except emailId has a default, so each construction must
 * pass emailId.
 */
package com.drareria.consumer.model.profile

data class UserDb(
    var uId: String ="",
    // User's email_id
    var emailId: String,
    var displayName: String="",
    var isVip: Boolean = false,
    var token: String = "",
    var trackAllowance: Int = 0,
    var trackUsed: Int = 0,
    var inviteCount: Int = 0,
    var shareLink: String = "",
    var hasSignedUpForNewsletter: Boolean = false
)
