package languages

/** A language of the app's language chooser: its code ("custom_language") and its own name. */
data class LanguageItem(val locale: String, val languageName: String)
