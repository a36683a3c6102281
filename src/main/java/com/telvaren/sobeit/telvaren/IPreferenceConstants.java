/*
 * Holds one string constant; interface fields are implicitly public, static and final.
 */
package com.telvaren.sobeit.telvaren;

public interface IPreferenceConstants {

    public String PREF_DISTANCE = "distance";

}
