/*
 * Plain stand-in for the ad type under its obfuscated name.
 */
package com.facebook.ads;

public interface b {
}
