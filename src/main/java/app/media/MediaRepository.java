/*
 * Builds Retrofit calls for video search, video details by id and chart listings, and stores
 * fetched Items in a Room database. Each request method picks a first-page or a next-page
 * ApiService call by whether pageToken is null or empty. It reads the API key from the app
 * preferences and logs through CallbackHelper under the class's simple name. The database is
 * opened lazily by getDatabase, shared through the static AlreRelAppDataBase.instance and cached
 * in this repository. The save and query methods all reach the item DAO through it.
 */
package app.media;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import preferences.PreferenceHelper;

import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.alrerel.db.database.AlreRelAppDataBase;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.models.Utils;
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse;
import com.bridelin.jdmusicplayer.alrerel.network.ApiService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

import helpers.ItemIdUtils;

/**
 * Data repository for video requests and the locally stored items.
 */
public final class MediaRepository {

    /**
     * The ApiService, the log tag and the database (filled on first use); each method casts them to
     * these types.
     */
    public final Object apiService;
    /**
     * Holds the simple class name, "MediaRepository", used both as the null-checked value and as
     * the log tag in every logDebug call.
     */
    public final Object tag;
    /**
     * Null until the first getDatabase call, which fills it from the shared static instance; later
     * calls return this cached reference.
     */
    public Object database;

    /**
     * The service may be null; every request method then skips the call and returns null instead
     * of a Call.
     */
    public MediaRepository(ApiService apiService) {
        super();

        this.apiService = apiService;
        tag = MediaRepository.class.getSimpleName();
    }

