/*
 * Plain data holder for a company: an id, a name, a url, a latitude/longitude pair, two title
 * strings and an integer app code. The only constructor takes all eight values, and each field
 * then has a getter and setter that read or assign it with no checks, so null strings and any
 * coordinate values are kept as given.
 */
package renrano.driverapplication.common.database.roomdb.entity;

public class Company {

    private int Id;
    private String Name;
    private String Url;
    private double Latitude;
    private double Longitude;
    private String LocationTitle;
    private String ApplicationTitle;
    private int AppCode;

    /**
     * With no no-argument constructor, every instance must be built from all eight values in this
     * order, latitude before longitude.
     */
    public Company(int id, String name, String url, double latitude, double longitude,
                   String locationTitle, String applicationTitle, int appCode) {
        Id = id;
        Name = name;
        Url = url;
        Latitude = latitude;
        Longitude = longitude;
        LocationTitle = locationTitle;
        ApplicationTitle = applicationTitle;
        AppCode = appCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getLocationTitle() {
        return LocationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        LocationTitle = locationTitle;
    }

    public String getApplicationTitle() {
        return ApplicationTitle;
    }

    public void setApplicationTitle(String applicationTitle) {
        ApplicationTitle = applicationTitle;
    }

    public int getAppCode() {
        return AppCode;
    }

    public void setAppCode(int appCode) {
        AppCode = appCode;
    }
}
