/*
 * Sugar ORM record whose int two MainActivity shows as a percent.
 */
package com.jalvadex.intuitsiya;

import com.orm.SugarRecord;

public class ContactTwo extends SugarRecord {



    int two;



    public ContactTwo() {
    }


    public ContactTwo(int kol) {

        this.two = kol;

    }


}
