/*
 * Creates LibraryViewModel2 instances for a ViewModelProvider, passing each one the context given
 * to this factory.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryViewModelFactory implements ViewModelProvider.Factory {

    public final Context context;

    public LibraryViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Accepts LibraryViewModel2 or any of its supertypes. Every other class gets an
        // IllegalArgumentException, and a new instance is built on each call.
        if (modelClass.isAssignableFrom(LibraryViewModel2.class)) {
            return (T) new LibraryViewModel2(this.context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
