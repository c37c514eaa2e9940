/*
 * Realm model for a company record with an id, a name, a URL, a map position, location and
 * application titles, and an integer app code. The full constructor fills every field through the
 * setters. The empty constructor is there because Realm creates managed objects through a
 * no-argument constructor.
 */
package renrano.driverapplication.common.database.realm_modules;

import io.realm.RealmObject;

public class RealmCompany extends RealmObject {
  public RealmCompany(int Id, String Name, String Url, double Latitude, double Longitude, String TerminalTitle, String ApplicationTitle, int AppCode) {

    this.setId(Id);
    // The name is stored through setCompany and read back with getName.
    this.setCompany(Name);
    this.setUrl(Url);
    this.setLatitude(Latitude);
    this.setLongitude(Longitude);
    // The TerminalTitle argument is stored as LocationTitle.
    this.setLocationTitle(TerminalTitle);
    this.setApplicationTitle(ApplicationTitle);
    this.setAppCode(AppCode);

  }

  public RealmCompany() {

  }

  private int AppCode;
  private String ApplicationTitle;

  public int getAppCode() {
    return AppCode;
  }

  public void setAppCode(int appCode) {
    AppCode = appCode;
  }

  public String getApplicationTitle() {
    return ApplicationTitle;
  }

  public void setApplicationTitle(String applicationTitle) {
    ApplicationTitle = applicationTitle;
  }

  /**
   * Latitude and Longitude are plain doubles, stored without any range check.
   */
  private double Latitude;
  private double Longitude;
  private int Id;
  private String Name;
  private String Url;
  private String LocationTitle;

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

  public int getId() {
    return Id;
  }

  public void setId(int id) {
    Id = id;
  }

  public String getName() {
    return Name;
  }

  public void setCompany(String Name) {
    this.Name = Name;
  }

  public String getUrl() {
    return Url;
  }

  public void setUrl(String url) {
    Url = url;
  }

  public String getLocationTitle() {
    return LocationTitle;
  }

  public void setLocationTitle(String locationTitle) {
    LocationTitle = locationTitle;
  }
}
