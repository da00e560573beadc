/*
 * Supplies card data as two lists that pair by position: six card drawables, and a 1 or 0 flag for
 * each card, with the three 1s first. The constructor loads the titleString array into title.
 */
package com.jalvadex.intuitsiya;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Resurs {
    private Context context;
    List<Person> persons;
    String[] title;


    public Resurs(Context context) {

        this.title = context.getResources().getStringArray(R.array.titleString);
    }

    /**
     * The order must match findKar: index i in both lists describes the same card.
     */
    public List<Integer> findResurs(){
        List<Integer> numberImg = new ArrayList<>();

        numberImg.add(R.drawable.mtus);
        numberImg.add(R.drawable.mdama);
        numberImg.add(R.drawable.mbuba10);
        numberImg.add(R.drawable.mkorol);
        numberImg.add(R.drawable.mvalet);
        numberImg.add(R.drawable.mtref10);

        return numberImg;
    }

    /**
     * Builds a new list on each call, so changes a caller makes never reach later calls.
     */
    public List<Integer> findKar(){
        List<Integer> numberImg = new ArrayList<>();

        numberImg.add(1);
        numberImg.add(1);
        numberImg.add(1);
        numberImg.add(0);
        numberImg.add(0);
        numberImg.add(0);

        return numberImg;
    }


}
