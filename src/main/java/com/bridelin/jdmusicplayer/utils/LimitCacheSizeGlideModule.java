/*
 * Configures Glide at startup: decoding defaults to RGB_565, and on devices with less than 6 GiB
 * of internal storage the internal disk cache is limited to 50 MiB. Total storage is read with
 * StatFs on the data directory, using getTotalBytes on API 18 and higher and block size times
 * block count before that.
 */
package com.bridelin.jdmusicplayer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class LimitCacheSizeGlideModule implements GlideModule {

    private long getInternalStorageBytes() {

        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());

        // getTotalBytes exists only from API 18, so older devices use the block product.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return getTotalStorageBytes(stats);
        } else {
            return getLegacyStorageBytes(stats);
        }
    }

    @TargetApi(18)
    private long getTotalStorageBytes(StatFs stats) {
        return stats.getTotalBytes();
    }

    @SuppressWarnings("deprecation")
    private long getLegacyStorageBytes(StatFs stats) {
        // The cast to long comes before the multiplication so the product cannot overflow int.
        return ((long) stats.getBlockSize()) * stats.getBlockCount();
    }

    /**
     * Checks storage
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));

        double internalStorage = getInternalStorageBytes();
        // Example: 34,359,738,368 bytes divided by 1024 three times gives 32.0, above 6, so the
        // cache is not limited.
        double sizeInGiB = (internalStorage / 1024) / 1024 / 1024;

        AppUtils.INSTANCE.trackEvent(context, "LimitCacheSizeGlideModule ", "Internal Storage Size: in GiB " + sizeInGiB);

        if (sizeInGiB < 6) {

            int MB = 1024 * 1024; //MEGA_BYTES

            // 50 × 1,048,576 = 52,428,800 bytes; devices at or above 6 GiB keep Glide's default
            // disk cache.
            long disk_cache_size = 50 * MB;

            AppUtils.INSTANCE.trackEvent(context, "LimitCacheSizeGlideModule ", "Internal Storage Size: in GG ," + " Limiting image cache size to" + " " + disk_cache_size + "MiB");

            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, disk_cache_size));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
