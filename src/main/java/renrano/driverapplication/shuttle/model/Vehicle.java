/*
 * Pairs a vehicle name with a checked flag; the one-argument constructor starts the flag as false.
 */
package renrano.driverapplication.shuttle.model;

import java.io.Serializable;

public class Vehicle implements Serializable {

    public String vehicle;
    public boolean checked;

    public Vehicle(String vehicle, boolean checked) {
        this.vehicle = vehicle;
        this.checked = checked;
    }

    public Vehicle(String vehicle) {
        this.vehicle = vehicle;
        this.checked = false;
    }
}
