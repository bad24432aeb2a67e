/*
 * Wraps a single int image value, set at construction and exposed through a getter and setter.
 */
package com.mimeren.bestloveframes.bean;

public class Data_Model1 {
    int Image;

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public Data_Model1(int Image) {
        this.Image = Image;
    }
}
