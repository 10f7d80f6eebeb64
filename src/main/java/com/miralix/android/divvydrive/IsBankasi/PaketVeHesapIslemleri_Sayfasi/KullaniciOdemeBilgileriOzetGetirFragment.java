/*
 * Picks and shows at most one payment or subscription banner for the user. The constructor first
 * fetches the active subscription record and blocks until it arrives, then requests the payment
 * summary. When a non-null summary comes back, initPaketKontrol uses both records to choose a
 * Sneaker error, info or success message, and the global user info is then reloaded if it is
 * missing or marks the account as frozen. Payment banners carry a button that opens
 * MusteriHesaplari_Fragment. Two small helpers read and write long values in a private preferences
 * file.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class KullaniciOdemeBilgileriOzetGetirFragment {

    public Activity activity;
    public FragmentActivity fragmentActivity;
    public Sneaker sneaker;
    public clsKullaniciAbonelikBilgileri abonelikBilgileri;
    public clsKullaniciOdemeBilgileriOzet odemeBilgileri;

    /**
     * Starts both requests as soon as the object is built, so callers only need to construct it
     * with an Activity that is also a FragmentActivity, since the cast below requires it.
     */
    public KullaniciOdemeBilgileriOzetGetirFragment(Activity activity) {
        this.activity = activity;
        fragmentActivity = (FragmentActivity) activity;
        sneaker = new Sneaker(activity);
        try {
            // get() blocks the calling thread until the subscription task finishes, so
            // abonelikBilgileri is set before the summary task starts and before initPaketKontrol
            // can read it. This task gets no listener and hands back its result only through
            // get().
            abonelikBilgileri = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity).execute().get();
            // The summary arrives in this listener on the main thread. A null summary shows no
            // banner, but the user-info refresh below still runs.
            new KullaniciOdemeBilgileriOzetGetirTask(activity, new MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener() {
                @Override
                public void onResponse(clsKullaniciOdemeBilgileriOzet results) {
                    odemeBilgileri = results;

                    if (odemeBilgileri != null) {
                        initPaketKontrol();
                    }

                    // The refresh starts only after initPaketKontrol has returned, so the banner
                    // choice uses the user info held before this reload.
                    if (DivvyDriveApp.klncBilgileri == null || DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                        new KullaniciBilgileriGetirTask(activity).execute();
                    }
                }
            }).execute();
        } catch (Exception ex) {
            // Only failures thrown while waiting on the subscription task or while starting the
            // summary task land here. Errors inside the later callback are not caught by this
            // block.
            sneaker.error(activity.getString(R.string.not_success));
        }
    }


    /**
     * Reads from the DIJITAL_KASA_PACKAGE_INFO file and returns -1 when the key has never been
     * written.
     */
    public long getSharedPreferences(String key) {
        return activity.getSharedPreferences("DIJITAL_KASA_PACKAGE_INFO", Context.MODE_PRIVATE).getLong(key, -1);
    }

    /**
     * commit writes synchronously, so a getSharedPreferences call made right afterwards sees the
     * new value.
     */
    public void setSharedPreferences(String key, long value) {
        SharedPreferences.Editor sharedPrefs = activity.getSharedPreferences("DIJITAL_KASA_PACKAGE_INFO", Context.MODE_PRIVATE).edit();
        sharedPrefs.putLong(key, value);
        sharedPrefs.commit();
    }

    public void hideSneaker() {
        sneaker.hide();
    }

    @SuppressLint("StringFormatInvalid")
    public void initPaketKontrol() {
        boolean borclu = odemeBilgileri.isBorcluMu();
        odemeBilgileri.getToplamBorc();

        // Used only by the five-day reminder; its button just closes the banner.
        Sneaker.SneakerListener yazilimsalGuncellemeOnaylandiListener = new Sneaker.SneakerListener() {
            @Override
            public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                sneaker.hide();
                return;
            }
        };

        // Button handler for every payment banner. It opens MusteriHesaplari_Fragment with
        // argument 0 when the IBYetkiID authorization is valid, with no argument when the user
        // type equals KullaniciTipi.EPosta, and with 1 otherwise, then closes the banner.
        Sneaker.SneakerListener odemeyiGerceklestirListener = new Sneaker.SneakerListener() {
            @Override
            public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                if (IBYetkiID.getInstance().gecerliMi(activity)) {
                    MusteriHesaplari_Fragment musteriHesaplariSayfasi = new MusteriHesaplari_Fragment(activity, 0);
                } else if (Ticket.getKullaniciTipi(activity) == KullaniciTipi.EPosta.getValue()) {
                    MusteriHesaplari_Fragment musteriHesaplariSayfasi = new MusteriHesaplari_Fragment(activity);
                } else {
                    MusteriHesaplari_Fragment musteriHesaplariSayfasi = new MusteriHesaplari_Fragment(activity, 1);
                }

                sneaker.hide();
            }

        };

        if (abonelikBilgileri != null && abonelikBilgileri.isUcretsizMi()) {
            //Ucretsiz paket ise herhangi bir uyari mesajı gosterilmez.

        } else if (abonelikBilgileri != null && abonelikBilgileri.getDefaultMu()) {
            // When this holds, fewer than 10 days before deactivation, for example 9, shows the
            // Uyari4 error. At 10 or more days the message depends on whether the account is
            // already frozen.
            if (odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                //freemium bitmiş ancak finans modelli pakete geçiş yapmamış

                if (odemeBilgileri.getPasiveCekmeyeKalanGun() < 10) {
                    //freemium bitmiş ancak ücretli pakete geçişi yapmamış -->
                    String msg = "";
                    if (Ticket.getKullaniciTipi(activity) == 2)
                        msg = activity.getString(R.string.DijitalKasaOdemeUyari4_Eposta);
                    else
                        msg = activity.getString(R.string.DijitalKasaOdemeUyari4);
                    sneaker.error("", msg, false, true, true, activity.getString(R.string.payment_information), true, odemeyiGerceklestirListener);
                } else {
                    // Reads the global user info directly, so this branch relies on it having been
                    // loaded earlier.
                    if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu() == true) {
                        //freemium bitmis paketsuz durumunda. -->
                        String msg = "";
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            msg = activity.getString(R.string.DijitalKasaOdemeUyari3_Eposta);
                        else
                            msg = activity.getString(R.string.DijitalKasaOdemeUyari3);
                        sneaker.error("", msg, false, true, true, activity.getString(R.string.payment_information), true, odemeyiGerceklestirListener);
                    } else if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu() == false) {
                        //freemium bitmiş ancak ücretli pakete geçişi yapmamış -->
                        String msg = "";
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            msg = activity.getString(R.string.DijitalKasaOdemeUyari2_Eposta);
                        else
                            msg = activity.getString(R.string.DijitalKasaOdemeUyari2);
                        sneaker.info("", msg, false, true, true, activity.getString(R.string.payment_information), true, odemeyiGerceklestirListener);

                    }
                }
            } else {
                // When isOnGunUyarisiGoster is false, a default package whose freemium has not
                // ended shows no banner.
                if (odemeBilgileri.isOnGunUyarisiGoster()) {
                    //paketin bitimine 10 gun kaldı.
                    String msg = "";
                    if (Ticket.getKullaniciTipi(activity) == 2) {
                        // The payment date is formatted as dd.MM.yyyy and fills the message's
                        // format placeholder.
                        String date = CommonFeaturesController.createDateFormat(odemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                        msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari1_Eposta), date);
                    } else {
                        String date = CommonFeaturesController.createDateFormat(odemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                        msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari1), date);
                    }
                    sneaker.info("", msg, false, true, true, activity.getString(R.string.payment_information), true, odemeyiGerceklestirListener);

                }
            }
        } else {
            // Debtors get the same split. Fewer than 10 days shows Uyari9 with the total debt and
            // the computed deactivation date; otherwise Uyari8 or Uyari7 is shown, depending on
            // the frozen flag. A total of 150 becomes "150 TL " for type 2 and " 150 TL"
            // otherwise.
            if (borclu) {
                if (odemeBilgileri.getPasiveCekmeyeKalanGun() < 10) {
                    String msg = "";
                    if (Ticket.getKullaniciTipi(activity) == 2)
                        msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari9_Eposta), odemeBilgileri.getToplamBorc() + " TL ", pasiveCekilmeyeKalanGunHesapla());
                    else
                        msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari9), " " + odemeBilgileri.getToplamBorc() + " TL", pasiveCekilmeyeKalanGunHesapla());
                    sneaker.error("", msg, false, true, true, activity.getString(R.string.pay_now), true, odemeyiGerceklestirListener);
                } else {

                    if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu() == true) {
                        //Borclu ve paket surecide pasive cekilmis
                        String msg = "";
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari8_Eposta), odemeBilgileri.getToplamBorc() + " TL ");
                        else
                            msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari8), odemeBilgileri.getToplamBorc() + " TL ");
                        sneaker.error("", msg, false, true, true, activity.getString(R.string.pay_now), true, odemeyiGerceklestirListener);
                    } else if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu() == false) {
                        //Borclu ve paket sureci pasive cekilmemis
                        String msg = "";
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari7_Eposta), odemeBilgileri.getToplamBorc() + " TL");
                        else
                            msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari7), odemeBilgileri.getToplamBorc() + " TL");
                        sneaker.info("", msg, false, true, true, activity.getString(R.string.pay_now), true, odemeyiGerceklestirListener);
                    }
                }
            } else if (odemeBilgileri.isBesGunUyarisiGoster() == true) {
                //odeme yapmasina 5 gun kaldı uyarisi
                String date = CommonFeaturesController.createDateFormat(odemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                String msg = "";
                if (Ticket.getKullaniciTipi(activity) == 2)
                    msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari5_Eposta), date);
                else
                    msg = String.format(activity.getString(R.string.DijitalKasaOdemeUyari5), date);

                // The only banner whose button just closes it, through
                // yazilimsalGuncellemeOnaylandiListener, instead of opening the accounts page.
                sneaker.info("", msg, false, true, true, activity.getString(R.string.alert_ok), false, yazilimsalGuncellemeOnaylandiListener);
            } else if (odemeBilgileri.isOdemeAlindiUyarisiGoster()) {
                //Odeme alindi uyarisi
                String msg = activity.getString(R.string.DijitalKasaOdemeUyari6);

                // Checked last, so it shows only when the user is not in debt and no five-day
                // reminder applies. This banner has no button.
                sneaker.success("", msg, true, true, false);
            }
        }
    }

    /**
     * Returns today plus getPasiveCekmeyeKalanGun days as dd.MM.yyyy. With 7 remaining days it is
     * the date one week from now, and a negative count moves the date backwards.
     */
    public String pasiveCekilmeyeKalanGunHesapla() {
        Date now = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DATE, odemeBilgileri.getPasiveCekmeyeKalanGun());
        Date dateTime = c.getTime();
        SimpleDateFormat dateformatTime = new SimpleDateFormat("dd.MM.yyyy");
        // The days are added in the device's default calendar but formatted in GMT+3, so near
        // midnight the printed day can differ from the device's local day.
        dateformatTime.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        String stringDate = dateformatTime.format(dateTime);
        return stringDate;
    }

}
