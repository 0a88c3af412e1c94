package listeners;

import android.view.View;

import com.bridelin.jdmusicplayer.database.MusicItem;

import java.util.ArrayList;

/**
 * Told when a row of a song list is tapped (the row, or its menu icon: view tells which), with
 * the row's position in the list the adapter shows.
 */
public interface DialogActionListener {
    void onItemClick(View view, int position, ArrayList<MusicItem> musicItems);
}
