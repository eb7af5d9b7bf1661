/*
 * Binds a list of EarnHistory records into RecyclerView rows, one row per element, each showing
 * the record's getEarn() text in a single TextView. The list sits in a static field, so every
 * instance of this adapter reads the same list, and building a new adapter replaces it for all of
 * them.
 */
package com.seltetor.winrewards.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetor.winrewards.Models.EarnHistory;
import com.seltetor.winrewards.R;

import java.util.ArrayList;

public class EarnHistoryAdapter extends RecyclerView.Adapter<EarnHistoryAdapter.ViewHolder>{
    /**
     * Static, so constructing another adapter swaps the list for every instance, including one
     * already attached to a RecyclerView.
     */
    public static ArrayList< EarnHistory > history;
    public  EarnHistoryAdapter(ArrayList< EarnHistory > history){
        EarnHistoryAdapter.history=history;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_layout_for_earn_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_earn.setText(history.get(position).getEarn());

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so a list replaced by another
        // constructor call changes this count too.
        return history.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_earn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding a recycled row only calls setText.
            tv_earn=itemView.findViewById(R.id.tv_earn);

        }
    }
}
