/*
 * Mutable bean of five string fields with a getter and setter each, all null until set.
 */
package com.example.jz.csky.info;

/** An order row. */
public class OrderInfo {

    private String id;
    private String name;
    /**
     * date and money are raw strings that nothing here parses, so ordering or totals need
     * conversion first.
     */
    private String date;
    private String money;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
