package com.telbelia.photovideomaker;

/**
 * Reads JSON one token at a time (the role of the moshi JsonReader Lottie parses with).
 */
public abstract class JsonReader {
    public enum JsonToken {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /**
     * The names selectName looks for; a name's index is its place in the list.
     */
    public static final class JsonNames {
        public final String[] names;

        private JsonNames(String[] names) {
            this.names = names;
        }

        public static JsonNames of(String... names) {
            return new JsonNames(names.clone());
        }
    }

    public abstract JsonToken peek() throws JsonParseException;

    public abstract void beginArray() throws JsonParseException;

    public abstract void endArray() throws JsonParseException;

    public abstract void beginObject() throws JsonParseException;

    public abstract void endObject() throws JsonParseException;

    public abstract boolean hasNext() throws JsonParseException;

    /**
     * Returns the index of the next name in names and consumes it, or -1 if it isn't there.
     */
    public abstract int selectName(JsonNames names) throws JsonParseException;

    public abstract boolean nextBoolean() throws JsonParseException;

    public abstract double nextDouble() throws JsonParseException;

    public abstract void skipName() throws JsonParseException;

    public abstract void skipValue() throws JsonParseException;
}
