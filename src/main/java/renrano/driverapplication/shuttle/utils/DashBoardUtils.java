/*
 * Regroups dashboard traffic into nested maps, keyed first by each traffic entry's name and then
 * by date; each date maps to DashDateFilter copies of that date's periods. getMap calls
 * getNestedMap once per entry, and an entry whose name repeats replaces the earlier one.
 */
package renrano.driverapplication.shuttle.utils;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renrano.driverapplication.shuttle.model.dashboard_model.DashDataPeriods;
import renrano.driverapplication.shuttle.model.dashboard_model.DashDateFilter;
import renrano.driverapplication.shuttle.model.dashboard_model.DashTraffics;

public class DashBoardUtils {

    /**
     * Index 0 holds no day name, so indexes 1 to 7 line up with java.util.Calendar day-of-week
     * values, where Sunday is 1.
     */
    public static String[] weekDays = {"","Sunday's","Monday's",
            "Tuesday's","Wednesday's","Thursday's","Friday's","Saturday's"};

    public static Map<String,Map<String, List<DashDateFilter>>> getMap(List<DashTraffics> dashTraffics){
        Map<String,Map<String, List<DashDateFilter>>> mMap = new ArrayMap<>();
        Map<String, List<DashDateFilter>> mapTemp;
        for(DashTraffics dashTraffics1 : dashTraffics){
            mapTemp = getNestedMap(dashTraffics1.getDataPeriods());
            mMap.put(dashTraffics1.getName(),mapTemp);
        }
        return mMap;
    }

    private static Map<String, List<DashDateFilter>> getNestedMap(List<DashDataPeriods> dataPeriods){
        DashDateFilter dashDateFilter;
        Map<String, List<DashDateFilter>> mapTemp = new ArrayMap<>();
        List<DashDateFilter> list;
        // For each period, the inner loop collects every period with the same date, ignoring case,
        // itself included. For dates A, B, A this puts A with [p0, p2], then B with [p1], then A
        // with [p0, p2] again, so repeats just overwrite. Dates that differ only in case get
        // separate keys holding the same list contents.
        for(int i = 0; i < dataPeriods.size() ; i++){
            list = new ArrayList<>();
            for(int j = 0; j < dataPeriods.size() ; j++){
                if(dataPeriods.get(i).getDate().equalsIgnoreCase(dataPeriods.get(j).getDate())){
                    dashDateFilter = new DashDateFilter(
                            dataPeriods.get(j).getDate(),
                            dataPeriods.get(j).getTimeStart(),
                            dataPeriods.get(j).getTimeEnd(),
                            dataPeriods.get(j).getPax());
                    list.add(dashDateFilter);
                }
            }
            mapTemp.put(dataPeriods.get(i).getDate(),list);
        }

        return mapTemp;
    }


    public static ArrayList<String> getFormattedTimesList(){
        new ArrayList<>();
        String[] timeTypes = {"AM","PM"};
        // The loop has no exit, so this method never returns.
        while (true){
            Math.floor(0);
        }
    }
}
