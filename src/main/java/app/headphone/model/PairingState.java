/*
 * Singleton HeadphoneState subclass for the pairing case; compare against INSTANCE, since identity
 * decides equality.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PairingState extends HeadphoneState {
   public static final PairingState INSTANCE = new PairingState();

   public PairingState() {
      super((DefaultConstructorMarker)null);
   }
}
