/*
 * Plain holder for one content entry: a content key, a lang value, a full text and a picture
 * reference, all set together by the constructor. lang cannot be changed after construction.
 * contentKey, fulltext and fullpic can each be replaced through their setters.
 */
package com.valvatec.demonslayer.dsgameguide.model;

public class Data8 {

    private String contentKey;
    private String lang;
    private String fulltext;
    private String fullpic;

    public Data8(String contentKey, String lang, String fulltext, String fullpic) {
        this.contentKey = contentKey;
        this.lang = lang;
        this.fulltext = fulltext;
        this.fullpic = fullpic;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getLang() {
        return lang;
    }

    public String getFulltext() {
        return fulltext;
    }

    public String getFullpic() {
        return fullpic;
    }

    public void setFulltext(String fulltext) {
        this.fulltext = fulltext;
    }

    public void setFullpic(String fullpic) {
        this.fullpic = fullpic;
    }
}
