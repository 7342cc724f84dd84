/*
 * Plain stand-in for the analytics tracker under its obfuscated name; it sends nothing.
 */
package com.google.android.gms.analytics;

public class h {
}
