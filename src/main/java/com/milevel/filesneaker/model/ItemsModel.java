/*
 * A found file with a fixed type label and a selection flag that starts false and can change
 * later; the grid adapter reads the flag on each bind.
 */
package com.milevel.filesneaker.model;

import java.io.File;

/**
 * A found file, its type ("PHOTO", "VIDEO" or "OTHER") and whether it is selected in the grid.
 */
public class ItemsModel {
    private final File file;
    private final String type;
    private boolean selected;

    public ItemsModel(File file, String type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
