/*
 * Stand-in for the card-scale library's toast helper (no registry serves it): a short toast.
 */
package jameson.io.library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
