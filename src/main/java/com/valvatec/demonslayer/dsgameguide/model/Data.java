package com.valvatec.demonslayer.dsgameguide.model;

/**
 * A content entry of the home list: the detail fields of Data8 plus the card's title and picture.
 */
public class Data extends Data8 {

    private String title;
    private String pic;

    public Data(String contentKey, String lang, String title, String pic, String fulltext, String fullpic) {
        super(contentKey, lang, fulltext, fullpic);
        this.title = title;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
