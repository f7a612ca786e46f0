/*
 * Broadcast receiver that forwards Bluetooth adapter on/off changes to the headphone view model.
 * Hilt injects the view model on the first broadcast through the application's generated
 * component. Each onReceive injects first, so the model is set before any branch reads it; a model
 * that is still unset raises Kotlin's uninitialized-property error. ACL disconnects are compared
 * with the address of the view model's current device session.
 */
package app.headphone.model;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ble.BleDeviceSession;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Intrinsics;

public final class HeadphoneReceiver extends BroadcastReceiver {
   public HeadphoneViewModel headphoneModel;
   /**
    * Guards injection so that concurrent first broadcasts inject only once.
    */
   public final Object lock = new Object();
   /**
    * Volatile so that the unlocked first check sees injection completed by another thread.
    */
   public volatile boolean registered = false;

   private final void inject(Context context) {
      if (!this.registered) {
         synchronized (this.lock) {
            if (!this.registered) {
               Context applicationContext = context.getApplicationContext();
               Object[] args = new Object[]{applicationContext.getClass()};
               // Injection needs the Hilt-generated application; any other Application class is
               // rejected, with its class named in the message.
               if (!(applicationContext instanceof GeneratedComponentManager)) {
                  throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s", args));
               }

               ((ReceiverInjector)((GeneratedComponentManager)applicationContext).generatedComponent()).inject(this);
               // Set only after inject returns, so a failed injection is tried again on the next
               // broadcast.
               this.registered = true;
            }
         }
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.inject(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      String action = intent.getAction();
      if (action != null) {
         boolean enabled = false;
         // Each case matches the action's hashCode and then confirms with equals, since different
         // strings can share a hash; unmatched actions fall through to the end.
         switch(action.hashCode()) {
         case -1530327060:
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
               // 10 is BluetoothAdapter.STATE_OFF, 12 is BluetoothAdapter.STATE_ON
               int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
               HeadphoneViewModel model;
               // Only off and on are forwarded. A missing extra reads as Integer.MIN_VALUE and,
               // like the turning-on and turning-off states, returns without a call.
               if (state != 10) {
                  if (state != 12) {
                     return;
                  }

                  model = this.headphoneModel;
                  if (model == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("headphoneModel");
                     throw null;
                  }

                  enabled = true;
               } else {
                  model = this.headphoneModel;
                  if (model == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("headphoneModel");
                     throw null;
                  }
               }

               model.onBluetoothStateChanged(enabled);
               return;
            }
            break;
         case 1821585647:
            if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
               BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
               if (device != null) {
                  device.getName();
               }

               HeadphoneViewModel model = this.headphoneModel;
               if (model == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headphoneModel");
                  throw null;
               }

               BleDeviceSession session = model.getDevice();
               String disconnectedAddress;
               if (device != null) {
                  disconnectedAddress = device.getAddress();
               } else {
                  disconnectedAddress = null;
               }

               // Compares the disconnected device's address with the current session's; a missing
               // session or device gives null on that side, and two nulls count as a match.
               if (Intrinsics.areEqual(session != null ? session.getDeviceAddress() : null, disconnectedAddress) && this.headphoneModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headphoneModel");
                  throw null;
               }
               return;
            }
            break;
         default:
            break;
         }
      }

      intent.getAction();
   }
}
