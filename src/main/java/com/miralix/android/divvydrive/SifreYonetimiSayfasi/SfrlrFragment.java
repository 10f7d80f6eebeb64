/*
 * Shows the user's stored keychain entries in a list and lets them add, edit, delete, sort and
 * search them. The same fragment also runs in an autofill mode, where it matches entries against a
 * query and hands them back through a listener. onResume either shows the lock screen or calls
 * getData. getData fetches the list asynchronously and hands it to initData, which filters it for
 * autofill or binds it to the adapter. The list, sort choice, tooltip flag, singleton and
 * messaging helper are static, so they are shared by every instance of the fragment, and every
 * add, edit or delete ends by calling getData again.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.google.common.net.InternetDomainName;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Autofill.v2.MyAccessibilityService;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.clsKeyChainListesi;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.OnBalloonClickListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import localeparam.LocaleParamBuilder;

public class SfrlrFragment extends Fragment {
    /**
     * Static and replaced in onCreateView and in SifreyiSil.onPreExecute, so callbacks always use
     * the most recently created instance.
     */
    public static Sneaker sneaker;
    public SearchView searchView;
    public SfrlrAdapter adapter;
    public SearchView toolbarSearchView;
    /**
     * Shared by all instances and possibly null before the first load. getData's response replaces
     * it, UnlockAppAction and a failed unlock reset it to an empty list, and choosing a sort order
     * replaces it with the sorted result.
     */
    public static List<SifreClass> list;
    /**
     * Held by getInstance and cleared by deleteInstance from onDestroy, so the next getInstance
     * after a destroy builds a fresh fragment.
     */
    public static SfrlrFragment instance;
    public String autofillQuery;
    /**
     * Set once in setAdapter, and only if the list already has entries at that moment.
     */
    public boolean dataLoaded = false;
    public RecyclerView recyclerView;
    public PopupMenu sortMenu;
    public RelativeLayout sortLayout;
    public TextView sortLabel;
    public View rootView;
    /**
     * True only when the three-argument constructor is used. It decides whether taps return
     * entries to autofillListener or open the edit dialog.
     */
    public boolean autofillMode = false;
    /**
     * In autofill mode, true makes onResume load data directly and false forces the lock screen
     * first. It is also passed on to LockScreenFragment.setListener.
     */
    public boolean refreshOnResume = false;
    public SfrlrListener autofillListener = null;
    public IDASRestInterface apiService;
    public CircularProgress cp;
    public ImageView accessibilityIcon;
    /**
     * Static, so the accessibility tooltip appears at most once while the class stays loaded, even
     * across new fragment instances.
     */
    public static boolean balloonShown;
    public Balloon accessibilityBalloon;
    /**
     * Built lazily by getLockPref and then reused. Later calls ignore the Activity they are given.
     */
    public static EncryptedPreferences lockPreferences;
    public OnBalloonClickListener balloonClickListener;
    /**
     * Holds a sort-menu item id from 0 to 3, which is passed to Sort.Keychain_Sirala as the sort
     * mode. It is static, so the chosen order survives recreating the fragment, and it starts at
     * 0.
     */
    public static int sort_by;

    /**
     * Lazily builds a non-autofill instance through the no-argument constructor and returns that
     * same object until deleteInstance clears it.
     */
    public static SfrlrFragment getInstance() {
        if (instance == null) {
            instance = new SfrlrFragment();
        }
        return instance;
    }

    /**
     * The autofill constructor: it stores the query and the callback that receives matches, and
     * switches the fragment into autofill mode.
     */
    public SfrlrFragment(String autofillQuery, boolean refreshOnResume, SfrlrListener autofillListener) {
        this.autofillQuery = autofillQuery;
        this.refreshOnResume = refreshOnResume;
        this.autofillListener = autofillListener;
        autofillMode = true;
    }

    public SfrlrFragment() {
    }

    public void deleteInstance() {
        instance = null;
    }

    /**
     * Reads the lock flag from the encrypted preferences and returns false when it has never been
     * written.
     */
    public static boolean getIsAppLockEnabled(Activity act) {
        return getLockPref(act).getBoolean("keychain_is_activated", false);
    }

    public void setIsAppLockEnabled(boolean value, Activity act) {
        // clear() removes every other key in this preference file before the flag is written, so
        // the file holds only this flag afterwards.
        getLockPref(act).edit().clear().putBoolean("keychain_is_activated", value).apply();
    }


    public static EncryptedPreferences getLockPref(Activity act) {
        if (lockPreferences == null) {
            // The encryption password comes from Ticket.getLock_ky. Because the result is cached,
            // the Activity passed on the first call is the one whose context is used.
            lockPreferences = new EncryptedPreferences.Builder(act).withPreferenceName("keychain_activated_lock").withEncryptionPassword(Ticket.getLock_ky(act)).build();
        }
        return lockPreferences;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
        // getData rebuilds this service if it is null, so it does not depend on onCreate having
        // run first.
        apiService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        MainActivity.refreshToolbar();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Hides the shared top menu items before adding this screen's default action bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.sifre_yonetimi_layout, null);

        MainActivity.setToolbar(getString(R.string.divvy_keychain));
        sneaker = new Sneaker(getActivity());
        // Takes over MainActivity's toolbar search view before the search-icon listener below
        // refers to toolbarSearchView.
        searchSearchForToolbar(rootView);
        if (MainActivity.toolbar_search_icon != null) {
            // Opening the toolbar search hides the filter and icon row and shows the search row. A
            // new close listener is registered each time, and it restores the title, clears and
            // submits an empty query, hides the keyboard and rebinds the current list.
            MainActivity.toolbar_search_icon.setOnClickListener(v -> {
                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.archive_search_icon.setVisibility(View.GONE);
                MainActivity.toolbar_close_icon.setOnClickListener(view -> {
                    MainActivity.icon_relative.setVisibility(View.VISIBLE);
                    MainActivity.only_search_releative.setVisibility(View.GONE);
                    MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                    MainActivity.setToolbar(getString(R.string.divvy_keychain));
                    toolbarSearchView.setQuery("", true);
                    Functions.getInstance(getActivity()).HideKeyboard();
                    adapter.dataChanged(list);
                });
            });
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Touching the list drops search focus and hides the keyboard. Returning false leaves the
        // touch to the RecyclerView, so scrolling and item taps still work.
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            if (toolbarSearchView != null) {
                toolbarSearchView.clearFocus();
            }
            Functions.getInstance(getActivity()).HideKeyboard();
            return false;
        });
        // In autofill mode the adapter is built later in initData, after the entries have been
        // filtered.
        if (!autofillMode) {
            setAdapter();
        }

        searchView = rootView.findViewById(R.id.search);
        // The inline search box is visible only in autofill mode, where each keystroke filters the
        // adapter. Normal mode uses the toolbar search view instead.
        if (!autofillMode) {
            searchView.setVisibility(View.GONE);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);

        rootView.requestFocus();

        // The floating button opens the entry dialog with no entry, which creates a new one. On
        // finish it shows a success message and reloads the list.
        if (MainActivity.fab != null) {
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SfrBlglrDialog dialog = new SfrBlglrDialog();
                    dialog.setParameter(null, new SfrBlglrDialog.SfrBlglrListener() {
                        @Override
                        public void onFinish(boolean isSuccess) {
                            sneaker.success(getString(R.string.keychain_password_saved_successfully));
                            getData(getActivity());
                        }
                    });
                    dialog.show(requireActivity().getSupportFragmentManager(), "");
                }
            });
        }
        sortLayout = rootView.findViewById(R.id.sirala);
        sortLabel = rootView.findViewById(R.id.textview1);
        // The sort popup is built on the first tap and then reused. Its item ids 0 to 3 are the
        // values stored in sort_by.
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                if (sortMenu == null) {
                    sortMenu = new PopupMenu(ctw, sortLayout);
                    sortMenu.getMenu().add(0, 0, 0, getString(R.string.keychain_sort_by_name_az));
                    sortMenu.getMenu().add(0, 1, 1, getString(R.string.keychain_sort_by_name_za));
                    sortMenu.getMenu().add(0, 2, 2, getString(R.string.keychain_sort_new_by_name));
                    sortMenu.getMenu().add(0, 3, 3, getString(R.string.keychain_sort_old_by_name));
                    sortMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Stores the choice so later reloads use the same order, shows the
                            // chosen title on the label, then sorts the list and binds the result
                            // to the adapter.
                            sort_by = item.getItemId();
                            sortLabel.setText(item.getTitle());
                            list = Sort.getInstance().Keychain_Sirala(sort_by, list);
                            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by, list));
                            return true;
                        }
                    });
                }
                sortMenu.show();
            }
        });
        // sortMenu is non-null only if this same instance built it earlier, for example when the
        // view is recreated, so the label shows the current sort_by title again.
        if (sortMenu != null) {
            sortLabel.setText(sortMenu.getMenu().findItem(sort_by).getTitle());
        }
        // Paired with viewStopped in onPause under the same screen name.
        AppConnectController.getInstance().viewStarted(getActivity(), "SifreYonetimiFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accessibilityIcon = view.findViewById(R.id.accessibility_icon);
        accessibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAccessibilitySettingsDialog();
            }
        });
        // The tooltip appears only if it has not been shown before and the app's accessibility
        // service is not enabled. Tapping either the icon or the tooltip opens the same settings
        // dialog.
        if (!balloonShown && !isAccessibilityEnabled()) {
            if (balloonClickListener == null) {
                balloonClickListener = new OnBalloonClickListener() {
                    @Override
                    public void onBalloonClick(@NotNull View view) {
                        initAccessibilitySettingsDialog();
                    }
                };
            }
            if (accessibilityBalloon == null) {
                accessibilityBalloon = new Balloon.Builder(getActivity())
                        .setArrowSize(10)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setWidth(Integer.MIN_VALUE)
                        .setHeight(Integer.MIN_VALUE)
                        .setTextSize(14f)
                        .setPadding(10)
                        .setMarginLeft(13)
                        .setMarginRight(13)
                        .setCornerRadius(4f)
                        .setAlpha(0.9f)
                        .setText(getString(R.string.acessibility_tooltip).replace("{0}", getString(R.string.application_name)))
                        .setTextColor(Color.parseColor("#ffffff"))
                        .setTextIsHtml(false)
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                        .setOnBalloonClickListener(balloonClickListener)
                        .build();
            }
            // Setting the flag right after showing the tooltip stops later views from showing it
            // again.
            accessibilityBalloon.showAlignBottom(accessibilityIcon);
            balloonShown = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 343 with RESULT_OK triggers a reload. getData is asynchronous, so the
        // next line re-sorts the list as it stands before the response, and the response later
        // rebinds it through initData.
        if (requestCode == 343 && resultCode == Activity.RESULT_OK)
        {
            getData(getActivity());
            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by, list));
        }
    }

    /**
     * First checks that accessibility is switched on (ACCESSIBILITY_ENABLED equals 1). It then
     * splits ENABLED_ACCESSIBILITY_SERVICES on ':' and compares each piece, ignoring case, with
     * "package/canonical service class". For example, "a/b.C:d/e.F" yields two pieces. A missing
     * setting leaves the value at 0, which gives false.
     */
    public boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        final String service = getActivity().getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    getActivity().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {

        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    getActivity().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows a title-less dialog near the top of the screen, horizontally centred, with a
     * transparent background. Its button opens the system accessibility settings using request
     * code 0, which onActivityResult does not treat as a reload.
     */
    public void initAccessibilitySettingsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.accessibility_settings_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.textView13)).setText(getString(R.string.accessibility_settings_content).replace("{0}", getString(R.string.application_name)));
        dialog.findViewById(R.id.go_to_accessibility_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton makes the next getInstance build a fresh fragment. The static
        // balloonShown stays true, so the tooltip is not shown again.
        deleteInstance();
        balloonClickListener = null;
        accessibilityBalloon = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a visible tooltip when the fragment pauses.
        if (accessibilityBalloon != null && accessibilityBalloon.isShowing()) {
            accessibilityBalloon.dismiss();
        }
        AppConnectController.getInstance().viewStopped(getActivity(), "SifreYonetimiFragment");
        // Drops the lock-screen singleton, so the next unlock starts from a new lock-screen
        // instance.
        LockScreenFragment.getInstance().deleteInstance();
    }

    public static String getDomainName(String url) throws URISyntaxException {
        if (!url.startsWith("http")) {
            return url;
        }
        URI uri = new URI(url);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * A null argument tells the listener that there was no match, that the stored list was empty,
     * or that the unlock failed.
     */
    public void initAutofillResponse(List<SifreClass> results) {
        autofillListener.onClick(results);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!autofillMode) {
            // The floating button belongs to normal mode only.
            MainActivity.fab.show();
        }
        // Autofill uses refreshOnResume to choose between loading directly and unlocking. Normal
        // mode uses the stored lock flag, then sets up the key handling on the root view.
        if (autofillMode) {
            if (refreshOnResume) {
                getData(getActivity());
            } else {
                UnlockAppAction();
            }
        } else {
            if (getIsAppLockEnabled(getActivity())) {
                UnlockAppAction();
            } else {
                getData(getActivity());
            }
            backAction();
        }
    }

    /**
     * Empties the visible list before the lock screen appears, so no entries show behind it. On
     * success it reloads the data. On failure it leaves an empty list, switches the bottom
     * navigation to R.id.duvarim and, in autofill mode, replies with null.
     */
    public void UnlockAppAction() {
        if (adapter != null) {
            list = new ArrayList<>();
            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by, list));
        }
        LockScreenFragment.getInstance().deleteInstance();
        if (!LockScreenFragment.getInstance().isAdded())  // It checks specific fragment already shown or not 
        {
            LockScreenFragment.getInstance().setListener(refreshOnResume, false, new LockScreenFragment.LockScreenListener() {
                @Override
                public void successListener(boolean success) {
                    if (success) {
                        getData(getActivity());
                    } else {
                        // In autofill mode the adapter can still be null here, and the catch
                        // ensures the autofill reply below runs anyway.
                        try {
                            list = new ArrayList<>();
                            adapter.dataChanged(com.miralix.android.divvydrive.Utils.Sort.getInstance().Keychain_Sirala(sort_by, list));
                            NavigationBarView bottomNavigationView = MainActivity.bottomNavigationView;
                            if (bottomNavigationView != null) {
                                bottomNavigationView.setSelectedItemId(R.id.duvarim);
                            }
                        } catch (Exception ignored) {
                        }
                        if (autofillMode) {
                            initAutofillResponse(null);
                        }
                    }
                }
            });
            LockScreenFragment.getInstance().show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Makes the root view focusable and focused so it receives key events. The listener returns
     * false for every key, so back and all other keys go on to default handling.
     */
    public void backAction() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    public void searchSearchForToolbar(View view) {
        // The toolbar search view belongs to MainActivity and is shared, so its query is reset
        // without submitting and this screen's listener replaces whatever listener was there
        // before.
        toolbarSearchView = MainActivity.toolbar_searchview;
        if (toolbarSearchView != null) {
            toolbarSearchView.clearFocus();
            toolbarSearchView.setQuery("", false);

            view.requestFocus();

            toolbarSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    CharSequence pendingSearchQuery = toolbarSearchView.getQuery();
                    // Filtering runs only on submit with a non-empty query. Typing alone does not
                    // filter, and an empty submit changes nothing, so the close path below is what
                    // restores the full list.
                    if (pendingSearchQuery.length() > 0) {
                        adapter.getFilter().filter(pendingSearchQuery);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });

            // The close button is hidden, but it still gets a listener that clears the query,
            // hides the keyboard, shows the floating button and rebinds the unfiltered list.
            ImageView closeButton = toolbarSearchView.findViewById(R.id.search_close_btn);
            closeButton.setVisibility(View.GONE);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbarSearchView.setQuery("", true);
                    Functions.getInstance(getActivity()).HideKeyboard();
                    MainActivity.fab.show();
                    adapter.dataChanged(list);
                }
            });
        }
    }

    /**
     * Reuses one progress dialog and shows it only if it is not already visible. The request is
     * sent asynchronously. On a response it replaces the shared list and calls initData, or shows
     * an error if the body is null.
     */
    public void getData(Context context) {
        if (cp == null) {
            cp = new CircularProgress(context);
        }
        if (!cp.isShowing()) {
            cp.ShowCircularProgress();
        }
        if (apiService == null) {
            apiService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        }
        // The parameter string is "ticket~userId~"; for example, ticket T and user 42 give
        // "T~42~". LocaleParamBuilder then combines it with the device language.
        StringBuilder builder = new StringBuilder().append(Ticket.getWholeTicket(context)).append("~").append(Ticket.getKlncId(context)).append("~");
        String dasSVCParams = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, builder);
        Call<clsKeyChainListesi> call = apiService.getKeyChainListesiGetir(dasSVCParams);
        call.enqueue(new Callback<clsKeyChainListesi>() {
            @Override
            public void onResponse(Call<clsKeyChainListesi> call, final Response<clsKeyChainListesi> response) {
                if (cp != null && cp.isShowing()) {
                    cp.DismissCircularProgress();
                }
                // If the fragment has been detached by the time the response arrives, the data is
                // dropped, although the progress dialog has already been closed.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                list = response.body().getKeyChainListesi();
                                initData(getActivity());
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsKeyChainListesi> call, Throwable t) {
                // The failure message is looked up from the context passed to getData, while the
                // activity handed to the helper may be null at this point.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, context.getString(R.string.not_success));
            }
        });
    }

    /**
     * A simple notice dialog with an OK button that closes it, placed and styled like the
     * accessibility dialog.
     */
    public void initDondurulmusHesapUyari() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        dialog.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void openLockScreenConfirmation(Context context, boolean isSetup) {
        // getData only starts an asynchronous reload, so the list passed to MainActivity on the
        // next line is the one held when this method was called.
        getData(context);
        MainActivity.instance.openLockScreenConfirmation(list, isSetup);
    }

    /**
     * In autofill mode it filters the entries against the query and replies directly when
     * something matches. Otherwise it binds the list to the adapter, and on the first non-empty
     * load without a lock it shows a one-time suggestion to add a lock password.
     */
    public void initData(Context context) {
        try {
            if (autofillMode) {
                accessibilityIcon.setVisibility(View.GONE);
                // The query is lowercased once here, so every comparison below is case-insensitive
                // against the lowercased domains.
                if (autofillQuery != null) autofillQuery = autofillQuery.toLowerCase();
                if (autofillMode && autofillQuery != null && !autofillQuery.equals("")) {
                    List<SifreClass> result = new ArrayList<>();
                    for (SifreClass sfr : list) {
                        try {
                            // Each entry's stored URL is decrypted and reduced to a lowercase
                            // domain. Guava's topPrivateDomain throws for names it cannot parse or
                            // that are not under a public suffix. The per-entry catch logs the
                            // error and skips only that entry.
                            String domainName = getDomainName(Functions.getInstance(getActivity()).decryptToBase64(sfr.getUrl())).toLowerCase();
                            InternetDomainName internetDomainName = InternetDomainName.from(domainName).topPrivateDomain();
                            if (!domainName.equals("")) {
                                // An entry matches if the query contains its domain, its domain
                                // contains the query, or the query contains the first label of its
                                // top private domain. For example, "login.example.co.uk" has the
                                // top private domain "example.co.uk", whose first label "example"
                                // appears in the query "m.example.com".
                                if (autofillQuery.contains(domainName) || domainName.contains(autofillQuery) || autofillQuery.contains(internetDomainName.parts().get(0))) {
                                    result.add(sfr);
                                }
                            }
                        } catch (Exception e) {
                            Log.i("error-336", "" + e.toString());
                        }
                    }
                    Log.i("error-345", "" + result.size());
                    // Any match returns at once without building an adapter. An empty stored list
                    // replies with null and then still builds the adapter. A non-empty list with
                    // no match falls through and shows every entry for the user to pick manually.
                    if (result.size() > 0) {
                        initAutofillResponse(result);
                        return;
                    } else if (list != null && list.size() == 0) {
                        initAutofillResponse(null);
                        Log.i("Error", "Kayıtlı şifre yok");
                    }
                }
                setAdapter();
            }

            // The warning flag is saved before the dialog is shown, so the suggestion appears only
            // once. Choosing the positive button reloads the data and opens the lock-setup
            // confirmation.
            if (list != null && list.size() > 0 && !getIsAppLockEnabled(getActivity()) && !Ticket.isLockFirstWarning_ky(getActivity()) && !autofillMode) {
                Ticket.setLockFirstWarning_ky(getActivity(), true);
                Functions.alertDialog(NetworkStateReceiver.activity, getString(R.string.warning_title), getString(R.string.keychain_alert_dijitalkasa), getString(R.string.add_lock_password_keychain), getString(R.string.alert_ok), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(@NonNull Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(@NonNull Dialog dialog) {
                        dialog.dismiss();
                        openLockScreenConfirmation(context, true);
                    }
                });
            } else {
                if (adapter != null) {
                    adapter.dataChanged(com.miralix.android.divvydrive.Utils.Sort.getInstance().Keychain_Sirala(sort_by, list));
                }
            }
            // Runs after both branches, so the sorted list is bound to the adapter even while the
            // warning dialog is open.
            adapter.dataChanged(com.miralix.android.divvydrive.Utils.Sort.getInstance().Keychain_Sirala(sort_by, list));
        } catch (Exception e) {
            // Any exception in this method, such as a null list reaching the filter loop, sends a
            // null reply when an autofill listener is present.
            Log.i("error-", "" + e.toString());
            if (autofillListener != null) {
                initAutofillResponse(null);
            }
        }
    }

    /**
     * Builds a new adapter over the current list. A tap returns that single entry in autofill
     * mode, or opens the edit dialog otherwise, and the detail button opens the action sheet.
     * Every exception during setup is swallowed.
     */
    public void setAdapter() {
        try {
            adapter = new SfrlrAdapter(getActivity(), list, new SfrlrAdapter.CustomItemClickListener() {
                @Override
                public void onItemClick(View v, SifreClass sifreClass, int pos) {
                    if (autofillMode) {
                        ArrayList<SifreClass> result = new ArrayList<>();
                        result.add(sifreClass);
                        initAutofillResponse(result);
                    } else {
                        SfrBlglrDialog dialog = new SfrBlglrDialog();
                        dialog.setParameter(sifreClass, new SfrBlglrDialog.SfrBlglrListener() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                sneaker.success(getString(R.string.keychain_password_saved_successfully));
                                getData(getActivity());
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    }
                }

                @Override
                public void detailClick(ImageButton imageButton, SifreClass c, int position) {
                    initBottomSheetDialog(position, c);
                }
            }, autofillMode);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
            layoutmanager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutmanager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling down until the last item is visible hides the floating button, and
                    // any scroll with dy at or below zero shows it again. For example, 5 visible
                    // items starting at position 15 out of 20 gives 20 >= 20, so the button hides.
                    if (dy > 0) {
                        int visibleItemCount = layoutmanager.getChildCount();
                        int totalItemCount = layoutmanager.getItemCount();
                        int pastVisibleItems = layoutmanager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            MainActivity.fab.hide();
                        }
                    } else {
                        MainActivity.fab.show();
                    }
                }
            });
        } catch (Exception e) {
        }
        if (list != null && list.size() > 0 && !dataLoaded) {
            dataLoaded = true;
        }
    }

    /**
     * Deletes one entry on the server by its id, shows the outcome, then reloads the list. The
     * constructor keeps only the id.
     */
    public class SifreyiSil extends AsyncTask<String, Void, String> {
        public String itemId;

        public SifreyiSil(String itemId, int position) {
            this.itemId = itemId;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the request and replaces the shared progress dialog
            // and message helper with fresh ones.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        public String doInBackground(String... params) {
            // Unlike getData, the parameter string puts the entry id between the ticket and the
            // user id: "ticket~itemId~userId~".
            StringBuilder builder = new StringBuilder().append(Ticket.getWholeTicket(getActivity())).append("~").append(itemId).append("~").append(Ticket.getKlncId(getActivity())).append("~");
            String dasSVCParams = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, builder);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKeyChainSil(), dasSVCParams);
        }

        @Override
        public void onPostExecute(String result) {
            cp.DismissCircularProgress();
            boolean sonuc = false;
            // A reply is counted as a success only if it parses as JSON with a true "Sonuc" field.
            // Anything else that fails to parse leaves the result false and shows the error
            // message.
            try {
                sonuc = new JSONObject(result).getBoolean("Sonuc");
            } catch (JSONException e) {
            }
            if (sonuc) {
                sneaker.success(getString(R.string.congratulations), getString(R.string.remove_keychain_success));
            } else {
                sneaker.error(getString(R.string.not_success));
            }
            // The list is reloaded after both success and failure, so the screen reflects the
            // server's current state.
            getData(getActivity());
        }
    }

    /**
     * Shows a bottom sheet with edit, remove and cancel actions for one entry. Remove asks for
     * confirmation, showing the entry's name, and runs SifreyiSil only if the user confirms. Edit
     * opens the entry dialog preloaded with the entry and reloads the list when it finishes.
     */
    public void initBottomSheetDialog(int position, SifreClass c) {
        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_notes, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dialogView);
        dialog.show();

        LinearLayout edit = dialog.findViewById(R.id.edit);
        LinearLayout remove = dialog.findViewById(R.id.remove);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.alertDialog(getActivity(), getString(R.string.warning_title), c.getSfrAdi() + " " + getString(R.string.keychain_delete_message), getString(R.string.folder_delete), getString(R.string.folder_cancel), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(@NonNull Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(@NonNull Dialog dialog) {
                        // Inside this listener, dialog refers to the confirmation dialog, not the
                        // bottom sheet. The sheet itself is closed on the outer line right after
                        // the confirmation opens.
                        new SifreyiSil(c.getId(), position).execute();
                        dialog.dismiss();
                    }
                });
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SfrBlglrDialog editDialog = new SfrBlglrDialog();
                editDialog.setParameter(c, new SfrBlglrDialog.SfrBlglrListener() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        sneaker.success(getString(R.string.keychain_password_saved_successfully));
                        getData(getActivity());
                    }
                });
                editDialog.show(getActivity().getSupportFragmentManager(), "");
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives either the autofill matches, a single entry the user tapped, or null when nothing
     * is available or the unlock failed.
     */
    public interface SfrlrListener {
        void onClick(List<SifreClass> dataList);
    }
}
