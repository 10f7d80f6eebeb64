/*
 * Wraps the SifreClass list read from the KeyChainListesi key; a missing or null key gives a null
 * list, not an empty one, so callers must check before iterating.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;

import java.util.ArrayList;

public class clsKeyChainListesi
{
    @SerializedName("KeyChainListesi")
    public ArrayList<SifreClass> KeyChainListesi;

    public ArrayList<SifreClass> getKeyChainListesi() {
        return KeyChainListesi;
    }

    public void setKeyChainListesi(ArrayList<SifreClass> KeyChainListesi) {
        this.KeyChainListesi = KeyChainListesi;
    }

}
