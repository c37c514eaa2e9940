package renrano.driverapplication.common.utils;

import android.content.Context;

import io.realm.RealmList;

import java.util.Arrays;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.realm_modules.RealmLocationSettings;
import renrano.driverapplication.common.entities.features.entity.Holding;

public class HoldingListLogic {

    //get list name of airport and get real name(variable) of airport by realNamesAirports();
    // get list real names arrays
    //for loop to search the name of airport in a list names and return real name in variable
    public static String getRealNameAirport(List<CharSequence> airportNamesList, String titleNameAirport) {
        // Substring match where the last match wins. Returns "" when nothing matches. An empty
        // titleNameAirport matches every entry, so the last entry is returned.
        String nameAirportReal = "";

        for (int i = 0; i < airportNamesList.size(); i++) {
            String realNameAirport = airportNamesList.get(i).toString();
            if (realNameAirport.contains(titleNameAirport))
                nameAirportReal = airportNamesList.get(i).toString();
        }
        return nameAirportReal;
    }

    //the method get real name of airport
    //the method return a list names of airport
    public static List<CharSequence> realmNamesAirports(Context context) {
        // Arrays.asList is fixed-size, so add or remove on the result throws.
        return Arrays.asList(context.getResources().getStringArray(R.array.airportListRealList));
    }

    public static RealmList<RealmLocationSettings> convertValuesToSettings(List<Holding> holdings) {
        RealmList<RealmLocationSettings> settings = new RealmList<>();
        // A null list gives an empty RealmList, but a null element inside it throws.
        if (holdings != null) {
            for (Holding holding : holdings) {
                RealmLocationSettings rls = new RealmLocationSettings(holding.notificationContent, holding.notificationTitle, holding.distance, holding.typeDistance,
                        holding.latitude, holding.longitude, holding.address, holding.locationTitle, holding.getRealmListPolygon());
                settings.add(rls);
            }
        }
        return settings;
    }
}
