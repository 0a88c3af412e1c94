/*
 * Thread that, when run, passes its stored url to zza of a new VideoCacheLoader built with null.
 */
package app.ads2;

public final class PreloadThread extends Thread {
    public final String url;

    public PreloadThread(String str) {
        this.url = str;
    }

    @Override
    public final void run() {
        new VideoCacheLoader(null).zza(this.url);
    }
}
