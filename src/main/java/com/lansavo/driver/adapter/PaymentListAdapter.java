/*
 * Supplies payment gateway names to a list or spinner through BaseAdapter, using the view-holder
 * pattern. A new row gets an ItemHolder stored in its tag, and a recycled row has its holder read
 * back from that tag, so findViewById runs only once per row. getItem returns the gateway's name
 * string, not the PaymentGateway object.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.PaymentGateway;

import java.util.ArrayList;

public class PaymentListAdapter extends BaseAdapter {

    private ArrayList<PaymentGateway> payments;
    private LayoutInflater inflater;
    /**
     * Kept as a field but only meaningful during one getView call, since it is overwritten for
     * every row.
     */
    private ItemHolder holder;

    public PaymentListAdapter(Context context, ArrayList<PaymentGateway> payments) {
        this.payments = payments;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    public String getPaymentName(int position) {
        return payments.get(position).getName();
    }

    @Override
    public Object getItem(int position) {
        // Callers receive a String here, so casting the item to PaymentGateway would throw.
        return getPaymentName(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no row is available for reuse. Every reused row was inflated in
        // this branch, so its tag is always an ItemHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_payment_list, parent, false);
            holder = new ItemHolder();
            holder.nameView = (MyFontTextView) convertView.findViewById(R.id.tvPaymentName);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.nameView.setText(payments.get(position).getName());

        return convertView;
    }

    private class ItemHolder {

        MyFontTextView nameView;
    }
}
