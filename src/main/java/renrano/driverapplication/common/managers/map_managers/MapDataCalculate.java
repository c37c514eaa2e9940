package renrano.driverapplication.common.managers.map_managers;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import renrano.driverapplication.R;
import renrano.driverapplication.common.navigation.GoogleNavigation;
import renrano.driverapplication.enums.UNITDISTANCE;

@SuppressWarnings("all")
public class MapDataCalculate {

    /**
     * Set time reason String
     * @param minutes
     * @param context
     * @return message
     */
    public static String GetMinuteDelayString(int minutes, Context context){
        return String.format(context.getString(R.string.text_view_delay_content),String.valueOf(minutes));
    }

    /**
     * Get distance between origin and destiny
     * @param navigation
     * @return distance
     */
    public static double getDistance(GoogleNavigation navigation){
        // Each leg's value is summed as metres, then divided by 1609 for miles or 1000 for km,
        // e.g. 24135 m gives 15.0 mi or 24.135 km.
        double totalDistance = 0.0;
        try {
            for (int i = 0; i < navigation.getLegs().length(); i++) {

                JSONObject sumInfo = navigation.getLegs().optJSONObject(i);
                int DistanceValue = navigation.getDistanceStepValue(sumInfo);

                totalDistance += DistanceValue;
            }
            JSONObject sumInfo = navigation.getLegs().optJSONObject(0);
            String temp = navigation.getDistanceLegText(sumInfo);


            // This unit check ignores case, but setDistanceType matches only lower-case units.
            if((navigation.getUNIT().toUpperCase().equals(UNITDISTANCE.MI.toString()) || navigation.getUNIT().toUpperCase().equals(UNITDISTANCE.FT.toString())))
                totalDistance = totalDistance /1609;
            else
                totalDistance = totalDistance /1000;
        }catch (NullPointerException ex){
            totalDistance = 0.0;
        }

        // A NullPointerException is swallowed. The result is then 0.0.
        return totalDistance;
    }

    /**
     * Set distance type in the UI
     * @param distanceType
     * @param unit
     * @param context
     */
    public static void setDistanceType(TextView distanceType, String unit, Context context){
        if (unit.equals(UNITDISTANCE.MI.toString().toLowerCase()) || unit.equals(UNITDISTANCE.FT.toString().toLowerCase()))
            distanceType.setText(context.getResources().getString(R.string.text_bottom_sheet_trip_start_Miles));
        else
            distanceType.setText(context.getResources().getString(R.string.text_bottom_sheet_trip_start_km));
    }

    /**
     * Convert seconds to minutes and hours
     * @param totalRideTime
     * @param mTvDistanceType
     * @param context
     * @return minutes
     */
    public static String calculateTime(double totalRideTime, TextView mTvDistanceType, Context context){
        // Input is in seconds, e.g. 5400 s gives hours 1.5 and minutes 30. Only totals of 3600
        // s or more use the hour label.
        double hours = totalRideTime / 3600;
        double dif = hours % 1;
        double minutes = dif * 60;

        //Check if need to calculate hours
        if(totalRideTime / 60 >= 60){
            mTvDistanceType.setText(context.getResources().getString(R.string.text_bottom_sheet_trip_start_hour));
            // Minutes are padded to two digits, e.g. 3900 s shows "1:05".
            return (int)hours + ":" +  ((int)minutes < 10 ? "0" + (int)minutes : (int)minutes);
        }

        mTvDistanceType.setText(context.getResources().getString(R.string.text_bottom_sheet_trip_start_min));
        // Below the hour threshold only the minutes part is shown, e.g. 2700 s shows "45".
        return (int)minutes + "";
    }

    /**
     * Round the distance result down to one decimal
     * @param distance
     * @return distance
     */
    public static double roundDistance(double distance){
        BigDecimal bd = BigDecimal.valueOf(distance);
        // FLOOR rounds toward negative infinity, e.g. 12.75 gives 12.7 and -1.25 gives -1.3.
        bd = bd.setScale(1, RoundingMode.FLOOR);
        return  bd.doubleValue();
    }
}
