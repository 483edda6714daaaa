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
        // Forwards as the main sample data part; the returned count comes straight from the
        // output.
        return output.sampleData(dataReader, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

    public static void writeSampleBytes(TrackOutput output, ParsableByteArray data, int length) {
        // Same main sample data part as writeSampleData, but no count is returned.
        output.sampleData(data, length, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

}
