/*
 * IrisState.copy takes only available from the receiver and passes fixed values for the rest.
 * IrisUpgradeState.copy defaults every parameter to the receiver's field.
 */
package app.device.ble

/** copy() with named arguments, as the Kotlin callers write it for the Java state classes. */
fun IrisState.copy(available: Boolean = this.available): IrisState =
    IrisState.copy(this, available, 0, null, null, null, null, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131070)

fun IrisUpgradeState.copy(
    upgrading: Boolean = this.upgrading,
    uploadProgress: Double = this.uploadProgress,
    status: String = this.status
): IrisUpgradeState = IrisUpgradeState(upgrading, uploadProgress, status)
