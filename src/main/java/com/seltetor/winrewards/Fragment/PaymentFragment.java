/*
 * Shows a shuffled vertical list of Payment rows each time the fragment's view is created.
 * onCreateView inflates the layout, configures the RecyclerView, rebuilds the entries in a new
 * list, shuffles them and passes the list to PaymentAdapter.
 */
package com.seltetor.winrewards.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetor.winrewards.Adapter.PaymentAdapter;
import com.seltetor.winrewards.Models.Payment;
import com.seltetor.winrewards.R;

import java.util.ArrayList;
import java.util.Collections;

public class PaymentFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList< Payment > payment;
    RecyclerView.LayoutManager layoutManager;
    PaymentAdapter myAdapter;
    public PaymentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_payment, container, false);

        recyclerView=view.findViewById(R.id.recyclerView);

        // The RecyclerView's size does not change with its item count, so item changes skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);

        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        // Top-to-bottom order follows list index order.
        recyclerView.setLayoutManager(layoutManager);

        // Recreated on every onCreateView, so returning to the fragment does not duplicate
        // entries.
        payment=new ArrayList<>();
        // Each entry is a name, an amount string and a method string, shown exactly as written.
        payment.add(new Payment("Nerin","$5","bkash"));
        payment.add(new Payment("Bexo","$1","bkash"));
        payment.add(new Payment("Oskel","$10","paypal"));
        payment.add(new Payment("Davo","$15","bkash"));
        payment.add(new Payment("Fenno","$2","gcash"));
        payment.add(new Payment("Hollin","$4","bkash"));
        payment.add(new Payment("Ivor","$10","bkash"));
        payment.add(new Payment("Lesko","$5","bkash"));
        // Duplicate entries stay as distinct rows.
        payment.add(new Payment("Nerin","$5","bkash"));
        payment.add(new Payment("Mirel","$8","bkash"));
        payment.add(new Payment("Nello","$15","paypal"));
        payment.add(new Payment("Orvan","$12","gcash"));
        payment.add(new Payment("Pello","$3","bkash"));
        payment.add(new Payment("Quinlo","$20","google play"));
        payment.add(new Payment("Ressa","$1","gcash"));
        payment.add(new Payment("tj varno","$10","paypal"));
        payment.add(new Payment("Selo","$5","bkash"));
        payment.add(new Payment("Perrin","$4","bkash"));
        payment.add(new Payment("Torvin","$20","google play"));
        payment.add(new Payment("Rovik","$10","bkash"));
        payment.add(new Payment("Nerin","$5","bkash"));
        payment.add(new Payment("Ulmo","$25","paytm"));
        payment.add(new Payment("Vesko","$20","bkash"));
        payment.add(new Payment("Wendel","$5","gcash"));
        payment.add(new Payment("Yara","$10","paytm"));
        payment.add(new Payment("Zelia","$15","bkash"));
        payment.add(new Payment("Brenno","$15","gcash"));
        payment.add(new Payment("Calder","$20","google play"));
        payment.add(new Payment("Delvo","$10","bkash"));
        payment.add(new Payment("Ermo","$5","bkash"));
        payment.add(new Payment("Finn Ostrad","$20","google play"));
        payment.add(new Payment("Galen","$10","paypal"));
        payment.add(new Payment("Harlo","$15","paypal"));
        payment.add(new Payment("Ismo","$5","paypal"));
        payment.add(new Payment("Jorvo","$2","bkash"));
        payment.add(new Payment("Kestrel","$10","bkash"));
        payment.add(new Payment("Loris","$5","paytm"));
        payment.add(new Payment("Sandor","$1","bkash"));
        payment.add(new Payment("Mavro","$15","bkash"));
        // Randomizes order in place before the adapter sees the list, so each view creation can
        // show a different order.
        Collections.shuffle(payment);

        // PaymentAdapter keeps this same list, so the shuffled order is what the rows display.
        myAdapter=new PaymentAdapter(payment);
        recyclerView.setAdapter(myAdapter);
        return view;
    }
}
