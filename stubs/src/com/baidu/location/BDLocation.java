// Stand-in for the Baidu location SDK: one location result. locType says what it is: TypeGpsLocation /
// TypeNetWorkLocation are fixes, TypeCriteriaException means no fix could be had.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    /**
     * The library's BDLocation is built empty and filled in through setters; this stub takes all
     * four values here and has no setters.
     */
    public BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
