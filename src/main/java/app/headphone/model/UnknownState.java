package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Singleton HeadphoneState subclass for the unknown case; compare against INSTANCE, since identity
 * decides equality.
 */
public final class UnknownState extends HeadphoneState {
   public static final UnknownState INSTANCE = new UnknownState();

   public UnknownState() {
      super((DefaultConstructorMarker)null);
   }
}
