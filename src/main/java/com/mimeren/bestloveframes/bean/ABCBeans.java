/*
 * Holds a category name paired with a second string named ABCs; both are set together by the
 * constructor and can be read or replaced later.
 */
package com.mimeren.bestloveframes.bean;

public class ABCBeans {
    String CategoryName, ABCs;

    public String getABCs() {
        return ABCs;
    }

    public void setABCs(String ABCs) {
        this.ABCs = ABCs;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public ABCBeans(String categoryName, String ABCs) {
        this.CategoryName = categoryName;
        this.ABCs = ABCs;
    }
}
