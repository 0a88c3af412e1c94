package app.media;

import a2.t_2;

import a7.w_2;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.RoomDatabase;

import b8.s7_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.alrerel.db.database.AlreRelAppDataBase;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.models.Utils;
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse;
import com.bridelin.jdmusicplayer.alrerel.network.ApiService;

import f7.f0_2;

import i8.h_2;

import j4.s_2;
import j4.u_2;
import j4.v_2;

import j7.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import r9.a1_2;
import r9.b1_2;

import retrofit2.Call;

import app.ads2.at;
import app.ads2.f60;
import app.ads2.g20;
import app.ads2.g50;
import app.ads2.hn0;
import app.ads2.m52;
import app.ads2.m72;
import app.ads2.n41;
import app.ads2.ou;
import app.ads2.v10;
import app.ads2.vt0;
import app.ads2.wu;
import app.ads2.xu;
import app.ads2.yr0;

import u9.r;

import ud.f_2;

import utils.ItemIdUtils;

import cast.proto.g_2;

/**
 * Data repository for video requests and the locally stored items.
 */
public final class MediaRepository implements m_2, MediationAdLoadCallback, f60, n41, r {

    /**
     * Each constructor gives these three fields different roles, and each method casts them to the
     * types of the constructor that built the instance.
     */
    public final Object apiService;
    public final Object tag;
    public Object database;

    public MediaRepository(Object first, Object second, Object third) {
        apiService = first;
        tag = second;
        database = third;
    }

    /**
     * database stays null here; getDatabase fills it on first use.
     */
    public MediaRepository(ApiService apiService) {
        super();

        this.apiService = apiService;
        tag = MediaRepository.class.getSimpleName();
    }

    /**
     * The array always holds exactly two entries, the m72 and vt0 made here at slots 0 and 1, and
     * the same objects are also kept in tag and database.
     */
    public MediaRepository(yr0[] yrs) {
        m72 m = new m72();
        vt0 vt = new vt0();
        this.apiService = new yr0[2];
        yr0[] processors = (yr0[]) this.apiService;
        System.arraycopy(yrs, 0, processors, 0, 0);
        tag = m;
        database = vt;
        ((Object[]) processors)[0] = tag;
        processors[1] = vt;
    }

    public MediaRepository(wu holder, ou callback, at adapter) {
        database = holder;
        apiService = callback;
        tag = adapter;
    }

