/*
 * Holds a directory name, a file name and an int image value; each of the three constructors fills
 * a different subset, and fields it skips keep their defaults.
 */
package com.mimeren.bestloveframes.bean;

public class DataModel {
    String DirName, FileName;
    int ImageName;

    public int getImageName() {
        return ImageName;
    }

    public void setImageName(int imageName) {
        ImageName = imageName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public DataModel(String DirName, String FileName) {
        this.DirName = DirName;
        this.FileName = FileName;
    }

    /**
     * Only DirName is set here; FileName stays null and ImageName stays 0.
     */
    public DataModel(String dirName) {
        this.DirName = dirName;
    }

    /**
     * DirName stays null with this form.
     */
    public DataModel(String fileName, int imageName) {
        this.FileName = fileName;
        this.ImageName = imageName;
    }
}
