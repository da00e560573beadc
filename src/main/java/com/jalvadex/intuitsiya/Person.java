/*
 * A plain holder for one card, built once per deck slot and read by the card games through its two
 * getters.
 */
package com.jalvadex.intuitsiya;

/**
 * Card of the card-pick game: its title, a 0/1 flag (1 is a right pick) and its face image.
 */
public class Person {

    long id;
    String title;
    int kar;      // 1 - верная карта, 0 - нет
    int photoId;  // картинка лица карты

    /**
     * Stores the arguments as given, with no range check on kar or photoId.
     */
    public Person(long id, String title, int kar, int photoId) {
        this.id = id;
        this.title = title;
        this.kar = kar;
        this.photoId = photoId;
    }

    public int getKar() {
        return kar;
    }

    public int getPhotoId() {
        return photoId;
    }
}
