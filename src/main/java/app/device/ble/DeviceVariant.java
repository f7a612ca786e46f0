/*
 * Device variants, each holding a label string; the Companion object has no members and only a
 * constructor taking an ignored marker.
 */
package app.device.ble;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DeviceVariant {
    UNKNOWN("Unknown"),
    WHITE("W"),
    BLACK("B"),
    REDBULL("N");
    
    public static final Companion Companion = new Companion(null);
    public final String label;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    private DeviceVariant(String label2) {
        this.label = label2;
    }
}
