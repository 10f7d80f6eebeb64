package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsGrup;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramGrupGuncelle;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramGruptakiKullanicilariVeLdapNesneleriniGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKlasorYetkiListesiGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramSfrKlasorSil;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.GsonFactory;
import helpers.LocaleParamBuilder;

/**
 * Hosts the folder screen's background tasks. They share the static ticket, parameters and dialog,
 * plus one progress field, and all act on currentFolder.
 */
@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
	public static JSONObject myDivvyDriveParam;
	public static Dialog paylas_dialog;
	public static String wholeTicket;
	/**
	 * Holds the activity that tasks use for strings, progress views and tickets. Tasks read it
	 * after their network call, so it must still be set when they finish.
	 */
	public Activity fragment_activity;
	public Sneaker sneaker;
	public File_Folder currentFolder;
	
	/**
	 * Most tasks assign a new instance here in onPreExecute, so with overlapping tasks each one
	 * dismisses whichever instance is current when it finishes.
	 */
	public CircularProgress progress;

	/**
	 * Deletes currentFolder using the given sfr value. PermanentDelete is sent as the server's
	 * "permanent" flag.
	 */
	public class SfrKlasorSil extends AsyncTask<String, Void, String> {
		public paramSfrKlasorSil params;
		public Gson gson;
		public String sfr;
		public Boolean PermanentDelete;
		public SfrKlasorSil(String sfr,Boolean PermanentDelete){
			this.sfr=sfr;
			this.PermanentDelete=PermanentDelete;
		}
		@Override
		public void onPreExecute() {
			progress=new CircularProgress(fragment_activity);
			progress.ShowCircularProgress();
			params=new paramSfrKlasorSil();
			gson=new Gson();
			params.setDil(clsEnumsDiller.TR);
			params.setKaliciSilinsinMi(PermanentDelete);
			// The folder id must be numeric. A non-numeric id throws NumberFormatException before
			// the request is built.
			params.setKaynakKlasorId(Integer.parseInt(currentFolder.getId()));
			params.setParametreler(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
			params.setSfr(sfr);
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(getActivity())));
		}

		@Override
		public String doInBackground(String... params) {
			String OrtakKlasorData = gson.toJson(this.params);
			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getSfrKlasorSil(OrtakKlasorData),
					"");
		}

		@Override
		public void onPostExecute(String result) {
			progress.DismissCircularProgress();
			boolean Sonuc = false;
			// "Hata" is shown if the response cannot be parsed. Sonuc then stays false, so the
			// error branch runs.
			String Mesaj = "Hata";
			try {
				JSONObject jsonObj = new JSONObject(result);
				Sonuc = jsonObj.getBoolean("Sonuc");
				// If "Sonuc" parsed as true but "Mesaj" is missing, the exception is swallowed and
				// the success branch still runs.
				Mesaj = jsonObj.getString("Mesaj");
			} catch (JSONException e) {
			}
			if (Sonuc) {
				sneaker.success(fragment_activity.getString(R.string.success));
				// The listing and the quota are reloaded only after a successful delete.
				getFilesFolders();
				GetQuotaInfoTask GetQuotaInfo = new GetQuotaInfoTask(fragment_activity);
				GetQuotaInfo.execute();
			} else {
				sneaker.error(Mesaj);
			}
		}
	}

	/**
	 * Fetches the current folder's group and then starts UpdateGroupTask with the given password.
	 */
	public class grupGetir extends AsyncTask<String, Void, String> {
		public String password;

		public grupGetir(String password) {
			this.password = password;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress = new CircularProgress(getActivity());
			progress.ShowCircularProgress();
		}

		@Override
		public String doInBackground(String... params) {
			// The body is ticket, group id and schema parameters joined by "~", in that order.
			String GrupGetirData = Ticket.getWholeTicket(getActivity())+"~"+currentFolder.getGrupID()+"~"+ CommonFeaturesController.getSchema_param();			
			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGrupGetir(), GrupGetirData);
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);	
			progress.DismissCircularProgress();

			// An empty response means the group could not be fetched. No update is attempted in
			// that case.
			if(!result.equals("")) {
				Gson gson = new Gson();
				clsGrup grup = gson.fromJson(result, clsGrup.class);
				new UpdateGroupTask(grup, password).execute();
			} else {
				sneaker.warning(fragment_activity.getString(R.string.technic_problem_please_try_again));
			}
		}
	}

	/**
	 * Stores the password on the group as its access password and sends the whole group for
	 * update.
	 */
	public class UpdateGroupTask extends AsyncTask{
		public paramGrupGuncelle params;
		public String password;
		public clsGrup grup;
		public Gson gson;
		
		public UpdateGroupTask (clsGrup grup,String password) {
			this.password = password;
			this.grup = grup;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson=GsonFactory.create(progress);
			params=new paramGrupGuncelle();
			// The password must be set before doInBackground serializes params, because the group
			// is serialized by reference.
			grup.setErisimSifresi(password);
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrup(this.grup);
			params.setParam(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
		}
		
		@Override
		public Object doInBackground(Object... params) {
			String data=gson.toJson(this.params);
			return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGrupGuncelle(data), "");
		}
		@Override
		public void onPostExecute(Object result) {
			String s=(String)result;
			progress.DismissCircularProgress();
			// An empty reply only refreshes the list. Only the literal "true" counts as success,
			// and anything else shows an error.
			if(s.equals("")){
				getFilesFolders();
			} else if(s.equals("true")) {
				sneaker.success(fragment_activity.getString(R.string.success));
				getFilesFolders();
			} else {
				sneaker.error(fragment_activity.getString(R.string.error));
			}
		}
	}

	public class KendiGrupKullaniLdapNesneGetir extends AsyncTask<String, Void, List<clsKendiGrupKullaniLdapNesneGetir>> {
		public paramKendiGrupKullaniLdapNesneGetir params;
		public Gson gson;
		public String grupId;

		public KendiGrupKullaniLdapNesneGetir(String id){
			this.grupId = id;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson= GsonFactory.create(progress);
			params=new paramKendiGrupKullaniLdapNesneGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrupID(grupId);
		}

		@Override
		public List<clsKendiGrupKullaniLdapNesneGetir> doInBackground(String... params) {
			String getGrupLdapNesneData=gson.toJson(this.params);
			String GetGrupLdapNesneresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getKendiGrupKullaniLdapNesneGetir(getGrupLdapNesneData),
					"");
			List<clsKendiGrupKullaniLdapNesneGetir> GrupLdapNesneListesi = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
			GrupLdapNesneListesi = com.miralix.android.divvydrive.Utils.ConvertTypes.getInstance().ParseJsonKendiGrupKullaniLdapNesneGetir(GetGrupLdapNesneresult);
			return GrupLdapNesneListesi;
		}

		@Override
		public void onPostExecute(List<clsKendiGrupKullaniLdapNesneGetir> result) {
			super.onPostExecute(result);
			progress.DismissCircularProgress();
			// Builds the dialog that lists users who can see the folder and passes it the fetched
			// entries.
			View view = getLayoutInflater().inflate(R.layout.klasore_erisebilen_kullanicilar_dialog, null);
			dialogInit(view);
			new KlasoruGorebilenKullanicilarTask(paylas_dialog, result).execute();
			TextView dosya_title = (TextView)paylas_dialog.findViewById(R.id.dosyaAdi);
			ImageView thumbnail = (ImageView)paylas_dialog.findViewById(R.id.thumbnail);
			dosya_title.setText(currentFolder.getAdi());
			Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
			paylas_dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paylas_dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Loads the folder's permission list and opens the permission dialog for target. It reuses a
	 * matching entry or builds a new one.
	 */
	public class KlasorYetkiListesiGetir extends AsyncTask<String, Void, String>  {
		public paramKlasorYetkiListesiGetir params;
		/**
		 * This field shadows the fragment's progress, so this task never replaces the shared one.
		 */
		public CircularProgress progress;
		public int klasorId;
		public Gson gson;
		public List<clsKlasorYetkileri> yetkiListesi;
		public clsKlasorYetkileri existingPermission;
		public clsKendiGrupKullaniLdapNesneGetir target;

		public KlasorYetkiListesiGetir(int id, clsKendiGrupKullaniLdapNesneGetir kendiGrupLdap){
			this.klasorId = id;
			this.target = kendiGrupLdap;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			gson=new Gson();
			progress = new CircularProgress(fragment_activity);
			progress.ShowCircularProgress();
			params=new paramKlasorYetkiListesiGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setDil(clsEnumsDiller.TR);
			params.setKlasorID(klasorId);
		}

		@Override
		public String doInBackground(String... params) {
			String KlasorYetkiListesidata = gson.toJson(this.params);
			String result = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getKlasorYetkiListesiGetir(KlasorYetkiListesidata),
					"");
			// The list is kept in a field rather than returned. AsyncTask makes doInBackground's
			// writes visible to onPostExecute.
			yetkiListesi = ConvertTypes.getInstance().ParseJsonOrtakKlasorYetkileri(result);
			return "";
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.DismissCircularProgress();
			OrtakKlasorYetkileriDialog dialog = new OrtakKlasorYetkileriDialog();
			existingPermission = new clsKlasorYetkileri();
			if(yetkiListesi != null && yetkiListesi.size() > 0) {
				// Look for an existing permission entry matching the user or the LDAP object
				for (clsKlasorYetkileri i : yetkiListesi) {
					// A user match compares user names. The LDAP check below only applies when
					// target's LDAP name is not the string "null".
					if(i.getKullaniciOzet() != null && target.getKullaniciOzet() != null
							&& i.getKullaniciOzet().getKullaniciAdi().equals(target.getKullaniciOzet().getKullaniciAdi())){
						existingPermission = i;
						break;
					}
					if(!target.getLdapNesneAdi().equals("null") && (i.getLdapNesneAdi().equals(target.getLdapNesneAdi()))){
						existingPermission = i;
						break;
					}
				}
				// When no entry matched, existingPermission is still the blank object created
				// above, so it is filled from target here. A user entry gets the literal "null" as
				// its LDAP name and a fresh GUID as its LDAP reference.
				if(target.getKullaniciOzet() != null && existingPermission.getKullaniciOzet() == null){
					existingPermission.setKullaniciRef(target.getKullaniciRef());
					existingPermission.setKullaniciOzet(target.getKullaniciOzet());
					existingPermission.setLdapNesneAdi("null");
					existingPermission.setLdapNesneleriRef(Functions.getInstance(fragment_activity).newGuid());
				} else if(!target.getLdapNesneAdi().equals("null") && existingPermission.getLdapNesneAdi() == null){
					existingPermission.setLdapNesneAdi(target.getLdapNesneAdi());
					existingPermission.setLdapNesneleriRef(target.getLDAPNesneleriRef());
					existingPermission.setKullaniciRef(0);
				}
			} else {
				// With no existing permissions, target decides the kind on its own. If it has no
				// user summary, it is treated as an LDAP object.
				if(target.getKullaniciOzet() != null){
					existingPermission.setKullaniciRef(target.getKullaniciRef());
					existingPermission.setKullaniciOzet(target.getKullaniciOzet());
					existingPermission.setLdapNesneAdi("null");
					existingPermission.setLdapNesneleriRef(Functions.getInstance(fragment_activity).newGuid());
				} else {
					existingPermission.setLdapNesneAdi(target.getLdapNesneAdi());
					existingPermission.setLdapNesneleriRef(target.getLDAPNesneleriRef());
					existingPermission.setKullaniciRef(0);
				}
			}
			// The folder reference is always overwritten with the current folder, whether the
			// entry was matched or newly built.
			existingPermission.setKlasorRef(Integer.parseInt(currentFolder.getId()));
			dialog.setParameter(existingPermission);
			dialog.show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
		}
	}

	public class GruptakiKullanicilariVeLdapNesneleriniGetir extends AsyncTask<String, Void, List<clsKendiGrupKullaniLdapNesneGetir>> {
		public paramGruptakiKullanicilariVeLdapNesneleriniGetir params;
		public Gson gson;
		public String grupId;

		public GruptakiKullanicilariVeLdapNesneleriniGetir (String id){
			this.grupId = id;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson= GsonFactory.create(progress);
			params=new paramGruptakiKullanicilariVeLdapNesneleriniGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrupID(grupId);
		}

		@Override
		public List<clsKendiGrupKullaniLdapNesneGetir> doInBackground(String... params) {
			String getGrupLdapNesneData=gson.toJson(this.params);
			String GetGrupLdapNesneresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGruptakiKullanicilariVeLdapNesneleriniGetir(getGrupLdapNesneData),
					"");
			List<clsKendiGrupKullaniLdapNesneGetir> GrupLdapNesneListesi = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
			GrupLdapNesneListesi = com.miralix.android.divvydrive.Utils.ConvertTypes.getInstance().ParseJsonGrupLdapNesneGetir(GetGrupLdapNesneresult);
			return GrupLdapNesneListesi;
		}

		@Override
		public void onPostExecute(List<clsKendiGrupKullaniLdapNesneGetir> result) {
			super.onPostExecute(result);		
			progress.DismissCircularProgress();
			View view = getLayoutInflater().inflate(R.layout.yetkileri_ayarla_main_layout, null);
			dialogInit(view);

			// Drop entries that have neither a user nor an LDAP object name
			for(int i = 0; i< result.size(); i++){
				if(result.get(i).getKullaniciOzet() == null && result.get(i).getLdapNesneAdi().equals("")){
					result.remove(result.get(i));
					i--;
				}
			}
			setYetkiAyarlamaSayfasi(paylas_dialog, result);
			TextView dosya_title = (TextView)paylas_dialog.findViewById(R.id.dosyaAdi);
			ImageView thumbnail = (ImageView)paylas_dialog.findViewById(R.id.thumbnail);
			dosya_title.setText(currentFolder.getAdi());
			Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
			paylas_dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paylas_dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Restores currentFolder from the recycle bin. It assumes progress was already created by an
	 * earlier task.
	 */
	public class RestoreDeletedFileTask extends AsyncTask {
		public RestoreDeletedFileTask() {
		}

		@Override
		public void onPreExecute() {
			if (!progress.isShowing()) {
				progress.ShowCircularProgress();
			}
		}

		@Override
		public Object doInBackground(Object[] params) {
			String RestoreDeletedFileData = wholeTicket + "~" + myDivvyDriveParam + "~" + currentFolder.getId();
			String RestoreDeletedFileresult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyayiGeriYukle_url(), RestoreDeletedFileData);
			// The response is only logged. The success message below does not depend on it.
			Log.i("Response : ", RestoreDeletedFileresult);
			return "";
		}

		@Override
		public void onPostExecute(Object result) {
			String s = (String) result;
			progress.DismissCircularProgress();
			try {
				sneaker.success(fragment_activity.getString(R.string.file_restored));
				getFilesFolders();
			} catch (Exception e) {
				Log.i("", e.toString());
			}
			if (progress.isShowing()) {
				progress.DismissCircularProgress();
			}
		}
	}

	public class PermanentDeleteFolderTask extends AsyncTask {
		public PermanentDeleteFolderTask() {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] params) {
			StringBuilder param = new StringBuilder();
			String lan = Locale.getDefault().getLanguage();
			// The body ends with a separator and is completed by LocaleParamBuilder with the
			// device language.
			param.append(wholeTicket).append("~").append(myDivvyDriveParam).append("~").append(currentFolder.getId()).append("~");
			String RemoveFileData = LocaleParamBuilder.build(lan,
					Locale.ROOT, param);

			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGeriDonusumdekiKlasoruKaliciSil(), RemoveFileData);
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute((String) result);
			try {
				sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.remove_folder_succes));
				getFilesFolders();
			} catch (Exception e) {
				Log.i("", e.toString());
			}
		}
	}

	public class RestoreDeletedFolderTask extends AsyncTask {
		public RestoreDeletedFolderTask() {
		}

		@Override
		public void onPreExecute() {
			if (!progress.isShowing()) {
				progress.ShowCircularProgress();
			}
		}

		@Override
		public Object doInBackground(Object[] params) {
			StringBuilder param = new StringBuilder();
			String lan = Locale.getDefault().getLanguage();
			param.append(wholeTicket).append("~").append(myDivvyDriveParam).append("~").append(currentFolder.getId()).append("~");
			String RestoreFileData = LocaleParamBuilder.build(lan,
					Locale.ROOT, param);

			String RestoreFileresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getSilinenKlasoruGeriYukle(), RestoreFileData);
			Log.i("Response : ", RestoreFileresult);
			return RestoreFileresult;
		}

		@Override
		public void onPostExecute(Object result) {
			String s = (String) result;
			progress.DismissCircularProgress();
			// A null or empty reply shows no message and only closes the progress. A reply that is
			// not JSON leaves Sonuc false and shows the error.
			if(s != null && !s.equals("")) {
				boolean Sonuc = false;
				try {
					JSONObject jsonObj = new JSONObject(s);
					Sonuc = jsonObj.getBoolean("Sonuc");
				} catch (JSONException e) {
				}
				if (Sonuc) {
					sneaker.success(fragment_activity.getString(R.string.success));
					getFilesFolders();
				} else {
					sneaker.error(fragment_activity.getString(R.string.error));
				}
			}
		}
	}

	/**
	 * Looks up the private folder's ID and returns -1 if none could be read.
	 */
	public class Private_Folder_Id extends AsyncTask <String,Void,Integer>{
		public Context context;
		public String ticketAndKlncId = "";
		public String klncId = "";
		public Private_Folder_Id(Context context){
			this.context = context;
		}
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Without authorization klncId stays empty, so the body ends in a bare "~".
			if(CommonFeaturesController.isAuthorized()){
				klncId = com.miralix.android.divvydrive.Ticket.getKlncId(context);
			}
			ticketAndKlncId = com.miralix.android.divvydrive.Ticket.getWholeTicket(context)+"~"+klncId;
		}

		@Override
		public Integer doInBackground(String... param) {
			Integer privateFolderId = -1;
			if(!ticketAndKlncId.equals("")){
				String result = "";
				int got = 0;
				// Retry up to 20 times while the service returns an empty response
				while((result == null || result.equals("") || result.equals("null")) && got < 20){
					result = WebRequest.getInstance().
							makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), ticketAndKlncId);
					try {
						JSONObject json = new JSONObject(result);
						privateFolderId = json.getInt("ID");
					} catch (JSONException e) {
					}
					if(result == null || result.equals("") || result.equals("null")) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					got++;
				}
			}
			return privateFolderId;
		}


		@Override
		public void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}

}
