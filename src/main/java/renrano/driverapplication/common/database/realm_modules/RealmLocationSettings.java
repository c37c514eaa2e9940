/*
 * Realm model for a location setting with content and title texts, a distance and its unit, a
 * centre point, a location title and name, an integer UseSettings value and a polygon of stored
 * points. getPolygon turns the stored RealmLatLng list into Google Maps LatLng values.
 */
package renrano.driverapplication.common.database.realm_modules;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.shuttle.model.RealmLatLng;

public class RealmLocationSettings extends RealmObject {

  public RealmLocationSettings(String content, String title, double distance, String unit, double latitude, double longitude, String locationTitle,
      String locationName, RealmList<RealmLatLng> polygon) {
    this.setContent(content);
    this.setTitle(title);
    this.setDistance(distance);
    this.setUnit(unit);
    this.setLatitude(latitude);
    this.setLongitude(longitude);
    this.setLocationTitle(locationTitle);
    this.setLocationName(locationName);
    // The list is stored by reference rather than through a setter. UseSettings is not set here,
    // so it starts at 0.
    this.polygon = polygon;
  }

  public RealmLocationSettings() {
  }

  private String content, title;
  private double Distance;
  private String Unit;
  private double latitude;
  private double longitude;
  private String locationTitle;
  private String locationName;
  private int UseSettings;

  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }


  public void setDistance(double distance) {
    Distance = distance;
  }

  public int getUseSettings() {
    return UseSettings;
  }

  public void setUseSettings(int useSettings) {
    UseSettings = useSettings;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public double getDistance() {
    return Distance;
  }

  /**
   * This overload takes whole numbers and widens the int, so setDistance(5) stores 5.0, just like
   * the double version.
   */
  public void setDistance(int distance) {
    Distance = distance;
  }

  public String getUnit() {
    return Unit;
  }

  public void setUnit(String unit) {
    Unit = unit;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getLocationTitle() {
    return locationTitle;
  }

  public void setLocationTitle(String locationTitle) {
    this.locationTitle = locationTitle;
  }

  public List<LatLng> getPolygon() {
    // A new list is built on every call, so changes to it do not reach the stored polygon, and a
    // null polygon gives an empty list.
    List<LatLng> latLngs = new ArrayList();

    if (polygon != null) {

      for (int i = 0; i < polygon.size(); i++) {
        // Each point copies the lat and lng fields of the stored RealmLatLng, keeping the stored
        // order.
        latLngs.add(new LatLng(polygon.get(i).lat, polygon.get(i).lng));
      }
    }
    return latLngs;
  }

  public RealmList<RealmLatLng> polygon;
}
