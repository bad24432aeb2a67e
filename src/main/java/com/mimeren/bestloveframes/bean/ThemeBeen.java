/*
 * Holds one theme as three strings, Sflag, BG and Frame, plus a list of PosterizeBeans. The single
 * constructor sets all of them together, and setters can change them afterwards.
 */
package com.mimeren.bestloveframes.bean;

import java.util.ArrayList;

public class ThemeBeen {
    String Sflag, BG, Frame;
    /**
     * This field is public and is also reachable through getArrayList and setArrayList; all three
     * use the same list reference, which the constructor stores without copying.
     */
    public ArrayList<PosterizeBeans> arrayList;

    public ThemeBeen(String Sflag, String BG, String Frame, ArrayList<PosterizeBeans> arrayList) {
        this.Sflag = Sflag;
        this.BG = BG;
        this.Frame = Frame;
        this.arrayList = arrayList;
    }

    public String getSflag() {
        return Sflag;
    }

    public void setSflag(String sflag) {
        Sflag = sflag;
    }

    public String getBG() {
        return BG;
    }

    public void setBG(String BG) {
        this.BG = BG;
    }

    public String getFrame() {
        return Frame;
    }

    public void setFrame(String frame) {
        Frame = frame;
    }

    public ArrayList<PosterizeBeans> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PosterizeBeans> arrayList) {
        this.arrayList = arrayList;
    }
}
