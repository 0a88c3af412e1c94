/*
 * Reacts to a completed result by marking key as true in the loader's E map. It then calls the
 * loader's b with three values read from its u, plus true. A feature flag chooses between a locked
 * path that checks u first and an unlocked path that does not. An incomplete event does nothing on
 * either path.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zzba;

public final class CacheCompletionListener implements ResultListener {

    public final com.google.android.gms.internal.ads.c0_2 loader;

    public final String key;

    public CacheCompletionListener(final com.google.android.gms.internal.ads.c0_2 loader, final String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final void onResult(final ResultEvent event) {
        final BooleanFlag flag = Flags.SYNCHRONIZED_CACHE_UPDATE;

        // When the flag is on, the update is serialized and skipped if nothing is loaded.
        if (((Boolean) zzba.zzc().get(flag))) {
            // The lock is this listener instance, so it only serializes calls on the same
            // listener, not every update to the loader.
            synchronized (this) {
                if (event.completed) {
                    final com.google.android.gms.internal.ads.c0_2 current = loader;

                    if (current.u == null) {
                        return;
                    }

                    current.E.put(key, true);
                    loader.b(
                            loader.u.zzf(),
                            loader.u.zzl(),
                            loader.u.zzm(),
                            true
                    );
                }

                return;
            }
        }

        if (event.completed) {
            final com.google.android.gms.internal.ads.c0_2 current = loader;
            final String cacheKey = key;

            current.E.put(cacheKey, true);

            loader.b(
                    loader.u.zzf(),
                    loader.u.zzl(),
                    loader.u.zzm(),
                    true
            );
        }
    }
}
