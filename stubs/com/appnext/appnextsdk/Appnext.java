/*
 * Stand-in for the Appnext SDK (stubs/): it has no bubble to hide.
 */
package com.appnext.appnextsdk;

public class Appnext {
    public void hideBubble() {
    }
}
