/*
 * Holds the one integer navigation argument for the user manual details screen and rebuilds it
 * from a Bundle. It reads the key userManualItem, the same key that UserManualItemClickListener
 * writes. Equality, hash and text form depend only on that integer.
 */
package app.headphones;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class UserManualDetailsFragmentArgs implements NavArgs {
    public final int userManualItem;

    public UserManualDetailsFragmentArgs(int userManualItem) {
        this.userManualItem = userManualItem;
    }

    public static final UserManualDetailsFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(UserManualDetailsFragmentArgs.class.getClassLoader());
        // The key has no default, so a missing key throws here rather than letting getInt quietly
        // return 0.
        if (!bundle.containsKey("userManualItem")) {
            throw new IllegalArgumentException("Required argument \"userManualItem\" is missing and does not have an android:defaultValue");
        } else {
            int userManualItem = bundle.getInt("userManualItem");
            return new UserManualDetailsFragmentArgs(userManualItem);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof UserManualDetailsFragmentArgs) {
                UserManualDetailsFragmentArgs other = (UserManualDetailsFragmentArgs) object;
                if (this.userManualItem == other.userManualItem) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal args hold the same int, so their hashes match as equals requires.
        return Integer.hashCode(this.userManualItem);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UserManualDetailsFragmentArgs(userManualItem=");
        stringBuilder.append(this.userManualItem);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
