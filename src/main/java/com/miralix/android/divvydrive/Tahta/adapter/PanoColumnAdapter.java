/*
 * Binds board columns (clsListeler) for a HorizontalAdapter. Each column shows its name, a
 * vertical RecyclerView of its cards driven by a fresh PanoItemAdapter, an add-card control and a
 * detail button. readOnly and the permission map decide whether a column can be dragged and
 * whether its detail button stays visible; setData stores the map after passing it to the
 * superclass. The same KartListener goes to every inner card adapter and also receives column
 * detail taps. Footer handlers switch between an add prompt and an edit form, and append a new
 * column on confirm.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("NullableProblems")
public class PanoColumnAdapter extends HorizontalAdapter<PanoColumnAdapter.ViewHolder> {

    public PanoFragment.KartListener listener;
    public boolean readOnly;
    /**
     * Set by setData and null until then. Content binding reads it whenever readOnly is false and
     * passes it to each card adapter.
     */
    public HashMap<TahtaYetki, Boolean> permissions;

    public PanoColumnAdapter(Context context, PanoFragment.KartListener listener, boolean readOnly) {
        super(context);
        this.listener = listener;
        this.readOnly = readOnly;
    }


    @Override
    public void setData(List<clsListeler> listeler, HashMap<TahtaYetki, Boolean> permissions) {
        // The superclass gets the data first; the map is also kept here so each column bind can
        // hand it to the inner card adapter.
        super.setData(listeler, permissions);
        this.permissions = permissions;
    }

    @Override
    public void onBindContentViewHolder(final ViewHolder holder, final clsListeler liste, int listPosition) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false while read-only leaves the long press unhandled, so no column
                // drag starts.
                if(!readOnly){
                    dragCol(holder);
                    return true;
                }
                return false;
            }
        });

        holder.titleText.setText(liste.getAdi());

        final List<clsKartBilgileri> items = liste.getKartBilgileri();

        // Each bind builds a new layout manager and card adapter, so a recycled column shows only
        // its own cards. Every card adapter receives the same inherited dragHelper.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        holder.itemsRecyclerView.setLayoutManager(manager);
        final PanoItemAdapter itemAdapter = new PanoItemAdapter(mContext, dragHelper, listener, readOnly, permissions);
        itemAdapter.setData(liste, items);
        holder.itemsRecyclerView.setAdapter(itemAdapter);

        holder.addContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .content("添加一个卡片")
                        .positiveText("添加")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The new card is empty and is added straight to the column's own
                                // list, the same list object the inner adapter was given.
                                clsKartBilgileri kart = new clsKartBilgileri();

                                items.add(kart);
                                // The count is read after the add, so the index is the last row:
                                // if the adapter then reports 4 rows, row 3 is announced as
                                // inserted.
                                itemAdapter.notifyItemInserted(itemAdapter.getItemCount() - 1);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // readOnly is tested first, so the permission map is not read for read-only boards.
        if(readOnly || !permissions.get(TahtaYetki.Yonetebilir)){
            holder.detailButton.setVisibility(View.GONE);
        }
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.listeOnDetailClick(liste, holder.detailButton);
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(final ViewHolder holder, int listPosition) {
        // The footer starts as the add prompt. Tapping it swaps to the edit form, and cancel swaps
        // back.
        holder.addSubPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.addSubPlan.setVisibility(View.GONE);
                holder.editSubPlan.setVisibility(View.VISIBLE);
            }
        });

        holder.addCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.addSubPlan.setVisibility(View.VISIBLE);
                holder.editSubPlan.setVisibility(View.GONE);
            }
        });

        holder.addOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input does nothing; only non-empty text leads to a new column being
                // appended through the superclass.
                if (!TextUtils.isEmpty(holder.addEditText.getText().toString())) {
                    clsListeler liste = new clsListeler();

                    appendNewColumn(liste);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public boolean needFooter() {
        // Tells the superclass that no footer row is wanted, even though a footer layout is named
        // below.
        return false;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.recyclerview_item_entry;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.recyclerview_footer_addlist;
    }

    /**
     * Content fields are filled by findViewForContent and footer fields by findViewForFooter; any
     * field that is never looked up stays null.
     */
    public class ViewHolder extends HorizontalAdapter.ViewHolder {

        public TextView titleText;
        public RecyclerView itemsRecyclerView;
        public RelativeLayout addContainer;
        public ImageButton detailButton;

        public RelativeLayout addSubPlan;
        public RelativeLayout editSubPlan;
        public Button addCancelButton;
        public Button addOkButton;
        public EditText addEditText;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void findViewForContent(View view) {
            RelativeLayout container = view.findViewById(R.id.col_content_container);
            detailButton = view.findViewById(R.id.detail);
            titleText = view.findViewById(R.id.tv_title);
            itemsRecyclerView = view.findViewById(R.id.rv);
            addContainer = view.findViewById(R.id.add);
        }

        @Override
        public void findViewForFooter(View view) {
            addSubPlan = view.findViewById(R.id.add_sub_plan);
            editSubPlan = view.findViewById(R.id.edit_sub_plan);
            addCancelButton = view.findViewById(R.id.add_cancel);
            addOkButton = view.findViewById(R.id.add_ok);
            addEditText = view.findViewById(R.id.add_et);

        }

        /**
         * Returns the column's inner card list, the RecyclerView that content binding sets up.
         */
        @Override
        public RecyclerView getRecyclerView() {
            return itemsRecyclerView;
        }
    }
}
