package renrano.driverapplication.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

/**
 * The typeface of the main action buttons and the text size of simple mode.
 */
public class TypeFaceUtils {

    public static Typeface font = Typeface.DEFAULT_BOLD;

    private final Context context;

    public TypeFaceUtils(Context context) {
        this.context = context;
    }

    public void SetTypeFace(Button button, Typeface typeface) {
        button.setTypeface(typeface);
    }

    /** Size in sp. */
    public void SetSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
