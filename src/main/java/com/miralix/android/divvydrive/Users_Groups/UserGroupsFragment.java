/*
 * Shows the current user's KullaniciyaAitGrup groups in a RecyclerView and lets the user create,
 * rename and delete them, and list, add or remove their members. onCreateView points the floating
 * action button at the create dialog and calls grupGetir, which fetches, sorts and rebinds the
 * list. Each create, and each successful rename or delete, calls grupGetir again. Tapping a row
 * opens initBottomSheetDialog, whose actions refer to the group by its index in groups. Requests
 * run either as Retrofit callbacks or as AsyncTask subclasses calling WebRequest. Several of them
 * reassign the outer gson and progress fields, while sneaker is set once in onCreateView.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLDAPNesneleriKaydet;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariGetir;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariKaydet;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariSil;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriSil;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;

import helpers.ProgressShowingGsonFactory;

public class UserGroupsFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public UsersGroupsAdapter groupsAdapter;
    /**
     * Null until the first successful fetch; every position handed to initBottomSheetDialog and to
     * the tasks is an index into this list.
     */
    public List<clsLDAPNesneleri> groups;
    public IDASRestInterface restInterface;
    /**
     * The callbacks in grupGetir, grupSil and GrubunKullanicilariniGetir read this field, so they
     * act on whichever indicator it holds when the answer arrives.
     */
    public CircularProgress progress;
    public Gson gson;
    public Sneaker sneaker;
    /**
     * Only read here, by BottomSheetUserAddListener, which passes it to
     * KullaniciEkleFragment.setParameter.
     */
    public ArrayList<String> secilenkullaniciIDleri;

    /**
     * Uses the same dialog layout as KullaniciGrubuEkle, retitled. On save it sends the typed name
     * with update set to true and the group's existing ID, so the record goes to GrupGuncelle
     * rather than GrupKaydet.
     */
    public void KullaniciGrubuAdiDegistir(final String _groupID) {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_users_group_dialog_layout);
        WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        params.y = 100;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        ((TextView) dialog.findViewById(R.id.textView9)).setText(getString(R.string.folder_rename));
        final EditText nameInput = dialog.findViewById(R.id.users_group_name);
        Button save = dialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String _name = nameInput.getText().toString();
                // The regex removes only space characters, so a name such as "   " becomes "" and
                // shows the warning. Tabs or other whitespace are not removed and pass the check.
                // A valid name is sent unchanged, including leading or trailing spaces.
                if (_name.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.empty_archive_name));
                } else {
                    // The dialog is passed along and stays open while the request runs; the task's
                    // onPostExecute closes it.
                    grupKaydetVeyaGuncelle(_name, true, dialog, _groupID);
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Create flow: the same dialog, but the ID is a random UUID made on the client, and update set
     * to false routes the record to GrupKaydet.
     */
    public void KullaniciGrubuEkle() {

        final Dialog dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_users_group_dialog_layout);
        WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        params.y = 100;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        final EditText nameInput = dialog.findViewById(R.id.users_group_name);
        Button save = dialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String _name = nameInput.getText().toString();
                if (_name.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.empty_archive_name));
                } else {
                    // A new UUID is made on each press of save. Two presses before the dialog
                    // closes therefore send two records with different IDs.
                    grupKaydetVeyaGuncelle(_name, false, dialog, UUID.randomUUID().toString());
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity.fab is a static field. This fragment raises the button in its parent's
        // drawing order here, and takes over its click handler in onCreateView.
        MainActivity.fab.bringToFront();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Existing top menu items are hidden before this fragment's default action bar menu is
        // inflated.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params on the root of
        // users_group_main_layout are not resolved against container.
        rootView = inflater.inflate(R.layout.users_group_main_layout, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        // Scrolling down hides the button only once the last item is on screen.
                        // For example, 5 visible children starting at position 15 of 20 items
                        // gives 5+15 >= 20, so it hides. Any scroll with dy <= 0 shows the button
                        // again.
                        if (dy > 0) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                MainActivity.fab.hide();
                            }
                        } else {
                            MainActivity.fab.show();
                        }

                    }
                });
        recyclerView.setLayoutManager(layoutManager);
        // This Retrofit interface is used by grupGetir and grupSil; the AsyncTask classes go
        // through WebRequest instead.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        sneaker = new Sneaker(getActivity());
        // The create action is bound to the shared floating button each time this view is created.
        MainActivity.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KullaniciGrubuEkle();
            }
        });
        // This is the first load. recyclerView, restInterface and sneaker must already be set
        // above, since grupGetir and its callbacks use all three.
        grupGetir();

        return rootView;
    }

    /**
     * position is the group's index in groups, while _position in the listener is the member's
     * index in users. The first lets the task refresh this group after a removal; the second picks
     * the membership record to delete.
     */
    public void bottomSheetForUsersOfGroup(final List<clsLdapNesneleriKullanicilari> users, final int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.kullanici_gruplari_kullanici_listesi_layout);
        final BottomSheetDialog sheet = dialog;
        RecyclerView recyclerView = sheet.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        KullaniciGrubuKisileriAdapter adapter = new KullaniciGrubuKisileriAdapter(users, new KullaniciGrubuKisileriAdapter.KullaniciGrubuListener() {
            @Override
            public void onRemoved(final int _position) {
                parametreLdapNesneleriKullanicilariSil request = new parametreLdapNesneleriKullanicilariSil();
                request.setDil(clsEnumsDiller.TR);
                request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
                // The deletion request carries the membership record's own ID, not the user or
                // group reference.
                request.setID(users.get(_position).getID());
                new DeleteUserFromGroupTask(request, position).execute();
                // The sheet closes at once. On success, DeleteUserFromGroupTask opens a new one
                // from a fresh fetch if members remain.
                sheet.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        sheet.show();
    }

    /**
     * Each answer fills a new list. It rebuilds the adapter from the sorted server response,
     * requesting only groups of type KullaniciyaAitGrup for this user and institution.
     */
    public void grupGetir() {
        // The Gson comes from ProgressShowingGsonFactory built with the new indicator. The same
        // indicator is stored in progress, which onResponse dismisses.
        gson = ProgressShowingGsonFactory.create(progress = new CircularProgress(getActivity()));
        paramLDAPNesneleriListesiGetir request = new paramLDAPNesneleriListesiGetir(getActivity());
        request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        request.setKullaniciRef(Ticket.getKlncId(getActivity()));
        request.setDil(clsEnumsDiller.TR);
        request.setKurumId(Ticket.getKrmRef(getActivity()));
        request.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
        restInterface.getLDAPNesneleriListesiGetir(gson.toJson(request)).enqueue(new Callback<List<clsLDAPNesneleri>>() {
            @Override
            public void onResponse(Call<List<clsLDAPNesneleri>> call, final Response<List<clsLDAPNesneleri>> response) {
                // The indicator is dismissed before the activity check, so it closes even when the
                // answer is then dropped.
                progress.DismissCircularProgress();
                // getActivity() returns null once the fragment is detached, and the answer is then
                // ignored.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null body, as Retrofit gives for a non-2xx response, leaves the
                            // previous groups and adapter in place and shows an error.
                            if (response.body() != null) {
                                // Sorting happens before the adapter is built, so adapter
                                // positions match indices in groups.
                                // Indices captured by open sheets and tasks are resolved against
                                // whatever list this field holds when they are used.
                                groups = new ArrayList<>();
                                groups.addAll(Sort.getInstance().TahtaKullaniciGruplariSirala(response.body()));
                                groupsAdapter = new UsersGroupsAdapter(getActivity(), groups, new UsersGroupsAdapter.UsersGroupsListener() {
                                    @Override
                                    public void onDetailClick(int position) {
                                        initBottomSheetDialog(position);
                                    }
                                });
                                recyclerView.setAdapter(groupsAdapter);

                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsLDAPNesneleri>> call, Throwable t) {
                // Retrofit calls this for network errors or a body it cannot convert; the shared
                // helper is given progress and sneaker along with the message.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * One record is built for both create and rename; only the update flag chooses the task, and
     * with it the ServiceUrls call. Every field except name and ID is taken fresh from the ticket
     * and the clock. A rename therefore also resends KurumRef, KullaniciRef, the type,
     * OtomatikSenkronizeOlacakMi false and the current date.
     */
    public void grupKaydetVeyaGuncelle(String name, boolean update, Dialog dialog, String id) {
        gson = ProgressShowingGsonFactory.create(progress = new CircularProgress(getActivity()));
        clsLDAPNesneleri grup = new clsLDAPNesneleri();
        parametreLDAPNesneleriKaydet request = new parametreLDAPNesneleriKaydet();
        request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        request.setDil(clsEnumsDiller.TR);
        grup.setAdi(name);
        grup.setKurumRef(Ticket.getKrmRefInt(getActivity()));
        grup.setKullaniciRef(Ticket.getKlncId(getActivity()));
        grup.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
        grup.setOtomatikSenkronizeOlacakMi(false);
        grup.setTarih(Functions.getDateTimeNow());
        grup.setID(id);
        request.setLDAPNesneleri(grup);
        // The JSON is serialized once here. The tasks receive only this string, which they hand to
        // ServiceUrls to build what WebRequest calls.
        String json = gson.toJson(request);
        if (!update)
            new GrupKaydet(json, progress, dialog).execute();
        else
            new GrupGuncelle(json, progress, dialog).execute();
    }

    /**
     * Create request run through AsyncTask. onPostExecute ignores the response text and always
     * closes the dialog and reloads the list.
     */
    public class GrupKaydet
            extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public String json;
        public Dialog dialog;

        public GrupKaydet(String json, CircularProgress progress, Dialog dialog) {
            this.progress = progress;
            this.json = json;
            this.dialog = dialog;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strings) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLDAPNesneleriKaydet(json), "");
        }


        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The isShowing guard keeps an indicator that was already closed from being dismissed
            // again.
            if (progress.isShowing()) progress.DismissCircularProgress();
            dialog.dismiss();
            grupGetir();
        }
    }

    /**
     * Rename request. Unlike GrupKaydet, it parses the reply and reloads only when the JSON
     * object's Sonuc is true.
     */
    public class GrupGuncelle
            extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public String json;
        public Dialog dialog;

        public GrupGuncelle(String json, CircularProgress progress, Dialog dialog) {
            this.progress = progress;
            this.json = json;
            this.dialog = dialog;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strings) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriGuncelle(json), "");
        }

        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (progress.isShowing()) progress.DismissCircularProgress();
            dialog.dismiss();
            boolean result = false;
            // Text that is not a JSON object, or that lacks a boolean Sonuc, throws JSONException
            // and leaves result false, so the error message is shown.
            try {
                result = new JSONObject(response).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result) {
                sneaker.success(getString(R.string.success));
                grupGetir();
            } else
                sneaker.error(getString(R.string.error));
        }
    }

    /**
     * Deletes a group by its ID through Retrofit. A body with Sonuc true reloads the list; a body
     * with Sonuc false shows the server's Mesaj.
     */
    public void grupSil(String id, final int position) {
        gson = ProgressShowingGsonFactory.create(progress = new CircularProgress(getActivity()));
        parametreLdapNesneleriSil request = new parametreLdapNesneleriSil();
        request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        request.setDil(clsEnumsDiller.TR);
        request.setID(id);
        restInterface.getLdapNesneleriSil(gson.toJson(request)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (progress.isShowing()) progress.DismissCircularProgress();
                // With a null body, as from a non-2xx response, neither branch runs: only the
                // indicator closes and no message is shown.
                if (response.body() != null && response.body().getSonuc() && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sneaker != null) Functions.retrofitOnSuccess(getActivity(), progress, sneaker, getString(R.string.success));
                            grupGetir();
                        }
                    });
                } else if (response.body() != null && !response.body().getSonuc()) {
                    Functions.retrofitOnFailure(getActivity(), progress, sneaker, response.body().getMesaj());
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Action sheet for one group. Every action reads groups.get(position) only when tapped, not
     * when the sheet opens, and each action dismisses the sheet first.
     */
    public void initBottomSheetDialog(final int position) {

        final View view = getLayoutInflater().inflate(R.layout.users_group_bottomsheet_dialog_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        final BottomSheetDialog sheet = dialog;
        sheet.show();
        LinearLayout rename = sheet.findViewById(R.id.rename);
        LinearLayout users = sheet.findViewById(R.id.users);
        LinearLayout addUserToGroup = sheet.findViewById(R.id.add_user);
        LinearLayout remove = sheet.findViewById(R.id.remove);
        LinearLayout cancel = sheet.findViewById(R.id.cancel);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
                grupSil(groups.get(position).getID(), position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
            }
        });
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
                KullaniciGrubuAdiDegistir(groups.get(position).getID());
            }
        });
        // Add-user handling lives in a separate listener that holds this fragment, the sheet and
        // position; UserSelectionListener later reads the fragment and position from it.
        addUserToGroup.setOnClickListener(new BottomSheetUserAddListener(this, sheet, position));
        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheet.dismiss();
                // silent is false here, so an empty or unreadable member list is reported to the
                // user.
                new GrubunKullanicilariniGetir(groups.get(position).getID(), position, false).execute();
            }
        });

    }

    /**
     * Fetches a group's members by group ID and shows them in bottomSheetForUsersOfGroup. position
     * is carried only so that sheet can refresh the same group after a removal.
     */
    public class GrubunKullanicilariniGetir extends AsyncTask<String, Void, List<clsLdapNesneleriKullanicilari>> {
        public parametreLdapNesneleriKullanicilariGetir request;
        public String json;
        public int position;
        public String groupID;
        // when set, an empty user list is not reported to the user
        public boolean silent = false;

        public GrubunKullanicilariniGetir(String groupID, int position, boolean silent) {
            this.groupID = groupID;
            this.position = position;
            this.silent = silent;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Assigns the outer progress field, which onPostExecute later dismisses.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            gson = new Gson();
            request = new parametreLdapNesneleriKullanicilariGetir();
            request.setDil(clsEnumsDiller.TR);
            request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            request.setLDAPNesneleriRef(groupID);
            // The ticket and JSON are prepared here on the main thread, before doInBackground
            // reads json.
            json = gson.toJson(request);
        }

        @Override
        public List<clsLdapNesneleriKullanicilari> doInBackground(String... strings) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariGetir(json), "");
            List<clsLdapNesneleriKullanicilari> kisiler = new ArrayList<>();
            Gson gson = new Gson();
            try {
                // Gson returns null for a null or empty result string, and the catch also yields
                // null; both lead to the no-members branch.
                kisiler = gson.fromJson(result, (new TypeToken<List<clsLdapNesneleriKullanicilari>>() {
                }).getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
                kisiler = null;
            }
            return kisiler;
        }

        @Override
        public void onPostExecute(List<clsLdapNesneleriKullanicilari> users) {
            super.onPostExecute(users);
            if (progress.isShowing()) progress.DismissCircularProgress();
            // The sheet opens only for a non-empty list. An empty list, null, or a parse failure
            // falls to the else branch.
            if (users != null && users.size() > 0)
                bottomSheetForUsersOfGroup(users, position);
            else {
                if (!silent) sneaker.error("Bu gruba kullanıcı atanmamış");
            }
        }
    }

    /**
     * Saves one membership record and shows success or error from the reply's Sonuc. It reloads
     * neither the group list nor a member sheet.
     */
    public class AddUserToGroupTask extends AsyncTask {

        public parametreLdapNesneleriKullanicilariKaydet request;
        public String json;

        public AddUserToGroupTask(clsLdapNesneleriKullanicilari nesne, int position) {
            request = new parametreLdapNesneleriKullanicilariKaydet();
            request.setDil(clsEnumsDiller.TR);
            // The ticket is read in the constructor, that is, when UserSelectionListener creates
            // the task.
            request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            request.setLDAPNesneleriKullanicilari(nesne);
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            gson = new Gson();
            json = gson.toJson(request);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariKaydet(json), "");
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            String result = (String) o;
            boolean sonuc = false;
            try {
                // An unparseable reply leaves sonuc false. Since one task runs per selected user,
                // each failing user shows its own error.
                sonuc = new JSONObject(result).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    /**
     * Removes one membership record. On success it silently reloads the same group's members, so
     * the sheet reappears only if members remain.
     */
    public class DeleteUserFromGroupTask extends AsyncTask {

        public parametreLdapNesneleriKullanicilariSil request;
        public String json;
        public CircularProgress progress;
        public int position;

        public DeleteUserFromGroupTask(parametreLdapNesneleriKullanicilariSil request, int position) {
            this.request = request;
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            super.onPreExecute();
            gson = new Gson();
            // This task's own progress field shadows the outer one, so onPostExecute closes
            // exactly this indicator.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            json = gson.toJson(request);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariSil(json), "");
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            progress.DismissCircularProgress();
            String result = (String) o;
            boolean sonuc = false;
            try {
                sonuc = new JSONObject(result).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));
                // The group ID is looked up again by position in the current groups list. silent
                // is true, so removing the last member ends with no sheet and no message.
                new GrubunKullanicilariniGetir(groups.get(position).getID(), position, true).execute();
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

}
