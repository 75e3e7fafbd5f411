// Stand-in for Firebase Firestore (not served by any registry here): a latitude/longitude value.
package com.google.firebase.firestore;

/**
 * Latitude must lie in [-90, 90] and longitude in [-180, 180], with NaN refused, or the
 * constructor throws IllegalArgumentException; ordering comes from Values.compare.
 */
public class GeoPoint implements Comparable<GeoPoint> {
    private final double latitude, longitude;

    public GeoPoint(double latitude, double longitude) {
        if (Double.isNaN(latitude) || latitude < -90 || latitude > 90) throw new IllegalArgumentException("Latitude must be in the range of [-90, 90]");
        if (Double.isNaN(longitude) || longitude < -180 || longitude > 180) throw new IllegalArgumentException("Longitude must be in the range of [-180, 180]");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    @Override public int compareTo(GeoPoint o) { return Values.compare(this, o); }
    @Override public boolean equals(Object o) { return o instanceof GeoPoint && ((GeoPoint) o).latitude == latitude && ((GeoPoint) o).longitude == longitude; }
    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }
    @Override public String toString() { return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }"; }
}
