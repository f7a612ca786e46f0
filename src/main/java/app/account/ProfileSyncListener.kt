/*
 * Copies profile fields from a realtime database snapshot onto the in-memory current user held by
 * UserSession's companion, and saves the track allowance in shared preferences. Each of the four
 * child keys is applied only when it is present in the snapshot and a current user exists. A key
 * that is absent leaves the user's value unchanged.
 */
package app.account

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.drareria.consumer.IrisApplication
import app.account.UserSession.Companion as ProfileManager

class ProfileSyncListener : ValueEventListener {
    /**
     * Cancellation changes nothing, so the current user keeps whatever values the last snapshot
     * gave it.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        // cancellation is ignored
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        ProfileManager.TAG
        "populateProfileValuesForUserId userDefault: " + ProfileManager.currentUser
        // inviteCount
        if (dataSnapshot.child("invite-count").exists()) {
            // The database returns whole numbers as Long, so the value is narrowed to Int, and a
            // non-numeric node makes the cast throw. Each invite adds five to the allowance the
            // user already holds, so three invites add 15 on this call.
            ProfileManager.currentUser?.let { userDb ->
                userDb.inviteCount =
                    (dataSnapshot.child("invite-count").value as Long).toInt()
            // update trackAllowance
            userDb.trackAllowance += userDb.inviteCount * 5

            // persist track allowance
            val trackAllowance = userDb.trackAllowance
            // The new total goes to the app-wide preferences file so it outlasts the session, and
            // apply writes it asynchronously.
            val sharedPreferences = IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES", Context.MODE_PRIVATE
            )
            sharedPreferences.edit().putInt("PREF_USER_TRACK_ALLOWANCE", trackAllowance).apply()
            }
            "populateProfileValuesForUserId inviteCount: " + dataSnapshot.child("invite-count").value
        }

        // isVip
        if (dataSnapshot.child("is-vip").exists()) {
            ProfileManager.currentUser?.let { userDb ->
                userDb.isVip = dataSnapshot.child("is-vip").value as Boolean
                // populateProfile runs only after isVip is set, so it sees the new flag. None of
                // the other keys call it.
                ProfileManager.populateProfile()
            }
            "populateProfileValuesForUserId isVip: " + dataSnapshot.child(
                "is-vip"
            ).value
        }

        // shareLink
        if (dataSnapshot.child("share-link").exists()) {
            ProfileManager.currentUser?.let { userDb ->
                userDb.shareLink =
                    dataSnapshot.child("share-link").value as String
            }
            "populateProfileValuesForUserId shareLink: " + dataSnapshot.child(
                "share-link"
            ).value
        }

        // hasSignedUpForNewsletter
        if (dataSnapshot.child("has-signed-up-for-newsletter").exists()) {
            ProfileManager.currentUser?.let { userDb ->
                userDb.hasSignedUpForNewsletter =
                    dataSnapshot.child("has-signed-up-for-newsletter").value as Boolean
            }
            "populateProfileValuesForUserId hasSignedUpForNewsletter: " + dataSnapshot.child(
                "has-signed-up-for-newsletter"
            ).value
        }
    }
}
