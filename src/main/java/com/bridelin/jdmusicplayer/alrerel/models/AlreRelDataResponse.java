/*
 * Holds one decoded page of the video API: Gson fills the fields from the reply, and callers show
 * the items and pass nextPageToken to the next request.
 */
package com.bridelin.jdmusicplayer.alrerel.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the video API: one page of items and the token of the next page (null on the last).
 */
public class AlreRelDataResponse {

    private String nextPageToken;
    private PageInfo pageInfo;
    private List<Items> items = new ArrayList<>();

    public String getNextPageToken() { return nextPageToken; }
    public void setNextPageToken(String nextPageToken) { this.nextPageToken = nextPageToken; }

    public PageInfo getPageInfo() { return pageInfo; }
    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }

    public List<Items> getItems() {
        // Gson or setItems can still leave null here, so the getter swaps in an empty list and
        // callers can loop without a null check.
        if (items == null) items = new ArrayList<>();
        return items;
    }
    public void setItems(List<Items> items) { this.items = items; }

    public static class PageInfo {
        /**
         * Boxed, so a missing count stays null rather than reading as 0.
         */
        private Integer totalResults;
        private Integer resultsPerPage;

        public Integer getTotalResults() { return totalResults; }
        public void setTotalResults(Integer totalResults) { this.totalResults = totalResults; }
        public Integer getResultsPerPage() { return resultsPerPage; }
        public void setResultsPerPage(Integer resultsPerPage) { this.resultsPerPage = resultsPerPage; }
    }
}
