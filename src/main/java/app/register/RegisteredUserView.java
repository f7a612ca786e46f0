package app.register;

import kotlin.jvm.internal.Intrinsics;

public final class RegisteredUserView {
    public final String displayName;
    public final String emailId;
    public final String tokenId;

    /**
     * emailId and tokenId must be non-null and are checked here. displayName may be null, so a
     * session user without a display name still yields a view.
     */
    public RegisteredUserView(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str2, "emailId");
        Intrinsics.checkNotNullParameter(str3, "tokenId");
        this.displayName = str;
        this.emailId = str2;
        this.tokenId = str3;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisteredUserView)) {
            return false;
        }
        RegisteredUserView registeredUserView = (RegisteredUserView) obj;
        // All three fields take part, and two null display names count as equal.
        if (!Intrinsics.areEqual(this.displayName, registeredUserView.displayName) || !Intrinsics.areEqual(this.emailId, registeredUserView.emailId) || !Intrinsics.areEqual(this.tokenId, registeredUserView.tokenId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.displayName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.emailId;
        // Folded with 31 as h(displayName) * 961 + h(emailId) * 31 + h(tokenId), with each null
        // part counting 0.
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.tokenId;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RegisteredUserView(displayName=");
        sb.append(this.displayName);
        sb.append(", emailId=");
        sb.append(this.emailId);
        sb.append(", tokenId=");
        sb.append(this.tokenId);
        sb.append(")");
        return sb.toString();
    }
}
