/*
 * Mutable bean of five string fields with a getter and setter each, all null until set and never
 * checked.
 */
package com.example.jz.csky.info;

/** A goods row of the shop list. */
public class ShopsInfo {

    private String id;
    private String title;
    /**
     * image1 is this bean's only image field.
     */
    private String image1;
    /**
     * price and buy_number are text, so callers parse them before any arithmetic or sorting.
     */
    private String price;
    private String buy_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }
}
