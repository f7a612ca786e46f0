/*
 * Singleton HeadphoneState subclass for the error case; compare against INSTANCE, since identity
 * decides equality.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorState extends HeadphoneState {
   public static final ErrorState INSTANCE = new ErrorState();

   public ErrorState() {
      super((DefaultConstructorMarker)null);
   }
}
