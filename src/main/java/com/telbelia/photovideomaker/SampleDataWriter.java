package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * Writes samples to a {@link TrackOutput}.
 */
public final class SampleDataWriter {

    public static int writeSampleData(TrackOutput output, DataReader dataReader, int length, boolean allowEndOfInput) throws IOException {
        // Forwards with 0 as the trailing argument; the returned count comes straight from the
        // output.
        return output.sampleData(dataReader, length, allowEndOfInput,0);
    }

    public static void writeSampleBytes(TrackOutput output, ParsableByteArray data, int length) {
        // Same trailing 0 as writeSampleData, but no count is returned.
        output.sampleData(data, length,0);
    }

}
