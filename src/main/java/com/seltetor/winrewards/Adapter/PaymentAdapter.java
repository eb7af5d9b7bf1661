/*
 * Feeds a list of Payment items into RecyclerView rows, writing each item's name, amount and
 * method into three TextViews. Rows are inflated from the layout LiveTaskAdapter also uses, and
 * each holder caches its views. onBindViewHolder then refills those views for whatever position
 * RecyclerView recycles the row to.
 */
package com.seltetor.winrewards.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetor.winrewards.Models.Payment;
import com.seltetor.winrewards.R;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
    /**
     * Kept by reference to the caller's list, so the fragment's shuffled order is the display
     * order.
     */
    private ArrayList< Payment > payment;
    public  PaymentAdapter(ArrayList< Payment > payment){
        this.payment=payment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row, and parent only provides layout
        // params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_layout_for_paymet_livetask,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(payment.get(position).getName());
        holder.tv_amount.setText(payment.get(position).getAmount());
        // Position always lies in 0 to getItemCount()-1, so get() stays in range while the list is
        // unchanged.
        holder.tv_method.setText(payment.get(position).getMethod());

    }

    @Override
    public int getItemCount() {
        return payment.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_amount,tv_method;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids must exist in the inflated layout, or the fields stay null and binding
            // throws.
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_amount=itemView.findViewById(R.id.tv_amount);
            tv_method=itemView.findViewById(R.id.tv_method);

        }
    }
}
