/*
 * Plain data holder for one video entry: ids and metadata strings, thumbnail url, width and height
 * for up to four sizes, a video id, a list position and a favorite flag. The full constructor
 * fills every field except the standard-size thumbnail fields and the favorite flag, which keep
 * Java defaults (null, 0, false) until their setters run. HomeActivity instead uses the empty
 * constructor and sets only id, etag and kind, storing a database key in etag and a url in kind,
 * so the other fields stay at their defaults there.
 */
package com.tordero.newstatus.model;

public class VideoItem {


    /**
     * Fields are package-private, so classes in this package can read them directly as well as
     * through the getters.
     */
    String kind,etag,id,publishedAt,channelId,title,description;
    /**
     * Thumbnail fields come in groups of url, width and height for the default, medium, high and
     * standard sizes; widths and heights stay 0 when unset.
     */
    String default_url;
    int default_width,default_height;
    String medium_url;
    int medium_width,medium_height;
    String high_url;
    int high_width,high_height;
    String standard_url;
    int standard_width,standard_height;
    String videoId;
    /**
     * Position is stored as given; nothing here checks it against any list size.
     */
    int position;
     /**
      * Defaults to false; only setIsfavorite changes it, because neither constructor sets it.
      */
     boolean isfavorite;

    /**
     * Leaves every field at its default so callers can fill only the fields they need through
     * setters.
     */
    public VideoItem() {
    }
    /**
     * Takes eighteen values in field order but has no parameters for standard_url, standard_width,
     * standard_height or isfavorite.
     */
    public VideoItem(String kind, String etag, String id, String publishedAt, String channelId, String title, String description, String default_url, int default_width, int default_height, String medium_url, int medium_width, int medium_height, String high_url, int high_width, int high_height, String videoId,  int position) {
        this.kind = kind;
        this.etag = etag;
        this.id = id;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.default_url = default_url;
        this.default_width = default_width;
        this.default_height = default_height;
        this.medium_url = medium_url;
        this.medium_width = medium_width;
        this.medium_height = medium_height;
        this.high_url = high_url;
        this.high_width = high_width;
        this.high_height = high_height;
        this.videoId = videoId;
        this.position = position;

    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefault_url() {
        return default_url;
    }

    public void setDefault_url(String default_url) {
        this.default_url = default_url;
    }

    public int getDefault_width() {
        return default_width;
    }

    public void setDefault_width(int default_width) {
        this.default_width = default_width;
    }

    public int getDefault_height() {
        return default_height;
    }

    public void setDefault_height(int default_height) {
        this.default_height = default_height;
    }

    public String getMedium_url() {
        return medium_url;
    }

    public void setMedium_url(String medium_url) {
        this.medium_url = medium_url;
    }

    public int getMedium_width() {
        return medium_width;
    }

    public void setMedium_width(int medium_width) {
        this.medium_width = medium_width;
    }

    public int getMedium_height() {
        return medium_height;
    }

    public void setMedium_height(int medium_height) {
        this.medium_height = medium_height;
    }

    public String getHigh_url() {
        return high_url;
    }

    public void setHigh_url(String high_url) {
        this.high_url = high_url;
    }

    public int getHigh_width() {
        return high_width;
    }

    public void setHigh_width(int high_width) {
        this.high_width = high_width;
    }

    public int getHigh_height() {
        return high_height;
    }

    public void setHigh_height(int high_height) {
        this.high_height = high_height;
    }

    /**
     * Standard-size values are only ever set through these setters, never by a constructor.
     */
    public String getStandard_url() {
        return standard_url;
    }

    public void setStandard_url(String standard_url) {
        this.standard_url = standard_url;
    }

    public int getStandard_width() {
        return standard_width;
    }

    public void setStandard_width(int standard_width) {
        this.standard_width = standard_width;
    }

    public int getStandard_height() {
        return standard_height;
    }

    public void setStandard_height(int standard_height) {
        this.standard_height = standard_height;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The getter and setter names differ in casing (getisfavorite versus setIsfavorite), so search
     * for both when renaming the flag.
     */
    public boolean getisfavorite(){
    return isfavorite;
    }
    public void setIsfavorite(boolean isfavorite){
        this.isfavorite = isfavorite;

    }
}
