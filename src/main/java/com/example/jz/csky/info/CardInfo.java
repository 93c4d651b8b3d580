/*
 * Mutable bean of seven string fields with a getter and setter each. Every field is null until
 * set, and nothing here validates or converts them.
 */
package com.example.jz.csky.info;

/** A gift card, or one goods line of a card. */
public class CardInfo {

    private String id;
    private String title;
    private String image;
    /**
     * money is text, so callers must parse it before any arithmetic.
     */
    private String money;
    private String nickname;
    /**
     * status is held as free text, and this class defines no values for it.
     */
    private String status;
    /**
     * number is text as well, so compare or add it only after parsing.
     */
    private String number;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
