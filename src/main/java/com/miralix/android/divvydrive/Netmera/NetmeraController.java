/*
 * Lazily creates a NetmeraController on the first getInstance call and afterwards returns the
 * stored instance. The class has no other members.
 */
package com.miralix.android.divvydrive.Netmera;

public class NetmeraController {

    public static NetmeraController instance;

    public static NetmeraController getInstance() {
        if (instance == null) {
            instance = new NetmeraController();
        }
        return instance;
    }
}
