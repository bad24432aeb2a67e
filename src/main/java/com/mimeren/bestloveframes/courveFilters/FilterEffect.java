/*
 * Holds, with no setters, one filter choice: a display title, a filter type from
 * GPUImageFilterTools, an integer degree and an integer raw resource id, each returned unchanged
 * by its getter.
 */
package com.mimeren.bestloveframes.courveFilters;

import com.mimeren.bestloveframes.GPUImageFilterTools;

public class FilterEffect {
    private GPUImageFilterTools.FilterType type;
    private String title;
    private int degree,FilterfileRaw;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int degree, int FilterfileRaw) {
        this.type = type;
        this.degree = degree;
        this.title = title;
        this.FilterfileRaw = FilterfileRaw;
    }

    public int getFilterfileRaw() {
        return FilterfileRaw;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDegree() {
        return degree;
    }

}
