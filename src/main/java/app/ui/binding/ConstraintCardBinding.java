/*
 * Holds five views of a card layout whose root is a ConstraintLayout, all handed in through the
 * constructor. The getters return the same objects under tutorial names: getTutorialContinueButton
 * returns btnAction, getTutorialDescription returns consentTextView, getTutorialImage returns
 * dialogImage and getTutorialTitle returns title.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintCardBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final TextView consentTextView;

    @NonNull
    public final ImageView dialogImage;

    @NonNull
    public final TextView title;

    /**
     * Callers must pass the views in parameter order, because two of them are TextViews and a swap
     * would still compile.
     */
    public ConstraintCardBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull Button btnAction,
                                  @NonNull TextView consentTextView,
                                  @NonNull ImageView dialogImage,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.consentTextView = consentTextView;
        this.dialogImage = dialogImage;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public Button getTutorialContinueButton() {
        return btnAction;
    }

    @NonNull
    public TextView getTutorialDescription() {
        return consentTextView;
    }

    @NonNull
    public ImageView getTutorialImage() {
        return dialogImage;
    }

    @NonNull
    public TextView getTutorialTitle() {
        return title;
    }
}
