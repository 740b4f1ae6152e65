package com.ellero.fleetrobo.pojo;

/**
 * One entry of a multi-select spinner: its id, the title shown and whether it is ticked.
 */
public class MultiSelectPojo
{
    int id;
    String title;
    boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
