package com.telbelia.photovideomaker;

/**
 * A connection whose listener hears of its updates; a Reader reads for it.
 */
public class StreamConnection {
    public Listener listener;

    public interface Listener {
        void onUpdate(StreamConnection connection);
    }

    public class Reader {
        public final StreamConnection outer = StreamConnection.this;
    }
}
