/*
 * Public-field record of one position sample to upload: coordinates, angle, time, speed, height
 * and an Id string.
 */
package com.galsafen.location.entity;

/**
 * 上传到服务器的实体
 */
public class UploadEntity {
    /**
     * x坐标
     */
    public double X;
    /**
     * y坐标
     */
    public double Y;
    /**
     * 角度
     */
    public float Angle;
    /**
     * 时间
     */
    public long Time;

    /**
     * 速度
     */
    public int Speed;

    /**
     * 高度
     */
    public int Height;

    public String Id;
}
