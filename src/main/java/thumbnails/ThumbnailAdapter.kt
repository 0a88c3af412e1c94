package thumbnails

/**
 * The adapter slot of BackgroundActivity's picture list (backgroundRecView). The screen only holds
 * a reference of this type; nothing is shown through it.
 */
class ThumbnailAdapter
