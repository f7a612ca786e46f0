/*
 * Holds one process-wide session in the companion object: the Firebase Auth sign-in, the cached ID
 * token, the signed-in user's profile and that user's track allowance. A sign-in path ends in
 * fetchIdToken, which stores the token in userId. populateProfile builds currentUser, reads the
 * stored profile under profiles/<uid> once and then watches invite-count for changes. After every
 * recomputation the allowance is written to shared preferences. The companion's init block sets up
 * Remote Config and the database before any member runs.
 */
package app.account

import android.content.Context
import android.os.Bundle

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.R
import com.drareria.consumer.model.profile.UserDb

/**
 * All state and behaviour live in the companion, so callers use these members statically and share
 * one session.
 */
class UserSession {

    /**
     * Used by signInWithEmailLink: onSuccess runs after the profile is populated, and onFailure
     * gets the task exception's message, which can be null.
     */
    interface AuthCallback {
        fun onSuccess()

        fun onFailure(message: String?)
    }

    companion object {

        // Keeps the sign-in callbacks from being duplicated while an ID token is being fetched
        var signingIn: Boolean = false

        /**
         * Reads whatever value Remote Config has active at call time; fetchAndActivate in init
         * runs asynchronously, so early calls can see the default instead of the fetched value.
         */
        fun getOrderHeadphonesUrl(): String{
            var value = remoteConfig.getString("orderHeadphonesURL")
            return value
        }

        /**
         * Returns at once while a token fetch is pending. A signed-in non-anonymous user is kept
         * and only gets its token fetched; with no user or an anonymous one, a new anonymous
         * sign-in runs and its user's token is fetched.
         */
        fun signInAnonymously() {
            if(signingIn)
                return

            val currentUser = auth.currentUser
            if( currentUser!=null && !currentUser.isAnonymous) {
                fetchIdToken(currentUser)
                return
            }

            val signInTask = auth.signInAnonymously()

            signInTask.continueWith {
                val user = it.result!!.user!!
                fetchIdToken(user)
            }
        }


        fun signInWithEmailLink(emailId: String, deepLink:String, callback: AuthCallback) {
            // The profile is populated before onSuccess so the callback can already read
            // currentUser; the login analytics event is logged after the callback returns.
            auth.signInWithEmailLink(emailId, deepLink).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    populateProfile()
                    callback.onSuccess()

                    val bundle = Bundle()
                    bundle.putString("email", emailId)
                    AnalyticsTracker.analytics.logEvent("login", bundle)
                }
                else {
                    callback.onFailure(task.exception?.message)
                }
            }
        }

        /**
         * The settings make the emailed link open in this app's package, through the dynamic link
         * domain from resources, with install allowed and the given minimum version; the returned
         * task completes when the email has been sent.
         */
        fun sendSignInLink(emailId: String):Task<Void?> {
            var pair = auth.sendSignInLinkToEmail(emailId, ActionCodeSettings.newBuilder()
            .setUrl("https://app.example/signup")
            .setDynamicLinkDomain(IrisApplication.getApplicationContext().getString(R.string.DYNAMIC_LINK_DOMAIN))
            .setHandleCodeInApp(true)
            .setAndroidPackageName(
                IrisApplication.instance.getPackageName(),
                true,
                "12"
            )
                .build())

            return pair
        }



        /**
         * Recomputes from scratch, so a VIP with 3 invites gets 100 + 3 * 5 = 115; a null isVip
         * counts as non-VIP, and nothing happens while currentUser is null.
         */
        fun updateTrackAllowance() {
            currentUser?.let { user ->
                // 50 (100 for VIP) plus invite count * 5
                var allowance = (if(user.isVip != null && user.isVip!!) 100 else 50) + user.inviteCount * 5
                user.trackAllowance = allowance

                val sharedPref = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putInt("PREF_USER_TRACK_ALLOWANCE", allowance)
                    apply()
                }
            }
        }


        /**
         * Does nothing when Firebase has no user. If the stored recent email equals the demo
         * address, a fixed profile is used and the database is skipped. An anonymous user clears
         * currentUser. Any other user gets the VIP flag from preferences, and then the profile
         * read, the allowance and the invite listener are set up.
         */
        fun populateProfile() {
            auth.currentUser?.let { user ->
                val sharedPref = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                var email: String = sharedPref.getString("PREF_RECENT_USER_EMAIL_ID", "")!!

                if(email == "playstore@demo.example") {
                    currentUser = UserDb("12345", "playstore@demo.example", isVip = false)
                }
                else {
                    currentUser = if (!user.isAnonymous) {
                        UserDb(user.uid, user.email!!,
                            isVip = sharedPref.getBoolean("PREF_IS_VIP", false)
                        )
                    }
                    else {
                        null
                    }

                    if (!user.isAnonymous) {
                        // The read is asynchronous, so updateTrackAllowance first computes with
                        // the inviteCount the new UserDb starts with, and the read later
                        // overwrites both values with the stored count.
                        populateProfileValuesForUserId(user.uid)
                        updateTrackAllowance()
                        listenForInviteCount(user.uid)
                    }
                }
            }

        }

        fun listenForInviteCount(uId:String) {
            val childEventListener = object : ChildEventListener {
                override fun onCancelled(error: DatabaseError) {
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                }

                // Applies only the difference, so a change from 3 to 5 invites adds (5 - 3) * 5 =
                // 10 to the current allowance. inviteCount has to be updated after the allowance,
                // because the difference reads the old value.
                override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                    when {
                        "invite-count" == snapshot.key && currentUser != null -> {
                            // Whole numbers come back from the database as Long
                            var inviteCount = (snapshot.value as Number).toInt()
                            currentUser!!.trackAllowance += (inviteCount - currentUser!!.inviteCount) * 5
                            val sharedPref = IrisApplication.getApplicationContext()
                                .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                            with(sharedPref.edit()) {
                                putInt("PREF_USER_TRACK_ALLOWANCE", currentUser!!.trackAllowance)
                                apply()
                            }
                            currentUser!!.inviteCount = inviteCount
                        }
                    }
                }

                override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                }

                override fun onChildRemoved(snapshot: DataSnapshot) {

                }
            };

            // The listener stays attached to profiles/<uid>. The first appearance of invite-count
            // reaches onChildAdded, which ignores it.
            databaseReference.child(uId).addChildEventListener(childEventListener)
        }


        /**
         * Fetches the ID token of the given user and keeps it in [userId].
         */
        fun fetchIdToken(user: FirebaseUser) {
            // Set before the request and cleared in the completion handler whether or not the
            // request succeeds, so a failed fetch does not block later sign-ins.
            signingIn = true

            // false reuses the cached token unless it has expired; on failure userId keeps its
            // previous value.
            user.getIdToken(false).addOnCompleteListener { task ->
                signingIn = false
                if (task.isSuccessful) {
                    userId = task.result!!.token
                }
            }
        }

        /**
         * Reads the stored profile of the given user once.
         */
        private fun populateProfileValuesForUserId(uId: String) {
            val postListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A missing invite-count leaves the current inviteCount unchanged, but the
                    // allowance is still recomputed from it.
                    val profile = dataSnapshot.child("invite-count").value as Number?

                    currentUser?.let {
                        if(null != profile)
                            it.inviteCount = profile.toInt()

                        // 50 (100 for VIP) plus invite count * 5
                        it.trackAllowance = (if(it.isVip) 100 else 50) + it.inviteCount * 5

                        val sharedPref = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                        with (sharedPref.edit()) {
                            putInt("PREF_USER_TRACK_ALLOWANCE", it.trackAllowance)
                            apply()
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            }

            // A single read; with persistence enabled it can be answered from the local cache.
            databaseReference.child(uId).addListenerForSingleValueEvent(postListener)
        }

        val TAG = this::class.java.name;
        val auth: FirebaseAuth = FirebaseAuth.getInstance()
        lateinit var remoteConfig: FirebaseRemoteConfig
        lateinit var databaseReference: DatabaseReference
        @JvmField var userId:String? = null


        @JvmField var currentUser:UserDb? = null


        /**
         * Runs on the first access to the companion. setPersistenceEnabled has to come before any
         * other use of the database instance, so it is called here before the profiles reference
         * is taken.
         */
        init {
            // Get Remote Config instance.
            remoteConfig = FirebaseRemoteConfig.getInstance()

            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate()

            // Database
            val database = FirebaseDatabase.getInstance()
            database.setPersistenceEnabled(true)
            databaseReference = database.getReference("profiles")
        }

        /** The session actions (this companion), as SplashActivity and the fragments call them. */
        val actions: Companion
            get() = this

        /** The ID token of the signed-in user, which [fetchIdToken] keeps in [userId]. */
        val token: String?
            get() = userId
    }
}
