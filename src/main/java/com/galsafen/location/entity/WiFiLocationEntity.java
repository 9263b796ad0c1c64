/*
 * Response of a Wi-Fi location lookup: a location with latitude, longitude, an accuracy string and
 * a nested street address, plus an access token, all as public fields.
 */
package com.galsafen.location.entity;

/**
 * wifi定位返回的实体
 */
public class WiFiLocationEntity {

    public LocationEntity location;
    public String access_token;

    public static class LocationEntity {
        public AddressEntity address;
        public double latitude;
        public double longitude;
        public String accuracy;

        public static class AddressEntity {
            public String city;
            public String country;
            public String county;
            public String region;
            public String street;
            public String street_number;
        }
    }
}