    /**
     * get search videos
     * */
    public Call<AlreRelDataResponse> searchVideos(
            final Context mContext,
            final String part,
            final String searchQuery,
            final String pageToken) {

        f_2.f(mContext, "mContext");
        f_2.f(part, "part");
        f_2.f(searchQuery, "searchQuery");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get search video ids ");

            // Stays null when no ApiService was given, so callers must handle a null Call.
            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                // The key is read on every call, so a changed key applies to the next request.
                String alrerelV3ApiKey = s7_2.l(mContext).getString(
                        "alrerel_data_v3_api_key", "");
                // Page size is fixed at 10 and passed as a string.
                request = ((ApiService) apiService).doSearchAndGetYVideos(part, searchQuery, alrerelV3ApiKey,
                        "10");
            }
            return request;
        }
        //means page token present for next page call
        //call data fetch api for next page

        AppUtils appUtils = AppUtils.INSTANCE;

        CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                ">>\n api get next page search video ids ");

        Call<AlreRelDataResponse> request = null;
        if (apiService != null) {
            String alrerelV3ApiKey = s7_2.l(mContext).getString(
                    "alrerel_data_v3_api_key", "");
            // The next page repeats the query and page size and adds the token.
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

        f_2.f(mContext, "mContext");
        f_2.f(id, "id");
        f_2.f(part, "part");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get search video using ids ");

            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                String alrerelV3ApiKey = s7_2.l(mContext).getString(
                        "alrerel_data_v3_api_key", "");

                // The field mask trims each item to its id, selected snippet fields, medium
                // thumbnail, view count and duration; the next-page call passes no mask.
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
            String alrerelV3ApiKey = s7_2.l(mContext).getString(
                    "alrerel_data_v3_api_key", "");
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

        f_2.f(mContext, "mContext");
        f_2.f(part, "part");
        f_2.f(chart, "chart");

        //check token is null or not
        if ((pageToken == null || (pageToken != null && pageToken.isEmpty()))) {
            //means no page token present

            //call first time search
            AppUtils appUtils = AppUtils.INSTANCE;

            CallbackHelper.logDebug((String) tag, "TAG", appUtils, (String) tag,
                    ">>\n api get video ");

            Call<AlreRelDataResponse> request = null;
            if (apiService != null) {
                // Region comes from the context; the caller's regionCode is sent separately, and
                // only on the first page.
                String regionCode1 = (ItemIdUtils.getRegionCode(mContext));
                String alrerelV3ApiKey = s7_2.l(mContext).getString(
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
            String regionCode1 = (ItemIdUtils.getRegionCode(mContext));
            String alrerelV3ApiKey = s7_2.l(mContext).getString(
                    "alrerel_data_v3_api_key", "");
            request = ((ApiService) apiService).getNextPageYVideos(part, chart,
                    regionCode1, alrerelV3ApiKey, "10", pageToken);
        }
        return request;
    }

    // get database object
    public AlreRelAppDataBase getDatabase(Context context) {
        // Uses this repository's field first, then the shared instance; a database is built only
        // when both are null.
        if (((AlreRelAppDataBase) database) == null) {
            if (AlreRelAppDataBase.instance == null) {
                synchronized (AlreRelAppDataBase.class) {
                    // All repositories share one database file, "alrerel_demo".
                    RoomDatabase.a_2 builder = t_2.f(context, AlreRelAppDataBase.class, "alrerel_demo");
                    builder.l = false;
                    builder.m = true;
                    AlreRelAppDataBase.instance = (AlreRelAppDataBase) builder.b();
                    id.e_2 unit = id.e_2.a;
                }
            }
            // Once set, the field is never refreshed from the shared instance.
            database = AlreRelAppDataBase.instance;
        }

        AlreRelAppDataBase db = (AlreRelAppDataBase) database;
        f_2.c(db);

        return db;
    }

    // save single item in database
    public void saveItem(Context context, Items model_) {
        // Single saves are always tagged 108, so getItemsByType(108) returns them.
        model_.setItemType(108);
        // videoId is derived from the item's id before insert.
        model_.setVideoId(Utils.INSTANCE.getVideoId(model_.getId()));

        AlreRelAppDataBase db = getDatabase(context);
        db.itemDao().insert(model_);
    }

    // save multiple items in database
    public void saveItems(int typeItem, Context ctx, String nextPageToken, ArrayList<Items> itemsList) {
        // Every item gets the same type and page token and is inserted one at a time, so a failure
        // part way leaves earlier items saved. An empty list opens no database.
        Iterator<Items> iterator = itemsList.iterator();

        while (iterator.hasNext()) {
            Items item = iterator.next();
            item.setItemType(typeItem);
            item.setVideoId(Utils.INSTANCE.getVideoId(item.getId()));
            item.setNextPageToken(nextPageToken);

            AlreRelAppDataBase db = getDatabase(ctx);
            db.itemDao().insert(item);
        }
    }

    // get items list from database
    public List<Items> getItemsByType(Context context, int _typeItem) {
        AlreRelAppDataBase db = getDatabase(context);

        return db.itemDao().getItemsByType(_typeItem);
    }

    public final u_2 create(String name, g4.b_2 encoding, g4.d_2 transformer) {
        // apiService here is the set of supported encodings; any other encoding throws
        // IllegalArgumentException listing the set.
        if (!((Set) apiService).contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                    encoding, (Set) apiService));
        }
        return new u_2<>((s_2) tag, name, encoding, transformer, (v_2) database);
    }

    @Override
    public final void d(i7.a_2.e_2 client, Object taskSource) {
        try {
            w_2 castClient = (w_2) apiService;
            String applicationId = (String) tag;
            LaunchOptions launchOptions = (LaunchOptions) database;
            l7.a_2 clientImpl = (f0_2) client;
            h_2 completionSource = (h_2) taskSource;
            castClient.i();
            y7.a_2 service = (f7.e_2) clientImpl.getService();
            Parcel parcel = service.a();
            // The application id is written before the launch options, and the service reads them
            // in that order.
            parcel.writeString(applicationId);
            g_2.b(parcel, launchOptions);
            service.S3(parcel, 13);
            // Only one launch callback is kept; a pending one is failed with status 2477 before
            // the new one is stored.
            synchronized (castClient.q) {
                if (castClient.n != null) {
                    synchronized (castClient.q) {
                        h_2<a7.a_2.a_3> pending = castClient.n;
                        if (pending != null) {
                            Status status = new Status(2477, null);
                            pending.a(status.A != null ? new ResolvableApiException(status)
                                    : new ApiException(status));
                        }
                        castClient.n = null;
                    }
                }
                castClient.n = completionSource;
                return;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onFailure(AdError adError) {
        // A RemoteException from the callback is logged and swallowed, so failures never
        // propagate.
        try {
            ((ou) apiService).zzf(adError.zza());
            return;
        } catch (RemoteException e) {
            v10.zzh("", (Throwable) e);
            return;
        }
    }

    @Override
    public final void onFailure(String message) {
        // The string form maps to error code 0 with domain "undefined".
        onFailure(new AdError(0, message, "undefined"));
    }

    @Override
    public final void zza(boolean flag, int code, String message, String detail) {
        hn0 source = (hn0) this.apiService;
        g50 view = (g50) this.tag;
        g20 callback = (g20) this.database;
        // source.a.a is passed on only when it and view.zzq() are both present; callback.d() runs
        // in every case.
        if (source.a.a != null && view.zzq() != null) {
            view.zzq().U3(source.a.a);
        }
        callback.d();
    }

    @Override
    public final Object zza() {
        // All three fields must be r instances; they are read in order and combined into a new
        // a1_2 on every call.
        Object first = ((r) this.apiService).zza();
        Object second = ((r) this.tag).zza();

        t9.a_2 third = (t9.a_2) ((r) this.database).zza();

        return new a1_2((com.google.android.play.core.assetpacks.c_2) first, (b1_2) second, third);
    }

    @Override
    public final void zza_3(Object o) {
        // Only the cast takes effect: a non-m52 argument throws ClassCastException.
        m52 value = (m52) o;
    }

    @Override
    public final Object onSuccess(Object o) {
        MediationRewardedAd ad = (MediationRewardedAd) o;
        // A null ad is reported through the callback, and null is returned instead of an xu.
        if (ad == null) {
            v10.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((ou) this.apiService).b("Adapter returned null.");
            } catch (RemoteException e) {
                v10.zzh("", (Throwable) e);
            }
            return null;
        } else {
            try {
                ((wu) this.database).A = ad;
                ((ou) this.apiService).zzg();
            } catch (RemoteException e) {
                v10.zzh("", (Throwable) e);
            }

            return new xu((at) this.tag);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
