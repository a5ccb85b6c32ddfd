/*
 * Keeps a language list preference's summary equal to the label of the newly chosen value, and
 * returns true so the change is saved.
 */
package app.di;

import android.preference.ListPreference;
import android.preference.Preference;

public final class LanguageSummaryListener implements Preference.OnPreferenceChangeListener
{
    public final ListPreference preference;
    
    public LanguageSummaryListener(final ListPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        final ListPreference language = this.preference;
        // The new value must be one of the entry values. Otherwise findIndexOfValue returns -1 and
        // indexing the entries with it throws.
        language.setSummary(language.getEntries()[language.findIndexOfValue(o.toString())]);
        return true;
    }
}
