/*
 * Sugar ORM record whose int six MainActivity shows as a percent.
 */
package com.jalvadex.intuitsiya;

import com.orm.SugarRecord;

public class ContactSix extends SugarRecord{


    int six;



    public ContactSix() {
    }


    public ContactSix(int kol) {

        this.six = kol;

    }
}
