/*
 * Declares EventOverLay, a class with no members, constructor parameters or behaviour.
 */
package com.galsafen.gismap

class EventOverLay
