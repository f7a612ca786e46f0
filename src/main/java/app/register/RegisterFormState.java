/*
 * Immutable snapshot of the registration form's validation: optional string-resource ids for
 * username and promo-code errors, plus a validity flag. The view model publishes new instances
 * through its form-state LiveData, and the submit-enabled mediator reads isDataValid from the
 * latest one.
 */
package app.register;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterFormState {
    public final Integer usernameError;
    public final Integer promoCodeError;
    public final boolean isDataValid;

    /**
     * The last argument is a default mask: bit 1 forces usernameError to null, bit 2 forces
     * promoCodeError to null, and bit 4 forces isDataValid to false. For example, mask 6 keeps
     * only the given username error, and mask 1 keeps the promo error and validity as passed.
     */
    public RegisterFormState(Integer num, Integer num2, boolean z, int i) {
        num = (i & 1) != 0 ? null : num;
        num2 = (i & 2) != 0 ? null : num2;
        z = (i & 4) != 0 ? false : z;
        this.usernameError = num;
        this.promoCodeError = num2;
        this.isDataValid = z;
    }

    public RegisterFormState() {
        this(null, null, false, 7);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterFormState)) {
            return false;
        }
        RegisterFormState registerFormState = (RegisterFormState) obj;
        if (!Intrinsics.areEqual(this.usernameError, registerFormState.usernameError) || !Intrinsics.areEqual(this.promoCodeError, registerFormState.promoCodeError) || this.isDataValid != registerFormState.isDataValid) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.usernameError;
        int i = 0;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        Integer num2 = this.promoCodeError;
        if (num2 != null) {
            i = num2.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        boolean z = this.isDataValid;
        if (z) {
            z = true;
        }
        // A true flag adds 1 and a false flag adds 0 to the folded hash of the two error ids.
        return i2 + (z ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RegisterFormState(usernameError=");
        sb.append(this.usernameError);
        sb.append(", promoCodeError=");
        sb.append(this.promoCodeError);
        sb.append(", isDataValid=");
        sb.append(this.isDataValid);
        sb.append(")");
        return sb.toString();
    }
}
