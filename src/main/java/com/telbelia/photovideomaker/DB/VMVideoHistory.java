/*
 * Row object for one vmHistory entry: path, title, duration and date as text, plus an integer id.
 * The four-argument constructor leaves id at 0, which the insert turns into a newly assigned key.
 * VMDuo_Impl uses the no-arg constructor, the fields and the setters to rebuild rows it reads
 * back.
 */
package com.telbelia.photovideomaker.DB;

public class VMVideoHistory {
    public String date;
    public String duration;
    public String path;
    public String title;
    /**
     * Stays 0 until set from a row read back from the database.
     */
    public int id;

    public VMVideoHistory() {
    }

    public String getDate() {
        return this.date;
    }

    public String getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public VMVideoHistory(String path, String title, String duration, String date) {
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.date = date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }

    public void settitle(String title) {
        this.title = title;
    }

}
