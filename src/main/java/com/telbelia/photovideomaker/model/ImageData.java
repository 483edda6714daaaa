package com.telbelia.photovideomaker.model;

/**
 * One image of the device gallery, as listed by MyApplication.loadImageFolders and picked on the
 * selection screen. Two entries are the same image when their paths are equal.
 */
public class ImageData {
    public String imagePath;
    public String folderName;
    public int id;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageData && String.valueOf(imagePath).equals(((ImageData) o).imagePath);
    }

    @Override
    public int hashCode() {
        return String.valueOf(imagePath).hashCode();
    }
}