    /**
     * get search videos
     * */
    public Call<AlreRelDataResponse> searchVideos(
            final Context mContext,
            final String part,
            final String searchQuery,
            final String pageToken) {

        // Only the context, part and query are required non-null; pageToken may be null or empty
        // to ask for the first page.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(part, "part");
        Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            // logDebug first checks that tag is non-null, then writes the message through
            // AppUtils.log under the same tag.
            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get search video ids ");

            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                // The key is read from preferences on every call, so a changed key takes effect on
                // the next request; a missing key falls back to the default argument.
                String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                        "alrerel_data_v3_api_key", "");
                request = ((ApiService) apiService).doSearchAndGetYVideos(part, searchQuery, alrerelV3ApiKey,
                        "10");
            }
            // Null when apiService is null; callers must check before enqueueing or executing it.
            return request;
        }
        //means page token present for next page call
        //call data fetch api for next page

        AppUtils appUtils = AppUtils.INSTANCE;

        CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                ">>\n api get next page search video ids ");

        Call<AlreRelDataResponse> request = null;
        if (apiService != null) {
            String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                    "alrerel_data_v3_api_key", "");
            // Same arguments as the first-page call, plus the token passed through unchanged.
            request = ((ApiService) apiService).doSearchAndGetYVideosNextPage(part, searchQuery,
                    alrerelV3ApiKey, "10", pageToken);
        }
        return request;
    }

    /**
     * get video details by ids
     */
    public Call<AlreRelDataResponse> getSearchVideosByIds(
            final Context mContext,
            final String id,
            final String part,
            final String chart,
            final String pageToken) {

        // chart is not checked here and is forwarded as given to both ApiService calls.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(part, "part");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get search video using ids ");

            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                        "alrerel_data_v3_api_key", "");

                // The first-page request passes a field filter that limits the response to the
                // page token, page info and selected item fields (id, snippet parts, view count,
                // duration), and null as its last argument.
                request = ((ApiService) apiService).doGetSearchYVideos(id, part,
                        chart, alrerelV3ApiKey, "10",
                        "nextPageToken, pageInfo(totalResults, resultsPerPage),items(id,snippet(publishedAt,title,channelId,thumbnails(medium),channelTitle),statistics(viewCount),contentDetails(duration))",
                        null);
            }
            return request;
        }
        //means page token present for next page call
        //call data fetch api for next page

        AppUtils appUtils = AppUtils.INSTANCE;

        CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                ">>\n api get next page search video using ids ");

        Call<AlreRelDataResponse> request = null;
        if (apiService != null) {
            String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                    "alrerel_data_v3_api_key", "");
            // This next-page call takes the token in place of the field filter and the trailing
            // null argument used on the first page.
            request = ((ApiService) apiService).doGetSearchYVideosNextPage(id, part,
                    chart, alrerelV3ApiKey, "10", pageToken);
        }
        return request;
    }

    /***
     * get videos list by chart
     * */
    public Call<AlreRelDataResponse> getVideos(
            final Context mContext,
            final String part,
            final String chart,
            final String pageToken,
            final String regionCode) {

        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(part, "part");
        Intrinsics.checkNotNullParameter(chart, "chart");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get video ");

            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                // Two region values reach the first-page call: the one ItemIdUtils derives from
                // the context, and the caller's regionCode as the last argument.
                String regionCode1 = (ItemIdUtils.getRegionCode(mContext));
                String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                        "alrerel_data_v3_api_key", "");

                request = ((ApiService) apiService).getYVideos(part, chart,
                        regionCode1, alrerelV3ApiKey, "10",
                        "nextPageToken, pageInfo(totalResults, resultsPerPage),items(id,snippet(publishedAt,title,channelId,thumbnails(medium),channelTitle),statistics(viewCount),contentDetails(duration))",
                        regionCode);
            }
            return request;
        }
        //means page token present for next page call
        //call data fetch api for next page

        AppUtils appUtils = AppUtils.INSTANCE;

        CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                ">>\n api get next page video ");

        Call<AlreRelDataResponse> request = null;
        if (apiService != null) {
            // The next-page call uses only the context-derived region; the caller's regionCode is
            // not passed.
            String regionCode1 = (ItemIdUtils.getRegionCode(mContext));
            String alrerelV3ApiKey = PreferenceHelper.getPreferences(mContext).getString(
                    "alrerel_data_v3_api_key", "");
            request = ((ApiService) apiService).getNextPageYVideos(part, chart,
                    regionCode1, alrerelV3ApiKey, "10", pageToken);
        }
        return request;
    }

    // get database object
    public AlreRelAppDataBase getDatabase(Context context) {
        // A new repository has database null, so its first call takes this branch; if another
        // repository already built the shared instance, it is reused without building again.
        if (((AlreRelAppDataBase) database) == null) {
            if (AlreRelAppDataBase.instance == null) {
                synchronized (AlreRelAppDataBase.class) {
                    // All repositories share one database file, "alrerel_demo".
                    RoomDatabase.Builder<AlreRelAppDataBase> builder = Room.databaseBuilder(context, AlreRelAppDataBase.class, "alrerel_demo");
                    // If the schema version changes and no migration is supplied, Room drops and
                    // recreates the tables, so stored items are lost rather than the open failing.
                    builder.fallbackToDestructiveMigration();
                    AlreRelAppDataBase.instance = builder.build();
                }
            }
            // Caching the shared instance here lets later calls skip both null checks.
            database = AlreRelAppDataBase.instance;
        }

        AlreRelAppDataBase db = (AlreRelAppDataBase) database;
        // Throws if the shared instance is still null, so callers never receive a null database.
        Intrinsics.checkNotNull(db);

        return db;
    }

    // save single item in database
    public void saveItem(Context context, Items model_) {
        // Every single-item save is tagged with type 108, so getItemsByType(context, 108) returns
        // it alongside any list saved with that type.
        model_.setItemType(108);
        // videoId is derived from the item's id by Utils.getVideoId and stored on the item before
        // insert.
        model_.setVideoId(Utils.INSTANCE.getVideoId(model_.getId()));

        AlreRelAppDataBase db = getDatabase(context);
        db.itemDao().insert(model_);
    }

    // save multiple items in database
    public void saveItems(int typeItem, Context ctx, String nextPageToken, ArrayList<Items> itemsList) {
        // Items are changed in place before insert, so the caller's objects end up carrying the
        // type, video id and page token. An empty list inserts nothing and never opens the
        // database.
        Iterator<Items> iterator = itemsList.iterator();

        while (iterator.hasNext()) {
            Items item = iterator.next();
            item.setItemType(typeItem);
            item.setVideoId(Utils.INSTANCE.getVideoId(item.getId()));
            // Every item in one batch gets the same token; for example, ten items saved with token
            // T all store T.
            item.setNextPageToken(nextPageToken);

            // Called once per item, but only the first call can build the database; the rest
            // return the cached reference.
            AlreRelAppDataBase db = getDatabase(ctx);
            db.itemDao().insert(item);
        }
    }

    // get items list from database
    public List<Items> getItemsByType(Context context, int _typeItem) {
        AlreRelAppDataBase db = getDatabase(context);

        // Returns what the DAO query yields for the type; nothing here filters or orders the
        // result.
        return db.itemDao().getItemsByType(_typeItem);
    }

}
