/*
 * Holds the server's base addresses; callers append an endpoint name to API_URL, which ends in a
 * slash.
 */
package com.telvaren.sobeit.telvaren;

public class Constants {


    public static final String API_URL = "https://freight-portal.example/pcs/api/";
    public static final String IMG_URL = "https://freight-portal.example/pcs/";

}
