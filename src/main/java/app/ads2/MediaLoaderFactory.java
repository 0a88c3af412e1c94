/*
 * Builds a LoadTask from parameters and LoaderSettings, or returns a default object.
 */
package app.ads2;

import loading.LoadTask;

public interface MediaLoaderFactory {

    LoadTask createLoader(com.google.android.gms.internal.ads.n_2 parameters, LoaderSettings settings);

    Object  createDefault();
}
