/*
 * Outcome types for device commands: four field-less subclasses each expose a shared INSTANCE, and
 * Error carries an integer code with value equality. The base constructor takes an ignored marker,
 * and every subclass passes null.
 */
package app.device.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Response {
    public Response(DefaultConstructorMarker marker) {
    }

    public static final class Pending extends Response {
        /**
         * The other three singletons follow the same pattern; because the constructors are public,
         * identity checks match only INSTANCE and not a newly built object.
         */
        public static final Pending INSTANCE = new Pending();

        public Pending() {
            super(null);
        }
    }

    public static final class Ready extends Response {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public static final class Done extends Response {
        public static final Done INSTANCE = new Done();

        public Done() {
            super(null);
        }
    }

    public static final class Cancelled extends Response {
        public static final Cancelled INSTANCE = new Cancelled();

        public Cancelled() {
            super(null);
        }
    }

    public static final class Error extends Response {
        public final int errorCode;

        public Error(int errorCode) {
            super(null);
            this.errorCode = errorCode;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Equal exactly when the codes match: Error(3) equals another Error(3) but not
                // Error(4), and hashCode returns the code's Integer hash.
                return (other instanceof Error) && this.errorCode == ((Error) other).errorCode;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.errorCode);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Error(errorCode=");
            sb.append(this.errorCode);
            sb.append(")");
            return sb.toString();
        }
    }
}
