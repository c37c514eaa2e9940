/*
 * Rounds a double to at most two decimals: DecimalFormat formats it, any comma separator becomes a
 * dot, and the text is parsed back, so 3.14159 becomes 3.14.
 */
package renrano.driverapplication.shuttle.utils;

import java.text.DecimalFormat;

public class MathUtils {
    public static double _2fractionDigits(double value){
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingUsed(false);
       return Double.valueOf(df.format(value).replace(",","."));

    }
}
