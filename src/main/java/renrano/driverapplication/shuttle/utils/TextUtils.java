/*
 * Shows a message in a TextView with one character range drawn in a given color.
 */
package renrano.driverapplication.shuttle.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextUtils {

    public static void setColor(String message, int start, int end,  int color, TextView view) {
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(message);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        // start is inclusive and end exclusive, so "Hello world" with 0 and 5 colors "Hello";
        // indices outside the message make SpannableStringBuilder throw.
        sBuilder.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sBuilder);
    }
}
