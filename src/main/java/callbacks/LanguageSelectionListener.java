package callbacks;

/**
 * Told when an entry of a chooser list (a language, a theme colour) is picked, with the picked
 * entry.
 */
public interface LanguageSelectionListener {
    void onLanguageSelected(Object object);
}
