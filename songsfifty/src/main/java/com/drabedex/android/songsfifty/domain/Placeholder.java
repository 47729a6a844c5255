/*
 * Declares an empty class with no fields or methods.
 */
package com.drabedex.android.songsfifty.domain;

public class Placeholder {}
