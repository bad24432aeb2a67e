/*
 * Pairs a sticker name with the category it belongs to; both are given to the constructor and can
 * be read or replaced later through getters and setters.
 */
package com.mimeren.bestloveframes.bean;

public class StickerBean {
    String CategoryName, StickerName;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getStickerName() {
        return StickerName;
    }

    public void setStickerName(String stickerName) {
        StickerName = stickerName;
    }

    public StickerBean(String categoryName, String stickerName) {
        this.CategoryName = categoryName;
        this.StickerName = stickerName;
    }
}
