// Stand-in for Cloud Firestore's GeoPoint: not the real library; a latitude and longitude stored in the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

public final class GeoPoint implements Comparable<GeoPoint> {
    private final double latitude;
    private final double longitude;

    /**
     * There is no range check here, while Firestore throws IllegalArgumentException for a latitude
     * outside -90..90 or a longitude outside -180..180.
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compareTo(GeoPoint other) {
        int byLatitude = Double.compare(latitude, other.latitude);
        return byLatitude != 0 ? byLatitude : Double.compare(longitude, other.longitude);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GeoPoint && compareTo((GeoPoint) other) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }";
    }
}
