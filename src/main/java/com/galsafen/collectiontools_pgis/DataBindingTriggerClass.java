/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.galsafen.collectiontools_pgis;

public class DataBindingTriggerClass {
}
