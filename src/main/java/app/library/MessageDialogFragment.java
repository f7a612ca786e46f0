/*
 * Shows a message dialog with a title, text, an OK button, an optional cancel button and a close
 * icon. The texts and callback come in through the five-argument constructor. onCreateView fills
 * the inflated layout and wires each control to a ButtonClickListener with its own index.
 * onActivityCreated then sizes, animates and styles the dialog window. The no-argument constructor
 * leaves every field null.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.touch.TouchAreaExpander;

import com.drareria.consumer.R;

public final class MessageDialogFragment extends androidx.fragment.app.DialogFragment {
  public final String title;
  public final String message;
  public final String okText;
  public final String cancelText;
  /**
   * May hold null only on an instance made by the no-argument constructor.
   */
  public final MessageDialogFragment.ActionCallback callback;

  public interface ActionCallback {

    void onCancel();

    void onOk();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Dialog dialog = getDialog();
    Window window;
    // A fragment without a dialog has no window, so every step below is skipped.
    if (dialog != null) {
      window = dialog.getWindow();
    } else {
      window = null;
    }

    if (window != null)
    {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        window.setLayout(-1, -2);
    }
    if (window != null)
    {
      final WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null)
      {
          attributes.horizontalWeight = 0.9F;
      }
    }
    if (window != null)
    {
      final WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null)
      {
          attributes.windowAnimations = R.style.DialogAnimation;
      }
    }
    if (window != null) {
      // requireContext throws IllegalStateException if the fragment is not attached to a context.
      final Context context = this.requireContext();
      Drawable drawable = context.getDrawable(R.drawable.white_round_16radius_bg);
      window.setBackgroundDrawable(drawable);
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    final View view = inflater.inflate(R.layout.message_dialog_layout, container, false);
    Button button;
    // An empty title hides the title view instead of showing a blank line.
    if (this.title.length() == 0) {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      // These checks throw if the layout lacks the id, so the layout must define dialog_title,
      // dialog_message, btn_ok, btn_cancel and dialog_close.
      Intrinsics.checkNotNullExpressionValue(titleView, "dialog_title");
      titleView.setVisibility(View.GONE);
    } else {
      TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
      Intrinsics.checkNotNullExpressionValue(titleView, "dialog_title");
      titleView.setText(this.title);
    }

    TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
    Intrinsics.checkNotNullExpressionValue(messageView, "dialog_message");
    messageView.setText(this.message);
    // The OK button is labelled and gets listener index 0; the cancel button uses 1 and the close
    // icon 2, each bound to this fragment.
    button = (Button) view.findViewById(R.id.btn_ok);
    Intrinsics.checkNotNullExpressionValue(button, "btn_ok");
    button.setText(this.okText);
    ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new ButtonClickListener(0, this));
    String cancelText = this.cancelText;
    boolean isEmpty = false;
    // A null or empty cancelText falls through to the code after this block, which hides the
    // cancel button. Otherwise the button is labelled and wired, and the method returns early.
    // Both paths set up the close icon the same way.
    if (cancelText != null) {
      if (cancelText.length() == 0) {
        isEmpty = true;
      }
      if (!isEmpty) {
        button = (Button) view.findViewById(R.id.btn_cancel);
        Intrinsics.checkNotNullExpressionValue(button, "btn_cancel");
        button.setText(this.cancelText);
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new ButtonClickListener(1, this));
        Intrinsics.checkNotNullExpressionValue(view, "this");
        ImageView closeView = (ImageView) view.findViewById(R.id.dialog_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "dialog_close");
        // Enlarge the touch area of the close button
        Intrinsics.checkNotNullParameter(view, "bigView");
        Intrinsics.checkNotNullParameter(closeView, "smallView");
        // Posted rather than run now, so the expander executes later on the UI thread, after this
        // method has returned the view.
        view.post(new TouchAreaExpander(closeView, 75, view));
        ((ImageView) view.findViewById(R.id.dialog_close)).setOnClickListener(new ButtonClickListener(2, this));
        return view;
      }
    }

    button = (Button) view.findViewById(R.id.btn_cancel);
    Intrinsics.checkNotNullExpressionValue(button, "btn_cancel");
    // GONE removes the button from the layout as well as from sight.
    button.setVisibility(View.GONE);
    Intrinsics.checkNotNullExpressionValue(view, "this");
    ImageView closeView = (ImageView) view.findViewById(R.id.dialog_close);
    Intrinsics.checkNotNullExpressionValue(closeView, "dialog_close");
    // Enlarge the touch area of the close button
    Intrinsics.checkNotNullParameter(view, "bigView");
    Intrinsics.checkNotNullParameter(closeView, "smallView");
    view.post(new TouchAreaExpander(closeView, 75, view));
    ((ImageView) view.findViewById(R.id.dialog_close)).setOnClickListener(new ButtonClickListener(2, this));
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /** The fragment manager recreates the dialog through this after a rotation or a process restore. */
  public MessageDialogFragment() {
    title = message = okText = cancelText = null;
    callback = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated dialog has lost its texts and callback, so it goes away.
    if (callback == null) dismiss();
  }

  /**
   * cancelText is the one text that may be null, and null or empty hides the cancel button; the
   * other three texts and the callback are checked non-null.
   */
  public MessageDialogFragment(final String title, final String message, final String okText,
    final String cancelText,
    final MessageDialogFragment.ActionCallback callback) {
    super();
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(okText, "okText");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.title = title;
    this.message = message;
    this.okText = okText;
    this.cancelText = cancelText;
    this.callback = callback;
  }
}
