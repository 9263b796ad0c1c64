/*
 * Holds an int code and a result string as public fields, with no logic.
 */
package com.galsafen.location.entity;

public class NumberEntity {

    public int code;
    public String result;
}
