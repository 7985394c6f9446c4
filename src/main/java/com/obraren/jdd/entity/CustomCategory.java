package com.obraren.jdd.entity;

import java.util.List;

/**
 * One group of icons offered for an own category, with the icon picked so far.
 */
public class CustomCategory {

    private final String title;
    private final String selectedIcon;
    private final List<String> icons;

    public CustomCategory(String title, String selectedIcon, List<String> icons) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.icons = icons;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public List<String> getIcons() {
        return icons;
    }
}
