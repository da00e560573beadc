/*
 * Shows a grid of face-down cards and lets the player open them one at a time. Each Holder listens
 * for taps on its whole item view. A tap shows that card's photo, shows one of two toasts
 * depending on whether its Person's getKar() is 1, and adds one to the adapter-wide counter ind.
 * Once four cards are open, the next tap turns the tapped card back, has the RecyclerView rebind
 * its rows so onBindViewHolder puts every image back to the card back, shuffles the list and
 * restarts the counter at zero.
 */
package com.jalvadex.intuitsiya;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

    /**
     * Counts cards opened since the last reset. Every Holder shares it, so it caps how many cards
     * are open across the whole list, not per card.
     */
    int ind = 0;
    private final LayoutInflater mInflater;


    List<Person> persons;
    List<Person> personsFitr;



    public Adapter(LayoutInflater inflater, List<Person> persons) {

        this.mInflater=inflater;
        this.persons = persons;
        // Both fields refer to the same list object, so shuffling persons also reorders what
        // getItemCount and the tap handler read through personsFitr.
        this.personsFitr = this.persons;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(mInflater.inflate(R.layout.guess_button, parent, false));

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every bind shows the card back whatever the position, so a rebind hides any card opened
        // earlier.
        holder.personPhoto1.setImageResource( R.drawable.imgbask);

    }

    @Override
    public int getItemCount() {
        return personsFitr.size();
    }

    public void filter(View v) {

            ImageView view = (ImageView) v.findViewById(R.id.imageView1);
            view.setImageResource( R.drawable.imgbask);
           this.notifyDataSetChanged();

    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
         ImageView personPhoto1;
         int intkarti;

        public Holder(View itemView) {
            super(itemView);
            personPhoto1 = (ImageView)itemView.findViewById(R.id.imageView1);

            // The listener sits on the whole item view, so the switch in onClick sees the id of
            // that root view, not of a child inside it.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();

            // Skips taps that arrive while the holder has no list position, since get(-1) would
            // throw.
            if (pos != RecyclerView.NO_POSITION) {
                switch (v.getId()) {
                    case R.id.imageView1:
                        // Example: after four opened cards ind is 4, so the fifth tap takes this
                        // branch instead of opening another card.
                        if (ind >= 4) {

                                    personPhoto1.setImageResource( R.drawable.imgbask);
                                    filter(v);
                                    Collections.shuffle(persons);
                                    ind = 0;

                        } else {
                            if (personsFitr.get(pos).getKar()==1){
                                //This is tru
                                Toast toast = Toast.makeText(v.getContext(), "\u0423\u0433\u0430\u0434\u0430\u043b", Toast.LENGTH_SHORT );
                                toast.setGravity(Gravity.CENTER,0,150);
                                toast.show();
                            }else {
                                //This is false
                                Toast toast = Toast.makeText(v.getContext(), "\u041d\u0435 \u0443\u0433\u0430\u0434\u0430\u043b", Toast.LENGTH_SHORT );
                                toast.setGravity(Gravity.CENTER,0,150);
                                toast.show();
                            }

                            personPhoto1.setImageResource( personsFitr.get(pos).getPhotoId());
                            // The counter rises only when a card is opened, never on the reset
                            // tap.
                            ind = ind + 1;

                        }
                        break;

                }
            }


        }
    }
}
