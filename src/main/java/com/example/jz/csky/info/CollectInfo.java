/*
 * Mutable bean of twelve string fields, each with a plain getter and setter and no checks or
 * defaults. Its first eight field names match TyfaInfo's, but the two are unrelated types, so a
 * value of one can't be used where the other is expected. Which fields a given item fills is up to
 * whoever sets them.
 */
package com.example.jz.csky.info;

/** A collected item: article, goods or service. */
public class CollectInfo {

    private String id;
    private String title;
    private String image;
    private String slogan;
    private String writer;
    /**
     * video_time is kept as the raw string, and no duration format is parsed here.
     */
    private String video_time;
    private String classifyid;
    private String classifyname;
    /**
     * type and type2 are independent free-form strings; nothing here relates them or limits their
     * values.
     */
    private String type;
    private String type2;
    private String outletid;
    /**
     * price is text, so callers must parse it before comparing or adding.
     */
    private String price;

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

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getClassifyid() {
        return classifyid;
    }

    public void setClassifyid(String classifyid) {
        this.classifyid = classifyid;
    }

    public String getClassifyname() {
        return classifyname;
    }

    public void setClassifyname(String classifyname) {
        this.classifyname = classifyname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getOutletid() {
        return outletid;
    }

    public void setOutletid(String outletid) {
        this.outletid = outletid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
