/*
 * Value type that pairs a device address with its model variant; equality, hashing and text are
 * all built from both fields.
 */
package app.headphone.model;

import app.device.ble.DeviceVariant;

import kotlin.jvm.internal.Intrinsics;

public final class CachedHeadphones {
   public final String address;
   public final DeviceVariant model;

   public CachedHeadphones(String address, DeviceVariant model) {
      Intrinsics.checkNotNullParameter(address, "address");
      Intrinsics.checkNotNullParameter(model, "model");
      this.address = address;
      this.model = model;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CachedHeadphones) {
            CachedHeadphones cached = (CachedHeadphones)other;
            // Both fields must match; Intrinsics.areEqual treats two nulls as equal and otherwise
            // uses equals.
            if (Intrinsics.areEqual(this.address, cached.address) && Intrinsics.areEqual(this.model, cached.model)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String address = this.address;
      int modelHash = 0;
      int result;
      if (address != null) {
         result = address.hashCode();
      } else {
         result = 0;
      }

      // Uses the usual multiplier of 31, giving address.hashCode() * 31 + model.hashCode(), so
      // equal objects get equal hashes as equals requires.
      result *= 31;
      DeviceVariant model = this.model;
      if (model != null) {
         modelHash = model.hashCode();
      }

      return result + modelHash;
   }

   /**
    * Prints as CachedHeadphones(address=..., model=...) using each field's own toString.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CachedHeadphones(address=");
      builder.append(this.address);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(")");
      return builder.toString();
   }
}
