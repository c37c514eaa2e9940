/*
 * Holds one day's passenger and cash figures as Gson reads them, all kept as text. Only getDate
 * does more than return a field: it compares the stored date with today, yesterday and tomorrow,
 * and returns either a word or the date in another format.
 */
package renrano.driverapplication.shuttle.model.dashboard_model;

import com.google.gson.annotations.SerializedName;

import renrano.driverapplication.common.utils.DateTimeConverter;

public class PassengersData {

    @SerializedName("cash_collected")
    private String cashCollected;

    @SerializedName("date")
    private String date;

    @SerializedName("shared")
    private String sharedPax;

    @SerializedName("private")
    private String privatePax;


    public PassengersData(String cashCollected, String date, String sharedPax, String privatePax) {
        this.cashCollected = cashCollected;
        this.date = date;
        this.sharedPax = sharedPax;
        this.privatePax = privatePax;
    }

    public String getCashCollected() {
        return cashCollected;
    }

    public void setCashCollected(String cashCollected) {
        this.cashCollected = cashCollected;
    }

    /**
     * Expects the stored date as yyyy-MM-dd. A value equal to today's yyyy-MM-dd string returns
     * "Today", and the same holds for yesterday and tomorrow. Any other value comes back rewritten
     * to MM/dd/yyyy by DateTimeConverter.formatDate. A null date throws NullPointerException at
     * the third comparison, because that one is called on dateString.
     */
    public String getDate() {
        String dateString = this.date;
        String today = DateTimeConverter.DateNow("yyyy-MM-dd");
        String yesterday = DateTimeConverter.parseDateToString(DateTimeConverter.DateTimeYesterday(), "yyyy-MM-dd");
        String tomorrow = DateTimeConverter.parseDateToString(DateTimeConverter.DateTimeTomorrow(), "yyyy-MM-dd");

        // The labels returned are the enum constant names, so "Tommorow" reaches callers spelled
        // exactly as declared.
        if (today.equalsIgnoreCase(dateString))
            return DAYS.Today.name();
        else if (yesterday.equalsIgnoreCase(dateString))
            return DAYS.Yesterday.name();
        else if (dateString.equalsIgnoreCase(tomorrow))
            return DAYS.Tommorow.name();

        dateString = DateTimeConverter.formatDate(this.date, "yyyy-MM-dd", "MM/dd/yyyy");
        return dateString;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSharedPax() {
        return sharedPax;
    }

    public void setSharedPax(String sharedPax) {
        this.sharedPax = sharedPax;
    }

    public String getPrivatePax() {
        return privatePax;
    }

    public void setPrivatePax(String privatePax) {
        this.privatePax = privatePax;
    }

    /**
     * The enum is private, so callers only ever see its name strings, never the constants.
     */
    private enum DAYS {Today, Yesterday, Tommorow}
}
