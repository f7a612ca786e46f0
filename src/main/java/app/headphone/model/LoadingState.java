/*
 * Singleton HeadphoneState subclass for the loading case; compare against INSTANCE, since identity
 * decides equality.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingState extends HeadphoneState {
   public static final LoadingState INSTANCE = new LoadingState();

   public LoadingState() {
      super((DefaultConstructorMarker)null);
   }
}
