package themes

/** A theme colour of the theme chooser: the name of its colour resource ("custom_theme"). */
data class ThemeItem(val themeName: String)
