/*
 * Stand-in for Facebook Audience Network's ad type, not the real SDK.
 */
package com.facebook.ads;

public interface Ad {
}
