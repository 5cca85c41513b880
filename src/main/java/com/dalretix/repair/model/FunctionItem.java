/*
 * A tile description set once in the constructor, with no setters, so it does not change
 * afterwards. The id has no getter, so it is only stored.
 */
package com.dalretix.repair.model;

/**
 * One home screen tile: name, id, badge count and icon.
 */
public class FunctionItem {
    private String name;
    private String id;
    private int subItemCount;
    private int defaultIcon;

    public FunctionItem(String name, String id, int subItemCount, int defaultIcon) {
        this.name = name;
        this.id = id;
        this.subItemCount = subItemCount;
        this.defaultIcon = defaultIcon;
    }

    public String getName() {
        return name;
    }

    public int getSubItemCount() {
        return subItemCount;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }
}
