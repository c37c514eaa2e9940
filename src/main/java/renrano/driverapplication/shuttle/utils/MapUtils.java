/*
 * Decodes a bitmap resource, makes a mutable copy, and draws a text string centred on it in the
 * given colour and size.
 */
package renrano.driverapplication.shuttle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class MapUtils {

    private static Bitmap writeTextOnMarkers(String drawableName, Context context, int bitmapID, int textColor, float textSizeDP){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapID);
        // Canvas needs a mutable bitmap, and decoded resources may be immutable, so drawing
        // happens on the ARGB_8888 copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSizeDP);
        Rect textRect = new Rect();
        paint.getTextBounds(drawableName, 0, drawableName.length(), textRect);
        Canvas canvas = new Canvas(bitmap);


        // With CENTER alignment, x is the horizontal middle less 2 pixels; y places the baseline
        // so the text is centred vertically. For example, ascent -30 and descent 8 on a bitmap 100
        // high give 50 - (-22 / 2) = 61.
        canvas.drawText(drawableName, (canvas.getWidth() / 2) - 2, (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)), paint);
        return bitmap;
    }

}
