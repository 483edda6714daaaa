package com.telbelia.photovideomaker;

/**
 * A reference to a class, as passed to ReportUtils.getJavaClass.
 */
public interface TypeReference {
}
