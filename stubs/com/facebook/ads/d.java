/*
 * Plain stand-in for the ad error under its obfuscated name.
 */
package com.facebook.ads;

public class d {
}
