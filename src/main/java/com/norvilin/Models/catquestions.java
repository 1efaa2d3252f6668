/*
 * Holds one question with its answer, five option strings, and the ads and fav values, all kept as
 * strings; questionslist extends it with per-option counts.
 */
package com.norvilin.Models;

public class catquestions {
    /**
     * The options are five separate fields, not a list, so code that walks them must name opt1 to
     * opt5 one by one. An option never set stays null.
     */
    private String id, question, answer, ads, opt1, opt2, opt3, opt4, opt5, fav;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }

    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }

    public String getAds() { return ads; }
    public void setAds(String ads) { this.ads = ads; }

    public String getOpt1() { return opt1; }
    public void setOpt1(String opt1) { this.opt1 = opt1; }

    public String getOpt2() { return opt2; }
    public void setOpt2(String opt2) { this.opt2 = opt2; }

    public String getOpt3() { return opt3; }
    public void setOpt3(String opt3) { this.opt3 = opt3; }

    public String getOpt4() { return opt4; }
    public void setOpt4(String opt4) { this.opt4 = opt4; }

    public String getOpt5() { return opt5; }
    public void setOpt5(String opt5) { this.opt5 = opt5; }

    public String getFav() { return fav; }
    public void setFav(String fav) { this.fav = fav; }
}
