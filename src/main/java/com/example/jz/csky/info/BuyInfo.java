/*
 * Mutable bean of five string fields, each with a plain getter and setter. Quantity and price are
 * kept as text, so any sum or check is left to callers.
 */
package com.example.jz.csky.info;

/** One goods line of an order; its fields are sent as JSON. */
public class BuyInfo {

    /**
     * Field names become JSON keys when JSONUtils.toJson serialises a bean, so renaming a field
     * changes what is sent.
     */
    private String goods_id;
    private String number;
    private String title;
    private String price;
    private String image;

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
}
