// Stand-in for the MDToast library (com.valdesekamdem.library.mdtoast), which Maven Central
// does not serve. Written from the app's calls only: the message is shown as a plain
// android.widget.Toast; the type (info, success, warning, error styling) is accepted and ignored.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Context context;
    private final String message;
    private final int duration;

    private MDToast(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public static MDToast makeText(Context context, String message, int duration) {
        return new MDToast(context, message, duration);
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(context, message, duration);
    }

    public void show() {
        Toast.makeText(context, message, duration).show();
    }
}
