/*
 * Plain data holder for one category row; every value, counts and color included, is kept as a
 * string.
 */
package com.norvilin.Models;

public class category {
    /**
     * point, ctrue, cfalse and cna are text, so callers display them as stored. categoryadapter
     * treats an empty ctrue as having no stats and parses background as a color string.
     */
    private String id, type, title, img, background, optnum, questime, ques, cat, point, ctrue, cfalse, cna;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }

    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }

    /**
     * optnum and cat have setters but no getters, so no code here reads them back.
     */
    public void setOptnum(String optnum) { this.optnum = optnum; }

    public String getQuestime() { return questime; }
    public void setQuestime(String questime) { this.questime = questime; }

    public String getQues() { return ques; }
    public void setQues(String ques) { this.ques = ques; }

    public void setCat(String cat) { this.cat = cat; }

    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }

    public String getCtrue() { return ctrue; }
    public void setCtrue(String ctrue) { this.ctrue = ctrue; }

    public String getCfalse() { return cfalse; }
    public void setCfalse(String cfalse) { this.cfalse = cfalse; }

    public String getCna() { return cna; }
    public void setCna(String cna) { this.cna = cna; }
}
