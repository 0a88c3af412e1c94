package playlist

/**
 * One saved playlist offered by the add-to-playlist dialog.
 */
class PlaylistFolderItem(val playListName: String)
