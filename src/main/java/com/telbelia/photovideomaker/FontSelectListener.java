package com.telbelia.photovideomaker;

/**
 * Passes a font picked in FontAdapter on to the text editor.
 */
public class FontSelectListener {
    public final TextEditorController controller;

    public FontSelectListener(TextEditorController controller) {
        this.controller = controller;
    }

    public void onFontSelected(String fontName) {
        controller.setFont(fontName);
    }
}
