/*
 * Feeds a list of LiveTask items into RecyclerView rows, filling three TextViews per row from the
 * item's name, amount and location. RecyclerView calls onCreateViewHolder to inflate a row and
 * look up its views once, then calls onBindViewHolder to copy the item at a position into those
 * views. getItemCount bounds the positions it asks for.
 */
package com.seltetor.winrewards.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetor.winrewards.Models.LiveTask;
import com.seltetor.winrewards.R;

import java.util.ArrayList;

public class LiveTaskAdapter extends RecyclerView.Adapter<LiveTaskAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, so later changes to that list appear only after
     * RecyclerView is notified of them.
     */
    private ArrayList< LiveTask > livetask;
    public  LiveTaskAdapter(ArrayList< LiveTask > livetask){
        this.livetask=livetask;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as PaymentAdapter; attachToRoot is false because RecyclerView
        // adds the row itself, while parent still supplies layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_layout_for_paymet_livetask,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(livetask.get(position).getName());
        holder.tv_amount.setText(livetask.get(position).getAmount());
        // The location goes into the view named tv_method, the shared layout's third text slot.
        holder.tv_method.setText(livetask.get(position).getLocation());

    }

    @Override
    public int getItemCount() {
        return livetask.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_amount,tv_method;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_amount=itemView.findViewById(R.id.tv_amount);
            tv_method=itemView.findViewById(R.id.tv_method);

        }
    }
}
