/*
 * Lists fare breakdown rows from FareItem objects and shows a discount marker only on the row
 * whose title equals the localized referral bonus text. The context needed for that string lookup
 * is taken from the parent when a holder is created, which RecyclerView always does before it
 * binds any row.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.FareItem;

import java.util.ArrayList;

/**
 * Each row shows a FareItem: first is the title, third is the price and second is the
 * sub-price.
 */
public class InvoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<FareItem> invoices;

    public InvoiceAdapter(ArrayList<FareItem> invoices){
        this.invoices = invoices;
    }

    public InvoiceViewHolder createInvoiceHolder(ViewGroup parent, int viewType){

        // Captured here because the constructor receives no context and bindInvoice needs
        // resources to compare titles.
        context = parent.getContext();

        return new InvoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice,parent,false));
    }

    public void bindInvoice(InvoiceViewHolder holder,int position){

        FareItem fareItem = invoices.get(position);

        holder.titleView.setText(fareItem.getFirst());
        holder.priceView.setText(fareItem.getThird());
        holder.subPriceView.setText(fareItem.getSecond());

        // The match is on exact text, so the marker appears only if the FareItem's first value
        // equals the referral bonus string of the current locale.
        holder.discountView.setVisibility(TextUtils.equals(fareItem.getFirst(),context.getResources().getString(R.string.text_referral_bonus))
                ? View.VISIBLE
                : View.GONE
        );

    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    protected class InvoiceViewHolder extends RecyclerView.ViewHolder{

        TextView subPriceView;
        TextView priceView;
        TextView titleView;
        TextView discountView;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            subPriceView = (TextView) itemView.findViewById(R.id.tvSubPriceValue);
            priceView = (TextView) itemView.findViewById(R.id.tvPriceValue);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            discountView = (TextView) itemView.findViewById(R.id.tvDiscount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInvoice((InvoiceViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInvoiceHolder(parent,viewType);
    }
}
