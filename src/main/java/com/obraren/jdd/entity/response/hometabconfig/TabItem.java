/*
 * Read-only tab description: an int id and type, a title, icons for the unselected and selected
 * states, and a TabItemStyle. None of these has a setter, and id and type are ints whose meaning
 * the server defines.
 */
package com.obraren.jdd.entity.response.hometabconfig;

/**
 * One tab of the main page as the server configures it.
 */
public class TabItem {
    private int id;
    private int type;
    private String title;
    private String iconUnSelect;
    private String iconSelected;
    private TabItemStyle style;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUnSelect() {
        return iconUnSelect;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public TabItemStyle getStyle() {
        return style;
    }
}
