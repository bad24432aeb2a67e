/*
 * Describes one entry with an ID, category name, directory name, download flag, rating text and a
 * string flag, and can carry a nested list of further entries of the same type; the three
 * constructors fill different subsets of these fields.
 */
package com.mimeren.bestloveframes.bean;

import java.util.ArrayList;

public class PhotoFrameBeans {
   /**
    * ID is public, so it can be read or changed directly as well as through getID and setID.
    */
   public String ID;
    String CategoryName,DownloadFlag,Ratings;
    /**
     * flag starts as the string "false" before any constructor body runs, so it keeps that value
     * unless a constructor or setFlag overwrites it.
     */
    String DirName,flag="false";


    public String getRatings() {
        return Ratings;
    }

    public void setRatings(String ratings) {
        Ratings = ratings;
    }

    public String getDownloadFlag() {
        return DownloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        DownloadFlag = downloadFlag;
    }

    public ArrayList<PhotoFrameBeans> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PhotoFrameBeans> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Holds child entries; only the list-taking constructor or setArrayList assigns it, otherwise
     * it stays null.
     */
    ArrayList<PhotoFrameBeans> arrayList;



    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Sets only category and directory; ID, DownloadFlag, Ratings and arrayList stay null, and
     * flag stays "false".
     */
    public PhotoFrameBeans(String CategoryName, String DirName)
    {
        this.CategoryName = CategoryName;
        this.DirName = DirName;
    }

    /**
     * Fills every field except arrayList, which stays null.
     */
    public PhotoFrameBeans(String ID, String CategoryName, String DirName, String DownloadFlag,String flag,String Ratings)
    {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.DownloadFlag = DownloadFlag;
        this.flag=flag;
        this.Ratings = Ratings;
    }

    /**
     * Fills every field except Ratings, which stays null; the list is stored by reference, so
     * later changes to the caller's list show through getArrayList.
     */
    public PhotoFrameBeans(String ID, String CategoryName, String DirName,String DownloadFlag,String Flag, ArrayList<PhotoFrameBeans> arrayList) {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.DownloadFlag = DownloadFlag;
        this.arrayList = arrayList;
        this.flag=Flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

}
