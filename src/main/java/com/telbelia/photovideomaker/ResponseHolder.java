package com.telbelia.photovideomaker;

import java.util.List;

/**
 * Holds the items of a response.
 */
public class ResponseHolder {
    public List items;
}
