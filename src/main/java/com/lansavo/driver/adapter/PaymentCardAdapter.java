/*
 * Abstract adapter for saved payment cards: a subclass decides what selecting or deleting a card
 * means by implementing onCardSelected and onCardDeleted. The row's holder calls these with the
 * adapter position when the card area or the delete icon is tapped. Binding shows the card number
 * behind a mask and a check mark on the card whose status is 1. The constructor also initializes
 * the DataManager singleton with the activity.
 */
package com.lansavo.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavo.driver.PaymentActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.data.model.CardItem;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.ErrorLogger;

import java.util.ArrayList;

public abstract class PaymentCardAdapter extends RecyclerView.Adapter {

    private ArrayList<CardItem> cards;
    private PaymentActivity_Driver activity;
    private DataManager appManager;

    /**
     * The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION (-1) while
     * the data set is changing, so implementations should check it before indexing the card list.
     */
    public abstract void onCardSelected(int position);

    public abstract void onCardDeleted(int position);

    public PaymentCardAdapter(PaymentActivity_Driver activity, ArrayList<CardItem> cards) {
        this.cards = cards;
        this.activity = activity;
        appManager = DataManager.getInstance();
        // init runs again with this activity every time an adapter is constructed.
        appManager.init(activity);
    }

    public CardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_payment_card_list, parent, false);
        return new CardViewHolder(view);
    }


    public void bindCard(CardViewHolder holder, int position) {
        CardItem cardItem = cards.get(position);

        String cardNo = cardItem.getCardNo();
        ErrorLogger.logInfo("cardNo",cardNo+" "+cardItem.getBrand().toUpperCase());
        // Four asterisks are put in front of whatever getCardNo holds, so a stored "4242" is
        // displayed as "****4242".
        holder.cardNoView.setText("****" + cardNo);

        holder.cardLayout.setVisibility(View.VISIBLE);

        // Status 1 marks the selected card; any other value hides the check mark, which also
        // clears it on a recycled row.
        holder.selectedView.setVisibility(cardItem.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    protected class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView cardNoView;
        LinearLayout cardLayout;
        ImageView deleteView;
        ImageView selectedView;

        public CardViewHolder(View itemView) {
            super(itemView);

            cardNoView = (TextView) itemView.findViewById(R.id.tvCardNo);

            cardLayout = (LinearLayout) itemView.findViewById(R.id.llCreditCard);
            cardLayout.setOnClickListener(this);

            deleteView = (ImageView) itemView.findViewById(R.id.ivDelete);
            selectedView = (ImageView) itemView.findViewById(R.id.ivSelected);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The card area and the delete icon share this listener, and their ids decide which
            // callback runs.
            switch (v.getId()){

                case R.id.ivDelete:
                    onCardDeleted(getAdapterPosition());
                    break;
                case R.id.llCreditCard:
                    onCardSelected(getAdapterPosition());
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

}
