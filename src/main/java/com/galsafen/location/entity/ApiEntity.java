/*
 * Request form for a location lookup from cell towers and Wi-Fi access points, kept as public
 * fields with defaults already set for version, host, access token, country and network codes,
 * radio type, carrier and address options; callers add the measured towers.
 */
package com.galsafen.location.entity;

import java.util.List;

/**
 * wifi定位请求表单实体类
 */
public class ApiEntity {

    /**
     * radio_type : gsm (可选gsm/cdma)
     */

    public String version = "1.0.0";
    public String host = "mapx.mapbar.com";
    public String access_token = "YOUR_ACCESS_TOKEN";
    public int home_mobile_country_code = 460;
    public String home_mobile_network_code = "00";
    public String radio_type = "gsm";
    public String carrier = "中国移动";
    public boolean request_address = true;
    public String address_language = "cn";
    /**
     * Both tower lists start null until the caller assigns them.
     */
    public List<CellTowersEntity> cell_towers;
    public List<WifiTowersEntity> wifi_towers;

    public static class CellTowersEntity {
        public int mobile_country_code = 460;
        public String mobile_network_code = "00";
        public int location_area_code;
        public int cell_id;
        public int age = 0;
        public int signal_strength;
        public int timing_advance;
    }

    public static class WifiTowersEntity {
        public String mac_address;
        public int singal_strength;
        public int age = 0;
    }
}
