/*
 * Hilt component interface that fills HeadphoneReceiver's injected fields.
 */
package app.headphone.model;

public interface ReceiverInjector {
   void inject(HeadphoneReceiver receiver);
}
