/*
 * Gson-mapped model for music tracks that serves as both a response wrapper and a single track
 * entry: the wrapper carries its entries in the "Data" list of the same type, while each entry
 * gets its title, audio reference and category from JSON. Other fields such as size, date, id,
 * display name and durations are filled by Gson under their own field names or set later through
 * the setters.
 */
package com.telbelia.photovideomaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MusicData {

    /**
     * Stays null when the JSON has no "Data" key or the object was built by hand, so getData can
     * return null and callers must check before iterating.
     */
    @SerializedName("Data")
    public ArrayList<MusicData> data = null;


    public long size;

    public String date;

    public long track_Id;

    @SerializedName("Title")
    public String track_Title;

    @SerializedName("Audio")
    public String track_data;

    public String track_displayName;

    public long track_duration;

    @SerializedName("Category")
    public String category;

    /**
     * Kept as text beside the numeric track_duration; nothing here converts between the two, so
     * each setter must be called separately.
     */
    public String track_duration1;

    public ArrayList<MusicData> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }

    public long getTrack_Id() {
        return track_Id;
    }

    public String getTrack_Title() {
        return track_Title;
    }

    public String getTrack_data() {
        return track_data;
    }

    public String getTrack_displayName() {
        return track_displayName;
    }

    public long getTrack_duration() {
        return track_duration;
    }

    public String getTrack_duration1() {
        return track_duration1;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTrack_Id(long track_Id) {
        this.track_Id = track_Id;
    }

    public void setTrack_Title(String track_Title) {
        this.track_Title = track_Title;
    }

    public void setTrack_data(String track_data) {
        this.track_data = track_data;
    }

    public void setTrack_displayName(String track_displayName) {
        this.track_displayName = track_displayName;
    }

    public void setTrack_duration(long track_duration) {
        this.track_duration = track_duration;
    }

    public void setTrack_duration1(String track_duration1) {
        this.track_duration1 = track_duration1;
    }
}
