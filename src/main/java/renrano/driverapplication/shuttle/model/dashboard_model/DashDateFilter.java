/*
 * Holds a dashboard filter of date, start time, end time and passenger count, all as text, and
 * turns the start hour into a 12-hour label. Only getFormattedTime does any work; the other
 * methods are plain getters and setters.
 */
package renrano.driverapplication.shuttle.model.dashboard_model;

public class DashDateFilter {

    private String date;
    private String timeStart;
    private String timeEnd;
    private String pax;
    /**
     * Suffixes that getFormattedTime appends to the hour.
     */
    private String AM = "AM";
    private String PM = "PM";

    public DashDateFilter(String date, String timeStart, String timeEnd, String pax) {
        this.date = date;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.pax = pax;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getPax() {
        return pax;
    }

    public void setPax(String pax) {
        this.pax = pax;
    }

    /**
     * Reads the hour before the first colon of timeStart and maps only the hours 0, 2, 6, 10, 14,
     * 18 and 22 to labels. For example, "14:00" gives 14, which becomes "2PM", and "0:00" becomes
     * "12AM". Any other hour returns an empty string. A hour part that is not a number throws
     * NumberFormatException, and a null timeStart throws NullPointerException.
     */
    public String getFormattedTime (){
        String result = "";
        int start = Integer.valueOf(timeStart.split(":")[0]);
        switch (start){
            case 0:
                result = "12"+AM;
                break;
            case 2:
                result = "2"+AM;
                break;
            case 6:
                result = "6"+AM;
                break;
            case 10:
                result = "10"+AM;
                break;
            case 14:
                result = "2"+PM;
                break;
            case 18:
                result = "6"+PM;
                break;
            case 22:
                result = "10"+PM;
                break;

        }

        return  result;
    }
}
