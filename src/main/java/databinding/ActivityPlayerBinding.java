// Hand-written data binding for res/layout/activity_player.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.database.MusicItem;
import com.google.android.exoplayer2.ui.PlayerControlView;

import bindings.ImageLayoutBinding;

/**
 * Unlike the other bindings here, this one holds a variable: the song shown, whose title and
 * artist are written straight into songTitle and songArtist.
 */
public class ActivityPlayerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootBackground;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final LinearLayout songsContainer;
    @NonNull
    public final FrameLayout albumArt;
    @NonNull
    public final ImageLayoutBinding imageLayout;
    @NonNull
    public final TextView songTitle;
    @NonNull
    public final TextView songArtist;
    @NonNull
    public final FrameLayout playlistContainer;
    @NonNull
    public final RecyclerLayoutBinding recyclerLayout;
    @NonNull
    public final PlayerControlView playerControl;

    @Nullable
    protected MusicItem mMusicItem;

    /**
     * The root itself must be a LinearLayout; otherwise the cast in the first assignment throws
     * ClassCastException before any lookup runs.
     */
    protected ActivityPlayerBinding(@NonNull View root) {
        super((Object) null, root, 0);
        rootBackground = (LinearLayout) root;
        adContainer = root.findViewById(R.id.ad_container);
        songsContainer = root.findViewById(R.id.songs_container);
        albumArt = root.findViewById(R.id.album_art);
        imageLayout = ImageLayoutBinding.bind(root.findViewById(R.id.image_layout));
        songTitle = root.findViewById(R.id.song_title);
        songArtist = root.findViewById(R.id.song_artist);
        playlistContainer = root.findViewById(R.id.playlist_container);
        recyclerLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.recycler_layout));
        playerControl = root.findViewById(R.id.player_control);
        setRootTag(root);
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View view) {
        return new ActivityPlayerBinding(view);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout parameters are not applied until a
        // caller places it in a container.
        return bind(inflater.inflate(R.layout.activity_player, null, false));
    }

    /** The layout's musicItem variable: the playing song's title and artist. */
    public void setMusicItem(@Nullable MusicItem musicItem) {
        mMusicItem = musicItem;
        // Bindings run at once and synchronously rather than being scheduled, so this must be
        // called on the thread that owns the views; this is also why hasPendingBindings is always
        // false.
        executeBindings();
    }

    @Nullable
    public MusicItem getMusicItem() {
        return mMusicItem;
    }

    @Override
    protected void executeBindings() {
        MusicItem musicItem = mMusicItem;
        // A null item clears both texts instead of leaving the previous song's.
        songTitle.setText(musicItem != null ? musicItem.getTitle() : null);
        songArtist.setText(musicItem != null ? musicItem.getArtist() : null);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof MusicItem) {
            setMusicItem((MusicItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Re-applies the current item; if none is set, both texts are cleared.
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
