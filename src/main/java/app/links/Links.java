package app.links;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;

/**
 * The app's links to its own web pages.
 */
public final class Links {

    private Links() {
    }

    /** Where the headphones are bought: the Iris website. */
    public static String buyHeadphonesUrl() {
        return IrisApplication.Companion.getApplicationContext().getString(R.string.irisweburl);
    }
}
