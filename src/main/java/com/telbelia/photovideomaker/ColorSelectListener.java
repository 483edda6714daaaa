package com.telbelia.photovideomaker;

/**
 * Passes a colour picked in ColorAdapter on to the text editor.
 */
public class ColorSelectListener {
    public final TextEditorController controller;

    public ColorSelectListener(TextEditorController controller) {
        this.controller = controller;
    }

    public void onColorSelected(int color) {
        controller.setColor(color);
    }
}
