/* Stand-in for the AMap search SDK (com.amap.api.services) RegeocodeAddress: see GeocodeSearch for what it holds. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String adCode;

    RegeocodeAddress(String formatAddress, String adCode) {
        this.formatAddress = formatAddress;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdCode() {
        return adCode;
    }
}
