/*
 * Shows a board's tags in a bottom sheet and lets the user add, edit and delete them through REST
 * calls. onCreateView builds the shared helpers (Sneaker, CircularProgress, Gson and the rest
 * client) and then calls panoDetaylariGetir. That method fetches the board's details, stores them,
 * recomputes permissions and fills or refreshes the adapter. Each add, edit or delete sends its
 * own request and, on success, calls panoDetaylariGetir again, so the list always shows what the
 * server returns rather than a local change. Every request method depends on fields set in
 * onCreateView, and closing the sheet notifies the listener given to the constructor.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Etiketler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAyrintilariDialogFragment;
import com.miralix.android.divvydrive.Tahta.adapter.KartEtiketlerAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriSil;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;

public class PanoEtiketleriDialog extends BottomSheetDialogFragment {

    /**
     * Bound to the sheet's root view; list-load and delete errors appear here, while the edit
     * dialog uses its own Sneaker.
     */
    public Sneaker sneaker;
    public CircularProgress progress;
    /**
     * Placeholder animation that runs while the sheet is resumed and is hidden once the first
     * details response reaches the UI thread.
     */
    public ShimmerFrameLayout shimmerContainer;
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView; every request method needs it, so none of them may run before the
     * view exists.
     */
    public IDASRestInterface restClient;
    /**
     * Only its ID is read, as the board reference in every request; it is set only by the
     * two-argument constructor.
     */
    public clsPanoBilgileri panoBilgileri;
    public PanoAyrintilariDialogFragment.PanoAyrintilariListener listener;
    public Gson gson;
    public ImageButton addButton;
    public View rootView;
    /**
     * Starts empty and is replaced by initYetkiler after each successful details load; the adapter
     * receives the map held when the adapter is created.
     */
    public HashMap<TahtaYetki, Boolean> yetkiler = new HashMap<>();
    /**
     * Created on the first successful load and then reused through dataChanged on later loads.
     */
    public KartEtiketlerAdapter adapter;
    /**
     * Latest successful details response; initYetkiler reads permissions from it.
     */
    public clsPanoDetaylari panoDetaylari;

    /**
     * Normal entry point; both values are stored as given and used for the sheet's whole life.
     */
    public PanoEtiketleriDialog(clsPanoBilgileri panoBilgileri, PanoAyrintilariDialogFragment.PanoAyrintilariListener listener){
        this.panoBilgileri=panoBilgileri;
        this.listener=listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board info or listener, so onCreate closes it.
     */
    public PanoEtiketleriDialog(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without board info no request can be built, so the sheet closes at once.
        if(panoBilgileri==null){
            dismiss();
        }
    }

    /**
     * Opens a full-screen dialog that creates a tag when etiket is null or edits the given tag
     * otherwise. The name field and the colour card's background hold the user's input until
     * confirm, which then sends an update request for an existing tag or an add request for a new
     * one.
     */
    public void initEtiketEkleDuzenleDialog(final int position, final clsPanoEtiketleri etiket){
        final Dialog editDialog = new Dialog(getActivity());
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View viewA = getLayoutInflater().inflate(R.layout.kart_etiket_duzenle_layout,null);
        editDialog.setContentView(viewA);

        // Layout params come from the helper and are then forced to centred and full screen before
        // show.
        WindowManager.LayoutParams lwp = DialogWindowHelper.createLayoutParams(0, editDialog.getWindow(), editDialog);
        lwp.gravity = Gravity.CENTER;
        lwp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lwp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        editDialog.getWindow().setAttributes(lwp);
        editDialog.show();

        // Bound to this dialog's own view so validation and server errors appear inside the
        // dialog, not in the sheet behind it.
        final Sneaker dialogSneaker = new Sneaker(getActivity(),viewA);

        final EditText text = editDialog.findViewById(R.id.panoAdi);

        // Default colour for a new tag; an edited tag's stored colour replaces it and must be
        // parseable by Color.parseColor, such as "#RRGGBB", or an IllegalArgumentException is
        // thrown.
        String color="#fa0f0f";

        final CardView colorCard = editDialog.findViewById(R.id.panoRenk);
        final RelativeLayout colorRl = editDialog.findViewById(R.id.renk_rl);

        if(etiket!=null){
            TextView title = editDialog.findViewById(R.id.textView9);
            title.setText(getString(R.string.edit_board));

            text.setText(etiket.getAdi());
            color = etiket.getRenk();

            colorCard.setCardBackgroundColor(Color.parseColor(color));
        }

        // Final copy so the listener can capture it; it becomes the picker's initial colour.
        final String finalColor = color;
        colorRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Circular wheel without an alpha slider; only the positive button writes the
                // chosen colour to the card, and the card background is where the confirm handler
                // reads the colour.
                ColorPickerDialogBuilder
                        .with(getActivity())
                        .setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor(finalColor))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .showAlphaSlider(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton(getString(R.string.alert_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                colorCard.setCardBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).build().show();
            }
        });

        editDialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        editDialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = text.getText().toString();
                // Masks off the alpha byte and formats the remaining 24 bits as six uppercase hex
                // digits; for example, opaque 0xFFFA0F0F masks to 0xFA0F0F and becomes "#FA0F0F".
                String hexColor = String.format("#%06X", (0xFFFFFF & colorCard.getCardBackgroundColor().getDefaultColor()));

                // Only spaces are stripped for this check, so "   " becomes "" and shows the
                // warning without sending anything.
                if(name.replace(" ","").length()==0)
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                else {
                    // Shown before either request; each response path hides it.
                    progress.ShowCircularProgress();

                    // The existing tag object is changed in place and sent with whatever ID it
                    // already holds.
                    if (etiket != null) {
                        paramPanoEtiketleriEkle params = new paramPanoEtiketleriEkle(getActivity());
                        etiket.setAdi(name);
                        etiket.setRenk(hexColor);
                        etiket.setPanoBilgileriRef(panoBilgileri.getID());
                        // Timestamp uses the device's default time zone and locale at the moment
                        // of confirm.
                        etiket.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        params.setPanoEtiketleri((etiket));

                        restClient.getPanoEtiketleriGuncelle(gson.toJson(params)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                // If the fragment is detached, the response is dropped after
                                // hiding progress, because getString and runOnUiThread both need
                                // the activity.
                                if(getActivity()==null) return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success needs both a body and a true result; the dialog
                                        // then closes and the list reloads from the server.
                                        if(response.body()!=null && response.body().getSonuc()){
                                            editDialog.dismiss();
                                            panoDetaylariGetir();
                                        }else{
                                            // The server message is used unless it is missing, the
                                            // literal text "null", or empty; in those cases the
                                            // generic not_success text is shown.
                                            String message = response.body()!=null ? response.body().getMesaj() : null;
                                            if(message==null || message.equals("null")||message.equals(""))
                                                message = getString(R.string.not_success);

                                            dialogSneaker.error(message);
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                // Passes null instead of a message when detached, so getString is
                                // never called on a detached fragment.
                                Functions.retrofitOnFailure(getActivity(),progress,sneaker,getActivity()!=null?getString(R.string.not_success):null);
                            }
                        });
                    }else{
                        paramPanoEtiketleriEkle params = new paramPanoEtiketleriEkle(getActivity());

                        // New tag with no ID set; only date, board reference, colour and name are
                        // filled.
                        clsPanoEtiketleri etiket1 = new clsPanoEtiketleri();
                        etiket1.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        etiket1.setPanoBilgileriRef(panoBilgileri.getID());
                        etiket1.setRenk(hexColor);
                        etiket1.setAdi(name);

                        params.setPanoEtiketleri((etiket1));

                        // Add endpoint; the response is handled the same way as in the update
                        // branch.
                        restClient.getPanoEtiketleriEkle(gson.toJson(params)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                if(getActivity()==null) return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(response.body()!=null && response.body().getSonuc()){
                                            editDialog.dismiss();
                                            panoDetaylariGetir();
                                        }else{
                                            String message = response.body()!=null ? response.body().getMesaj() : null;
                                            if(message==null || message.equals("null")||message.equals(""))
                                                message = getString(R.string.not_success);

                                            dialogSneaker.error(message);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(),progress,sneaker,getActivity()!=null?getString(R.string.not_success):null);
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Sends a delete request that identifies the tag by both board ID and tag ID, and reloads the
     * list on success. Errors go to the sheet's Sneaker because no edit dialog is open on this
     * path.
     */
    public void initPanoEtiketSil(final clsPanoEtiketleri etiketleri){
        progress.ShowCircularProgress();

        paramPanoEtiketleriSil params = new paramPanoEtiketleriSil(getActivity());
        params.setPanoBilgileriRef(panoBilgileri.getID());
        params.setPanoEtiketleriRef(etiketleri.getID());

        restClient.getPanoEtiketleriSil(gson.toJson(params)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if(getActivity()==null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.body()!=null && response.body().getSonuc()){
                            panoDetaylariGetir();
                        }else{
                            String message = response.body()!=null ? response.body().getMesaj() : null;
                            if(message==null || message.equals("null")||message.equals(""))
                                message = getString(R.string.not_success);

                            sneaker.error(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),progress,sneaker,getActivity()!=null?getString(R.string.not_success):null);
            }
        });
    }

    /**
     * Asks for confirmation first, replacing the {0} placeholder in the message with the tag's
     * name; only the positive button starts the delete request.
     */
    public void initSil(final clsPanoEtiketleri etiket) {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.tahta_pano_tag_delete_content).replace("{0}", etiket.getAdi()), getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initPanoEtiketSil(etiket);
            }

            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs panoDetaylari and addButton to be set; the add button is visible only with the
     * Duzenleyebilir permission. The returned map must contain that key, because a null Boolean
     * would throw when unboxed.
     */
    public void initYetkiler() {
        yetkiler = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(),panoDetaylari);

        if(yetkiler.get(TahtaYetki.Duzenleyebilir)){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached here; the dialog attaches the returned view itself.
        rootView = inflater.inflate(R.layout.tahta_kart_etiketleri_layout,container,false);

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);

        // These helpers are shared by every request method and must exist before
        // panoDetaylariGetir runs below.
        sneaker = new Sneaker(getActivity(),rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restClient = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        recyclerView =  rootView.findViewById(R.id.recyclerView);
        addButton = rootView.findViewById(R.id.etiketEkle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 and null select the create branch of the dialog.
                initEtiketEkleDuzenleDialog(-1, null);
            }
        });

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the back button also leads to onDismiss and the listener call.
                getDialog().dismiss();
            }
        });

        // The first load starts only after all fields above are assigned.
        panoDetaylariGetir();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Tells the listener the sheet closed, then drops the reference.
        super.onDismiss(dialog);

        listener.onClosed();
        listener=null;
    }

    @Override
    public void onPause() {
        // Paused while the sheet is not in front; onResume restarts it, even when a load has
        // already hidden the view.
        shimmerContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmerAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Done after super.onStart so the dialog window exists, stretching the sheet to full
            // screen each time it starts.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Loads the board's details and applies them on the UI thread. The first success builds the
     * adapter with the tags, an empty list, the permissions and a listener that routes item clicks
     * to delete confirmation and edits to the edit dialog. Later successes pass the new tags
     * through dataChanged.
     */
    public void panoDetaylariGetir(){
        progress.ShowCircularProgress();

        paramPanoDetaylariGetir params = new paramPanoDetaylariGetir(getActivity());
        // Lists are excluded from this request.
        params.setListelerGelsinMi(false);
        params.setPanoID(panoBilgileri.getID());

        restClient.getPanoDetaylariGetir(gson.toJson(params)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A body without a tag list counts as a failure, and the current list
                            // stays as it was.
                            if(response.body()==null || response.body().getPanoEtiketleri()==null){
                                sneaker.error(getString(R.string.not_success));
                            }else{
                                panoDetaylari = response.body();
                                initYetkiler();

                                if(adapter==null){
                                    adapter = new KartEtiketlerAdapter(getActivity(), true, panoDetaylari.getPanoEtiketleri(), new ArrayList<>(), yetkiler, new KartEtiketlerAdapter.KartEtiketlerListener() {
                                        @Override
                                        public void onClick(int id, clsPanoEtiketleri etiketleri, int position, boolean selected) {
                                            initSil(etiketleri);
                                        }

                                        @Override
                                        public void onEdit(int position, clsPanoEtiketleri etiket) {
                                            initEtiketEkleDuzenleDialog(position,etiket);
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.dataChanged(panoDetaylari.getPanoEtiketleri(),new ArrayList<>());
                                }
                            }

                            // Runs after both success and error, so the placeholder never stays
                            // once a response has arrived.
                            shimmerContainer.stopShimmerAnimation();
                            shimmerContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),progress,sneaker,getActivity()!=null?getString(R.string.not_success):null);
            }
        });
    }
}
