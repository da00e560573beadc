/*
 * Sugar ORM record whose int four holds the best four-suit game percent.
 */
package com.jalvadex.intuitsiya;

import com.orm.SugarRecord;

public class ContactFour extends SugarRecord {



    int four;




    public ContactFour() {
    }


    public ContactFour(int kol) {
        this.four = kol;

    }



}
