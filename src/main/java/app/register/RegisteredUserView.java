package app.register;

import j.z.c.j_2;

/**
 * Display data for a registered user. displayName may be null and is not passed to the same check
 * as emailId and tokenId.
 */
public final class RegisteredUserView {
    public final String displayName;
    public final String emailId;
    public final String tokenId;

    public RegisteredUserView(String str, String str2, String str3) {
        j_2.e(str2, "emailId");
        j_2.e(str3, "tokenId");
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
        if (!j_2.a(this.displayName, registeredUserView.displayName) || !j_2.a(this.emailId, registeredUserView.emailId) || !j_2.a(this.tokenId, registeredUserView.tokenId)) {
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier fold over the three fields, with null counted as 0.
     */
    public int hashCode() {
        String str = this.displayName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.emailId;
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
