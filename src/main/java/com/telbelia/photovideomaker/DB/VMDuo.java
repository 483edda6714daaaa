/*
 * Data access for saved video history entries: list all of them, insert one, delete one.
 */
package com.telbelia.photovideomaker.DB;

import java.util.List;

public interface VMDuo {
    List<VMVideoHistory> getAllVideoData();

    void insertvideodata(VMVideoHistory vmVideoHistory);

    void deletevmdata(VMVideoHistory vmVideoHistory);

}
