/*
 * Holds remotely supplied settings, a fuel rate and several ad fields, in static fields, so every
 * instance and every caller reads and writes one shared set of values. Know_Bill_Charge reads the
 * fuel rate through the static getter and parses it as a number in paise. The constructor that
 * takes arguments overwrites all of the shared values, so whichever of those calls runs last
 * decides what every screen sees.
 */
package com.obveren.gujaratelectricitybillcalculate;

public class Fuel_Rate {

    /**
     * This is kept as text. Readers must allow for null, an empty string or the literal "null"
     * before they parse it.
     */
    public static String fuel_rate;
    public static String ads;
    public static String adsbanner;
    public static String adsother;
    public static String myads;
    public static String myadsbanner;
    public static String ad_action;
    public static String adcall;
    public static String adlink;
    public static double fr;

    /**
     * Leaves the shared static values as they are, so creating an instance this way has no effect
     * on other screens.
     */
    public Fuel_Rate() {
    }

    /**
     * Writes to the class-wide fields rather than to per-instance state, which replaces the values
     * every other reader gets.
     */
    public Fuel_Rate(String fuel_rate, String ads, String adsbanner, String adsother, String myads, String myadsbanner, String ad_action, String adcall, String adlink, double fr) {
        Fuel_Rate.fuel_rate = fuel_rate;
        Fuel_Rate.ads = ads;
        Fuel_Rate.adsbanner = adsbanner;
        Fuel_Rate.adsother = adsother;
        Fuel_Rate.myads = myads;
        Fuel_Rate.myadsbanner = myadsbanner;
        Fuel_Rate.ad_action = ad_action;
        Fuel_Rate.adcall = adcall;
        Fuel_Rate.adlink = adlink;
        Fuel_Rate.fr = fr;
    }

    public static String getFuel_rate() {
        return fuel_rate;
    }

    public static void setFuel_rate(String fuel_rate) {
        Fuel_Rate.fuel_rate = fuel_rate;
    }

    public static double getFr() {
        return fr;
    }

    public static void setFr(double fr) {
        Fuel_Rate.fr = fr;
    }

    public static String getAds() {
        return ads;
    }

    public static void setAds(String ads) {
        Fuel_Rate.ads = ads;
    }

    public static String getAdsbanner() {
        return adsbanner;
    }

    public static void setAdsbanner(String adsbanner) {
        Fuel_Rate.adsbanner = adsbanner;
    }

    public static String getAdsother() {
        return adsother;
    }

    public static void setAdsother(String adsother) {
        Fuel_Rate.adsother = adsother;
    }

    public static String getMyads() {
        return myads;
    }

    public static void setMyads(String myads) {
        Fuel_Rate.myads = myads;
    }

    public static String getMyadsbanner() {
        return myadsbanner;
    }

    public static void setMyadsbanner(String myadsbanner) {
        Fuel_Rate.myadsbanner = myadsbanner;
    }

    public static String getAd_action() {
        return ad_action;
    }

    public static void setAd_action(String ad_action) {
        Fuel_Rate.ad_action = ad_action;
    }

    public static String getAdcall() {
        return adcall;
    }

    public static void setAdcall(String adcall) {
        Fuel_Rate.adcall = adcall;
    }

    public static String getAdlink() {
        return adlink;
    }

    public static void setAdlink(String adlink) {
        Fuel_Rate.adlink = adlink;
    }
}
