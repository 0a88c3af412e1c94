/*
 * Carries one online video in two roles: Gson decodes the API part into the nested Snippet,
 * Thumbnails, Thumbnail, Statistics and ContentDetails types, and Room writes the object as a row
 * of items. Gson leaves itemType, videoId and nextPageToken alone unless the reply has such keys,
 * so callers set them before a row is stored.
 */
package com.bridelin.jdmusicplayer.alrerel.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One video of the online lists, as the API gives it (id, snippet, statistics, contentDetails)
 * plus what the app stores with it (itemType, videoId, nextPageToken). Also the Room entity of
 * the online lists: a video is stored once per item type.
 */
@Entity(tableName = "items", primaryKeys = {"videoId", "itemType"})
public class Items {

    /** A video id string (videos) or an object holding "videoId" (search). */
    private Object id;
    // Gson decodes a JSON string in id as a String and a JSON object as a Map, the two shapes
    // Utils.getVideoId reads.
    private Snippet snippet;
    private Statistics statistics;
    private ContentDetails contentDetails;

    // Names the list the row belongs to, such as 103 for the comedy tab or 108 for recent plays,
    // and forms half of the key.
    private int itemType;
    @NonNull
    private String videoId = "";
    private String nextPageToken;

    public Object getId() { return id; }
    public void setId(Object id) { this.id = id; }

    public Snippet getSnippet() { return snippet; }
    public void setSnippet(Snippet snippet) { this.snippet = snippet; }

    public Statistics getStatistics() { return statistics; }
    public void setStatistics(Statistics statistics) { this.statistics = statistics; }

    public ContentDetails getContentDetails() { return contentDetails; }
    public void setContentDetails(ContentDetails contentDetails) { this.contentDetails = contentDetails; }

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }

    public String getVideoId() { return videoId; }
    // Maps null to "", so setVideoId(null) leaves videoId as "" and the key column never holds
    // null.
    public void setVideoId(String videoId) { this.videoId = videoId == null ? "" : videoId; }

    public String getNextPageToken() { return nextPageToken; }
    public void setNextPageToken(String nextPageToken) { this.nextPageToken = nextPageToken; }

    public static class Snippet {
        private String publishedAt;
        private String title;
        private String channelId;
        private String channelTitle;
        private Thumbnails thumbnails;

        public String getPublishedAt() { return publishedAt; }
        public void setPublishedAt(String publishedAt) { this.publishedAt = publishedAt; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getChannelId() { return channelId; }
        public void setChannelId(String channelId) { this.channelId = channelId; }
        public String getChannelTitle() { return channelTitle; }
        public void setChannelTitle(String channelTitle) { this.channelTitle = channelTitle; }
        public Thumbnails getThumbnails() { return thumbnails; }
        public void setThumbnails(Thumbnails thumbnails) { this.thumbnails = thumbnails; }
    }

    public static class Thumbnails {
        /**
         * Only the medium size is mapped; Gson drops any other thumbnail sizes in the reply.
         */
        private Thumbnail medium;

        public Thumbnail getMedium() { return medium; }
        public void setMedium(Thumbnail medium) { this.medium = medium; }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public static class Statistics {
        /**
         * Boxed, so a reply without the count leaves it null.
         */
        private Long viewCount;

        public Long getViewCount() { return viewCount; }
        public void setViewCount(Long viewCount) { this.viewCount = viewCount; }
    }

    public static class ContentDetails {
        /**
         * Kept as the raw text the API sends; nothing here parses it.
         */
        private String duration;

        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
    }

    // Gives Room and Gson a no-argument way to build the object before they fill its fields.
    public Items() {
    }
}
