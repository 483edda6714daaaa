package com.telbelia.photovideomaker;

import java.util.List;

/**
 * Hands responses, a message with its items, to its callback.
 */
public class ResponseDispatcher {
    public Callback callback;

    public interface Callback {
        void onResponse(String message, List items);
    }
}
