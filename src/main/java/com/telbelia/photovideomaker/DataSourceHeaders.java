/*
 * Supplies an empty, unmodifiable response-header map for any data source and ignores the
 * argument.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSourceHeaders {

  public static Map<String, List<String>> emptyHeaders(DataSource dataSource) {
    return Collections.emptyMap();
  }
}
