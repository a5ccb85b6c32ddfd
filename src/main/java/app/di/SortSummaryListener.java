/*
 * Keeps a sort list preference's summary equal to the label of the chosen value and returns true
 * so the new value is stored. The value must be one of the entry values, because an unknown one
 * gives index -1.
 */
package app.di;

import android.preference.ListPreference;
import android.preference.Preference;

public final class SortSummaryListener implements Preference.OnPreferenceChangeListener
{
    public final ListPreference preference;
    
    public SortSummaryListener(final ListPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        final ListPreference sort = this.preference;
        final String value = o.toString();
        sort.setSummary(sort.getEntries()[sort.findIndexOfValue(value)]);
        return true;
    }
}
