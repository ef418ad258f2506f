/* Stand-in for the StartApp SDK's Ad (ads cannot be served here): the ad that the listeners
   receive. */
package com.startapp.sdk.adsbase;

public class Ad {
}
