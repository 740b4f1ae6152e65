package com.ellero.fleetrobo.pojo;

/**
 * One row of the waypoint spinner: the title shown and whether its checkbox is ticked.
 */
public class WaypointSpinnerPojo
{
    String title;
    boolean selected;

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
