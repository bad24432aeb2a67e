/*
 * Holds one sticker category as plain strings (ID, name, directory, flag and download flag) along
 * with its list of StickerBean items. Each constructor fills a different subset of fields, and the
 * rest can be set later through setters.
 */
package com.mimeren.bestloveframes.bean;

import java.util.ArrayList;

public class StickerCategoryBean {
    public String ID;
    /**
     * flag holds the text "false" until a constructor or setFlag replaces it, so callers compare
     * text rather than a boolean.
     */
    String DirName, CategoryName, flag = "false", DownloadFlag;
    ArrayList<StickerBean> arrayList;

    /**
     * Only the name is set here: ID, DirName, DownloadFlag and arrayList stay null, and flag keeps
     * "false".
     */
    public StickerCategoryBean(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    /**
     * DownloadFlag and arrayList stay null, so getArrayList returns null for objects built this
     * way until setArrayList is called.
     */
    public StickerCategoryBean(String ID, String CategoryName, String DirName, String flag) {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.flag = flag;
    }

    public StickerCategoryBean(String ID, String CategoryName, String DirName, String flag, String DownloadFlag, ArrayList<StickerBean> arrayList) {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.flag = flag;
        this.DownloadFlag = DownloadFlag;
        this.arrayList = arrayList;
    }

    public String getDownloadFlag() {
        return DownloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        DownloadFlag = downloadFlag;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<StickerBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<StickerBean> arrayList) {
        this.arrayList = arrayList;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        this.DirName = dirName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
