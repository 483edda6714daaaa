package com.telbelia.photovideomaker;

public interface ReportListener {
    void log(String key, String value, int mode);
}
