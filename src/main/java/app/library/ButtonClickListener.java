/*
 * Routes a tap on a MessageDialogFragment by index: 0 reports onOk and then dismisses, 1 reports
 * onCancel and then dismisses, and 2 only dismisses without telling the callback. Any other index
 * throws a NullPointerException.
 */
package app.library;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

  public final int index;
  public final Object dialog;

  public final void onClick(View view) {
    switch(this.index) {
      case 0:
        ((MessageDialogFragment) this.dialog).callback.onOk();
        ((MessageDialogFragment) this.dialog).dismiss();
        return;
      case 1:
        ((MessageDialogFragment) this.dialog).callback.onCancel();
        ((MessageDialogFragment) this.dialog).dismiss();
        return;
      case 2:
        ((MessageDialogFragment) this.dialog).dismiss();
        return;
      default:
        throw null;
    }
  }

  public ButtonClickListener(int index, Object dialog) {
    this.index = index;
    this.dialog = dialog;
  }
}
