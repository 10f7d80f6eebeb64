/*
 * Callback contract with four notifications, one carrying an error message.
 */
package com.miralix.android.divvydrive;

public interface TcktAlPrmListener {
    void onTicketAlindi();

    void onAuthenticatorKodunuUretipGonderiniz();

    void onError(String hataMesaji);

    void onSmsGonderildi();
}
