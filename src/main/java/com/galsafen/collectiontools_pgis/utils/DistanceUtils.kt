/*
 * Computes the distance between two longitude/latitude points given in degrees, in three ways.
 * GetLongDistance gives the great-circle arc and GetShortDistance a flat-plane approximation, both
 * in the unit of DEF_R (metres). GetShortDistance1 gives plain Euclidean distance in raw degrees.
 * The constants are mutable vars shared by the first two.
 */
package com.galsafen.collectiontools_pgis.utils

/**
 * 根据经纬度计算距离
 */
object DistanceUtils {
    internal var DEF_PI = 3.14159265359 // PI

    internal var DEF_2PI = 6.28318530712 // 2*PI

    internal var DEF_PI180 = 0.01745329252 // PI/180.0

    /**
     * Every result of the first two methods scales linearly with this value.
     */
    internal var DEF_R = 6370693.5 // radius of earth



    fun GetLongDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {

        var ew1: Double
        var ns1: Double
        var ew2: Double
        var ns2: Double
        var distance: Double

        // 角度转换为弧度

        ew1 = lon1 * DEF_PI180

        ns1 = lat1 * DEF_PI180

        ew2 = lon2 * DEF_PI180

        ns2 = lat2 * DEF_PI180

        // 求大圆劣弧与球心所夹的角(弧度)

        distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2)

        // 调整到[-1..1]范围内，避免溢出

        if (distance > 1.0)

            // Rounding can push the cosine just past ±1, where Math.acos would return NaN.
            distance = 1.0

        else if (distance < -1.0)

            distance = -1.0

        // 求大圆劣弧长度

        distance = DEF_R * Math.acos(distance)

        // Example: points 1° of longitude apart on the equator give acos(cos 0.01745) × 6370693.5
        // ≈ 111190 m.
        return distance

    }



    fun GetShortDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {

        var ew1: Double
        var ns1: Double
        var ew2: Double
        var ns2: Double
        var dx: Double
        var dy: Double
        var dew: Double
        var distance: Double

        // 角度转换为弧度

        ew1 = lon1 * DEF_PI180

        ns1 = lat1 * DEF_PI180

        ew2 = lon2 * DEF_PI180

        ns2 = lat2 * DEF_PI180

        // 经度差

        dew = ew1 - ew2

        // 若跨东经和西经180 度，进行调整

        if (dew > DEF_PI)

            // Example: lon1 179°, lon2 -179° gives dew 358°, adjusted to 2°. The sign can flip,
            // but it is squared below.
            dew = DEF_2PI - dew

        else if (dew < -DEF_PI)

            dew += DEF_2PI

        // The first point's latitude alone scales the east-west leg, so the approximation drifts
        // as the points spread north-south.
        dx = DEF_R * Math.cos(ns1) * dew // 东西方向长度(在纬度圈上的投影长度)

        dy = DEF_R * (ns1 - ns2) // 南北方向长度(在经度圈上的投影长度)

        // 勾股定理求斜边长

        distance = Math.sqrt(dx * dx + dy * dy)

        return distance

    }

    /**
     * 直接根据绝对值计算 f(x) = sqrt(|x1-x2| * |x1-x2| + |y1-y2| * |y1-y2|)
     */
    fun GetShortDistance1(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val dx = Math.abs(lon1 - lon2);
        val dy = Math.abs(lat1 - lat2);
        // The result is in degrees, not metres, and one degree of longitude counts as much as one
        // of latitude.
        return Math.sqrt(dx.times(dx) + dy.times(dy));
    }
}
