/*
 * Singleton HeadphoneState subclass for the connected case; compare against INSTANCE, since
 * identity decides equality.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectedState extends HeadphoneState {
   public static final ConnectedState INSTANCE = new ConnectedState();

   public ConnectedState() {
      super((DefaultConstructorMarker)null);
   }
}
