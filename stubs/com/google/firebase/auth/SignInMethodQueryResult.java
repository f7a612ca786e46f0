// Stand-in for Firebase Authentication's SignInMethodQueryResult (see FirebaseAuth.java): the sign-in
// methods an address has, empty for an address with no account.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
