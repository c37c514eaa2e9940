/*
 * Stand-in for the AWS Android SDK (Cognito credentials, IoT MQTT), a cloud service: an in-process
 * MQTT broker that delivers what is published to the subscribers of the same topic.
 */
package com.amazonaws.regions;

public final class Region {

    private final Regions regions;

    private Region(Regions regions) {
        this.regions = regions;
    }

    public static Region getRegion(Regions regions) {
        return new Region(regions);
    }

    public String getName() {
        return regions.getName();
    }
}
