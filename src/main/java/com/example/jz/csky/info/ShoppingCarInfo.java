/*
 * Mutable bean for one line. The constructor sets seven string fields; a selection flag and a
 * selected count start unset and change only through their setters.
 */
package com.example.jz.csky.info;

import java.io.Serializable;

/** A cart or stock line; passed between screens as a Serializable extra. */
public class ShoppingCarInfo implements Serializable {

    /**
     * All fields are Strings or a boolean, so default Java serialisation covers the whole object.
     */
    private String id;
    private String goods_id;
    private String number;
    private String title;
    private String price;
    private String image;
    private String status;
    /**
     * choice starts false and choiceNum starts null, because the constructor sets neither; a new
     * line is therefore unselected.
     */
    private boolean choice;
    /**
     * choiceNum is text held apart from number, and neither is derived from the other here.
     */
    private String choiceNum;

    /**
     * Arguments follow the field order from id to status. Every one is a String, so swapping two
     * still compiles.
     */
    public ShoppingCarInfo(String id, String goods_id, String number, String title, String price, String image, String status) {
        this.id = id;
        this.goods_id = goods_id;
        this.number = number;
        this.title = title;
        this.price = price;
        this.image = image;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getChoiceNum() {
        return choiceNum;
    }

    public void setChoiceNum(String choiceNum) {
        this.choiceNum = choiceNum;
    }
}
