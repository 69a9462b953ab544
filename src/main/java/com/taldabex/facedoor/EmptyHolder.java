/*
 * Declares an empty class with no fields or methods.
 */
package com.taldabex.facedoor;

public class EmptyHolder {}
