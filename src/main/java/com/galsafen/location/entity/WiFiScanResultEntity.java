/*
 * Scan result held as a state int plus a list of access points, each with SSID, BSSID,
 * capabilities, frequency and signal level.
 */
package com.galsafen.location.entity;

import java.util.List;

/**
 * 功能 WiFi扫描结果实体类
 */

public class WiFiScanResultEntity {

    public int state;
    public List<ScanResultEntity> ScanResult;

    public static class ScanResultEntity {
        public String SSID;
        public String BSSID;
        public String capabilities;
        public int frequency;
        public int level;
    }

}
