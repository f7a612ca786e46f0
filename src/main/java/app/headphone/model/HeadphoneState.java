/*
 * Base of the headphone state singletons; the marker constructor only forwards to the no-argument
 * one.
 */
package app.headphone.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HeadphoneState {
   public HeadphoneState() {
   }

   public HeadphoneState(DefaultConstructorMarker marker) {
      this();
   }
}
