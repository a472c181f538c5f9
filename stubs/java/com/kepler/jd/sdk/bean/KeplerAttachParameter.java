// Stand-in for the JD Kepler SDK (not served by any registry here): extra parameters attached to
// an opened page; the app passes none.
package com.kepler.jd.sdk.bean;

/**
 * Extra tracking parameters for an opened page. The app passes an empty one.
 */
public class KeplerAttachParameter {
}
