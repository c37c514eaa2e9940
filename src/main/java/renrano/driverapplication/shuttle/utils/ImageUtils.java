/*
 * Scales a drawable's bitmap to an iconSize square, without filtering, and wraps it as a Google
 * Maps marker BitmapDescriptor.
 */
package renrano.driverapplication.shuttle.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class ImageUtils {
    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable, int iconSize) {
        // The cast requires a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);
        return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
    }
}
