/*
 * Singleton HeadphoneState subclass for the no-state case; compare against INSTANCE, as identity
 * decides.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoneState extends HeadphoneState {
   public static final NoneState INSTANCE = new NoneState();

   public NoneState() {
      super((DefaultConstructorMarker)null);
   }
}
