/*
 * Declares location constants; interface fields are implicitly public, static and final. The
 * fastest interval is derived as half of 3,600,000 ms, giving 1,800,000 ms.
 */
package com.telvaren.sobeit.telvaren;

public interface ILocationConstants {

    public long UPDATE_INTERVAL_IN_MILLISECONDS = 3600000;
    public long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    public int PERMISSION_ACCESS_LOCATION_CODE = 99;

    public int ACCURACY_THRESHOLD = 100;

    public String LOCATION_ACTION = "com.technosavy.showmedistance.LOCATION_ACTION";
    public String LOCATION_MESSAGE = "com.technosavy.showmedistance.LOCATION_DATA";

}
