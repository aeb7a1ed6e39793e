/*
 * Holds two public, non-final static URL strings that any code can read or reassign.
 */
package com.obrilia.pipphotoeffects.utils;

public class Apis
{
    public static String api_config  = "http://www.adserver.example/ads/phpservice.php";
    public static  String api_clicks = "http://www.adserver.example/ads/clicks.php";
}
