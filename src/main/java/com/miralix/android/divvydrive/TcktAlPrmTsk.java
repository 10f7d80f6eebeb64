/*
 * Logs a user in on a background thread. It builds a request object from the credentials, the
 * second-factor code and some device details, serializes it to JSON with Gson, and calls the login
 * web service up to five times until it gets a non-empty answer. That answer is stored through
 * Ticket.setWholeTicket. On the UI thread, onPostExecute reads the stored id back from Ticket and
 * maps it to a listener callback: ticket obtained, SMS sent, authenticator code needed, or a
 * localized error text. An optional circular progress is shown before the work starts and
 * dismissed after the callback runs.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LoginHataKodlari;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Model.ClientTipi;
import com.miralix.android.divvydrive.Model.IslemKanalTipi;
import com.miralix.android.divvydrive.Model.paramKullaniciAdiSfrDogruMuParam;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.Locale;

public class TcktAlPrmTsk extends AsyncTask<String, Void, String> {
    /**
     * These values are copied into the request in doInBackground. The password is also checked in
     * onPostExecute to choose the wrong-credentials message.
     */
    public String username, password, verificationCode;
    /**
     * Set in doInBackground before the first call, so every retry sends the same JSON string.
     */
    public String json;
    public Context context;
    /**
     * Created only in onPreExecute when showProgress is true and stays null otherwise, so its
     * dismissal is guarded by the same flag.
     */
    public CircularProgress progress;
    public boolean showProgress;
    public TcktAlPrmListener listener;

    public TcktAlPrmTsk(Context context, String username, String password, String verificationCode, boolean showProgress, TcktAlPrmListener listener) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.verificationCode = verificationCode;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The progress is shown on the UI thread before doInBackground starts.
        if(showProgress) {
            progress = new CircularProgress(context);
            progress.ShowCircularProgress();
        }
    }

    @Override
    public String doInBackground(String... params) {
        Gson g = new Gson();
        paramKullaniciAdiSfrDogruMuParam param = new paramKullaniciAdiSfrDogruMuParam();
        param.setKullaniciAdi(this.username);
        param.setSfr(this.password);
        param.setDil(clsEnumsDiller.TR);
        param.setUygulamaVersiyonu("5.0.3.5");
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale. Under a
        // Turkish default locale, "HUAWEI" would lowercase with a dotless i and fail to equal
        // "huawei".
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("huawei")) {
            param.setClientTipi(ClientTipi.Huawei);
        } else {
            param.setClientTipi(ClientTipi.Android);
        }
        param.setIslemKanalTipi(IslemKanalTipi.Uygulama);
        param.setDogrulamaKodu(verificationCode);
        clsDivvyDriveKlasorSemaParametreleri ddParams = new clsDivvyDriveKlasorSemaParametreleri();
        // The user name fills both the name and the full-name fields, and the id is the fixed
        // string "300".
        ddParams.setDasKullaniciAdi(username);
        ddParams.setDasKullaniciAdiSoyadi(username);
        ddParams.setDasKullaniciId("300");
        ddParams.setBilgisayarAdi(CommonFeaturesController.getDeviceName());
        ddParams.setClientTuru(CommonFeaturesController.getClient_OS_Info());
        ddParams.setIpAdresi(CommonFeaturesController.getPhoneIP(context));
        ddParams.setMacAdresi(CommonFeaturesController.getMacAddress(context));
        param.setDivvyDriveKlasorSemaParametreleri(ddParams);
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        param.setClientID(CommonFeaturesController.getMacAddressOnlySms(context));

        // The request is serialized once here and reused unchanged by the retry loop.
        this.json = g.toJson(param);
        // Starting from an empty answer makes the loop below run at least once.
        String girisRes = "";
        int counter = 0;
        // retry up to 5 times while the service returns no answer
        while ((girisRes == null || girisRes.equals("")||girisRes.equals("null")) && counter<5) {
            girisRes = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciAdiSfrDogruMuParam(json), "");
            if (girisRes == null || girisRes.equals("")||girisRes.equals("null")) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The counter grows on every pass, whether the call failed or not, so the loop ends
            // after at most five calls.
            counter++;
        }
        // The final answer is stored even when it is still empty, overwriting earlier Ticket
        // state. onPostExecute reads its result from this stored ticket rather than parsing the
        // returned string.
        Ticket.setWholeTicket(context, girisRes);
        return  girisRes;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // With no listener no callback fires, but the progress is still dismissed below.
        if(listener != null){
            Log.i("girisRes", String.valueOf(s));
            // Uses the same three empty forms as the retry loop. If all attempts failed, the
            // branch at the end reports a mismatch error.
            if (!(s == null || s.equals("")||s.equals("null"))) {
                // The id read back from the stored ticket is treated as a result code: above zero
                // means success, while zero and negative values are compared with LoginHataKodlari
                // values.
                int loginErrorKodu = Integer.parseInt(Ticket.getKlncId(context));
                Log.i("girisRess", "" + loginErrorKodu);
                if (loginErrorKodu > 0) {
                    // Only the success, SMS-sent and authenticator-request outcomes skip the error
                    // path.
                    listener.onTicketAlindi();
                } else if (loginErrorKodu == LoginHataKodlari.DogrulamaKoduGonderildi.getValue()) {
                    listener.onSmsGonderildi();
                } else if (loginErrorKodu == LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue()) {
                    listener.onAuthenticatorKodunuUretipGonderiniz();
                } else {
                    // The message starts as the generic failure text. Many branches append a space
                    // and the numeric code: if a code's value were -7, the text would become the
                    // failure string followed by " -7". Other branches replace the text with a
                    // dedicated resource string, and a code matching no branch keeps the plain
                    // failure text.
                    String errorMsg = context.getString(R.string.failure_error);
                    Log.i("KullaniciIDLog", "---->" + loginErrorKodu);
                    if (loginErrorKodu == LoginHataKodlari.bos.getValue()) {
                        errorMsg += " " + LoginHataKodlari.bos.getValue();
                    } else if (LoginHataKodlari.KullaniciAdiVeyaSifreHatali.getValue() == loginErrorKodu) {
                        // Compares the kurum_id resource with a fixed identifier to pick a
                        // build-specific message. Outside that build, an empty password keeps the
                        // generic failure text.
                        if (context.getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE"))
                            errorMsg = context.getString(R.string.mismatch_login_error_meb);
                        else if (!password.equals(""))
                            errorMsg = context.getString(R.string.mismatch_login_error_login);
                    } else if (LoginHataKodlari.LisansProblemiAlgilandi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.LisansProblemiAlgilandi.getValue();
                    } else if (LoginHataKodlari.SifreBlokeEdildi.getValue() == loginErrorKodu) {
                        // The same kind of kurum_id comparison picks which blocked-password
                        // message is shown.
                        if (context.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                            errorMsg = context.getString(R.string.password_blocked_dijitalkasa);
                        else
                            errorMsg = context.getString(R.string.password_blockedH);
                    } else if (LoginHataKodlari.PaketSecimiYapmadiHesapPasiflestirildi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.PaketSecimiYapmadiHesapPasiflestirildi.getValue();
                    } else if (LoginHataKodlari.KullaniciKurumBilgisiOkunamadi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.KullaniciKurumBilgisiOkunamadi.getValue();
                    } else if (LoginHataKodlari.ClientIDDogrulanamadi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.ClientIDDogrulanamadi.getValue();
                    } else if (LoginHataKodlari.KullaniciTelefonBilgisiBulunamadi.getValue() == loginErrorKodu) {
                        // The SMS verification text is appended with no separating space.
                        errorMsg += context.getString(R.string.error_sms_verification);
                    } else if (LoginHataKodlari.KullanicininMainKurumBilgisiBulunamadi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.KullanicininMainKurumBilgisiBulunamadi.getValue();
                    } else if (LoginHataKodlari.SMSGonderilirkenHataOlustu.getValue() == loginErrorKodu) {
                        errorMsg += context.getString(R.string.error_sms_verification);
                    } else if (LoginHataKodlari.SMSDogrulamaKoduHatali.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.login_hata_SMSDogrulamaKoduHatali);
                    } else if (LoginHataKodlari.HataliVeriGirdiniz.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.HataliVeriGirdiniz.getValue();
                    } else if (LoginHataKodlari.HataOlustu.getValue() == loginErrorKodu) {
                        errorMsg += context.getString(R.string.error_sms_verification);
                    } else if (LoginHataKodlari.EMailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.EMailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue();
                    } else if (LoginHataKodlari.HataYok.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.HataYok.getValue();
                    } else if (LoginHataKodlari.YuzyirmiSaniyeBeklenmesiGerekiyor.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor);
                    } else if (LoginHataKodlari.SaatteEnFazlaOnSMSGonderilebilir.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir);
                    } else if (LoginHataKodlari.TicketProvizyonKaydedilemedi.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.TicketProvizyonKaydedilemedi.getValue();
                    } else if (LoginHataKodlari.AuthenticatorDogrulamaKoduHatali.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.AuthenticatorDogrulamaKoduHatali.getValue();
                    } else if (LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue();
                    } else if (LoginHataKodlari.EngellenenKullanici.getValue() == loginErrorKodu) {
                        errorMsg += " " + LoginHataKodlari.EngellenenKullanici.getValue();
                    } else if (LoginHataKodlari.SMSDogrulamaKoduBlokeEdildi.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi);
                    } else if (LoginHataKodlari.SadeceIzinVerilenIPlerdenSistemeErisimSaglanabilir.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.Login_hata_SadeceIzinVerilenIplerdenSistemeErisimSaglanabilir);
                    } else if (LoginHataKodlari.KullaniciDuraklatildi.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.KullaniciDuraklatildi);
                    } else if (LoginHataKodlari.KullanicininHizmetiSonlandirildi.getValue() == loginErrorKodu) {
                        errorMsg = context.getString(R.string.KullanicininHizmetiSonlandirildi);
                    }
                    // Every non-success code ends here, with one onError call.
                    listener.onError(errorMsg);
                }
            } else {
                // Reached only when the service gave no usable answer after all retries.
                listener.onError(context.getString(R.string.mismatch_login_error));
            }
        }
        // Dismissed after the callbacks, so the progress stays visible while the listener reacts.
        if(showProgress){
            progress.DismissCircularProgress();
        }
    }

    /**
     * This constructor leaves showProgress at its default of false, so the progress is never
     * created, shown or dismissed.
     */
    public TcktAlPrmTsk(Context context,String username, String password, String verificationCode, TcktAlPrmListener listener) {
        this.context = context;
        this.username = username;
        this.password = password;
        this.verificationCode = verificationCode;
        this.listener = listener;
    }
}
