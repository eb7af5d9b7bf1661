/*
 * Builds a vertical RecyclerView of LiveTask rows each time the fragment's view is created.
 * onCreateView inflates the layout, attaches a linear layout manager, fills a new list with fixed
 * entries, shuffles it and hands it to LiveTaskAdapter. Because the list is rebuilt and reshuffled
 * on every view creation, the row order changes each time the view is recreated.
 */
package com.seltetor.winrewards.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetor.winrewards.Adapter.LiveTaskAdapter;
import com.seltetor.winrewards.Models.LiveTask;
import com.seltetor.winrewards.R;

import java.util.ArrayList;
import java.util.Collections;

public class LiveTaskFragment extends Fragment {
    /**
     * The fields are reassigned on every onCreateView, so they always point at the latest view's
     * objects.
     */
    RecyclerView recyclerView;
    ArrayList< LiveTask > livetask;
    RecyclerView.LayoutManager layoutManager;
    LiveTaskAdapter myAdapter;
    public LiveTaskFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_live_task, container, false);

        recyclerView=view.findViewById(R.id.recyclerView);

        // Tells RecyclerView that its own size does not depend on adapter contents, letting it
        // skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);

        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        // Vertical and not reversed, so list index 0 is the top row.
        recyclerView.setLayoutManager(layoutManager);

        // A fresh list per view creation means entries are never added twice across recreations.
        livetask=new ArrayList<>();
        // Each entry holds three strings shown verbatim, with no parsing, so amounts in mixed
        // styles such as "+5" and "$0.01" sit side by side.
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("Bexo","$0.01","US"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Davo","+20","US"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Fenno","+20","GB"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Hollin","+10","US"));
        // Repeated entries are kept as separate rows; nothing removes duplicates.
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Ivor","+10","US"));
        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Lesko","+100","US"));
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Mirel","+9","US"));
        livetask.add(new LiveTask("Nello","+20","UK"));

        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Orvan","$0.01","GB"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Pello","$3","US"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Quinlo","+50","CA"));
        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Ressa","$0.01","GB"));
        livetask.add(new LiveTask("tj varno","+10","UK"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Selo","+5","US"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Torvin","+50","CA"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("Ulmo","+100","US"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Vesko","+50","US"));
        livetask.add(new LiveTask("Wendel","+100","GB"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Yara","+10","US"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Zelia","+20","US"));
        livetask.add(new LiveTask("Brenno","+20","GB"));
        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Calder","+50","CA"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Delvo","+10","US"));
        livetask.add(new LiveTask("Ermo","+5","US"));
        livetask.add(new LiveTask("Finn Ostrad","+50","CA"));
        livetask.add(new LiveTask("Galen","+10","UK"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Harlo","+20","UK"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Ismo","+5","UK"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Jorvo","+20","US"));
        livetask.add(new LiveTask("Kestrel","+10","US"));

        // The additions continue into the same list, and all of it is shuffled together below.
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Mirel","+9","US"));
        livetask.add(new LiveTask("Nello","+20","UK"));
        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Orvan","$0.01","GB"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Loris","+5","US"));
        livetask.add(new LiveTask("Kira vantel","$0.01","US"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Mavro","+20","US"));
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("Ulmo","+100","US"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Vesko","+50","US"));
        livetask.add(new LiveTask("Wendel","+100","GB"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Torvin","+50","CA"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Alma Verdan","+5","US"));
        livetask.add(new LiveTask("Ulmo","+100","US"));
        livetask.add(new LiveTask("garo medis","+10","US"));
        livetask.add(new LiveTask("Vesko","+50","US"));

        livetask.add(new LiveTask("Wendel","+100","GB"));
        livetask.add(new LiveTask("Bexo","$0.01","US"));
        livetask.add(new LiveTask("Corra Lindel","+10","UK"));
        livetask.add(new LiveTask("Davo","+20","US"));
        livetask.add(new LiveTask("emil tarso","+10","US"));
        livetask.add(new LiveTask("Fenno","+20","GB"));


        // Shuffled before the adapter is built, so the first layout already shows the random
        // order; shuffling after setAdapter would need a notify call to refresh the rows.
        Collections.shuffle(livetask);

        // The adapter shares this list object rather than a copy.
        myAdapter=new LiveTaskAdapter(livetask);
        recyclerView.setAdapter(myAdapter);
        // Returning the inflated view is what places the list on screen; the host attaches it to
        // container.
        return view;
    }
}
