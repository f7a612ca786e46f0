/*
 * Subclass of b.c.a.i whose overrides return ImageRequestBuilder instances. Its t override turns
 * any options object that is not an ImageRequestOptions into a new ImageRequestOptions before
 * passing it on.
 */
package app.account;

import android.content.Context;
import android.net.Uri;

public class ImageRequestManager extends b.c.a.i {

    @Override
    public b.c.a.h l(Class modelClass) {
        // Builds the ImageRequestBuilder directly from k_2, this manager, the requested class and
        // l.
        return new ImageRequestBuilder<>(k_2, this, modelClass, l);
    }

    @Override
    public b.c.a.h m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public b.c.a.h n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public b.c.a.h p(Uri uri) {
        // Set the model directly on the drawable request
        b.c.a.h builder = n();
        // p assigns the fields O and R on the builder from n(), whereas q calls the method O(s) on
        // it.
        builder.O = uri;
        builder.R = true;
        return (ImageRequestBuilder) builder;
    }

    @Override
    public b.c.a.h q(String s) {
        b.c.a.h builder = n();
        builder.O(s);
        return (ImageRequestBuilder) builder;
    }

    public ImageRequestManager(b.c.a.c glide, b.c.a.n.h listener, b.c.a.n.m m, Context context) {
        super(glide, listener, m, context);
    }

    @Override
    public void t(b.c.a.q.e_2 requestOptions) {
        // Options that are already ImageRequestOptions pass through unchanged; any other options
        // are applied via E onto a fresh ImageRequestOptions first.
        if (requestOptions instanceof ImageRequestOptions) {
            super.t(requestOptions);
        } else {
            super.t(new ImageRequestOptions().E(requestOptions));
        }
    }
}
