package com.telbelia.photovideomaker;

import java.util.ArrayList;

/**
 * The paths picked for the slideshow, in their order, and the chosen frame overlay (-1: none).
 */
public class SelectedImages {
    public static int selectedIndex = -1;
    public static ArrayList<String> images = new ArrayList<>();
}
