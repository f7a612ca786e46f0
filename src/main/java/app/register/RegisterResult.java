/*
 * Outcome of a registration attempt: a user view on success or a string-resource id on error,
 * compared and hashed by value.
 */
package app.register;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterResult {
    public final RegisteredUserView success;
    public final Integer error;

    /**
     * Bit 1 of the mask nulls success and bit 2 nulls error. RegisterCallback passes 1 for a
     * failure (error only) and 2 for a success (user only), and the no-argument form passes 3,
     * leaving both null.
     */
    public RegisterResult(RegisteredUserView registeredUserView, Integer num, int i) {
        registeredUserView = (i & 1) != 0 ? null : registeredUserView;
        num = (i & 2) != 0 ? null : num;
        this.success = registeredUserView;
        this.error = num;
    }

    public RegisterResult() {
        this(null, null, 3);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResult)) {
            return false;
        }
        RegisterResult registerResult = (RegisterResult) obj;
        if (!Intrinsics.areEqual(this.success, registerResult.success) || !Intrinsics.areEqual(this.error, registerResult.error)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        RegisteredUserView registeredUserView = this.success;
        int i = 0;
        // The hash is h(success) * 31 + h(error), with 0 for a null part.
        int hashCode = (registeredUserView != null ? registeredUserView.hashCode() : 0) * 31;
        Integer num = this.error;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RegisterResult(success=");
        sb.append(this.success);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
