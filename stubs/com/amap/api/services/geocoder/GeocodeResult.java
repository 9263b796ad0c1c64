/* Stand-in for the AMap search SDK (com.amap.api.services) GeocodeResult: only a listener parameter type here
 * (forward geocoding is never requested by the app). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
