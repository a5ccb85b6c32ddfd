/*
 * Sets a list preference's summary to the label of the chosen value and accepts the change. Kind 0
 * and every other kind run the same steps, so kind never changes the result.
 */
package app.di;

import android.preference.ListPreference;
import android.preference.Preference;

public final class ListSummaryListener implements Preference.OnPreferenceChangeListener
{
    public final int kind;
    public final ListPreference preference;
    
    public ListSummaryListener(final ListPreference preference, final int kind) {
        this.kind = kind;
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        switch (this.kind) {
            default: {
                final ListPreference nightMode = this.preference;
                // The label is found by mapping the value to its index with findIndexOfValue and
                // reading that index from getEntries. For example, the value at index 2 shows the
                // third label.
                nightMode.setSummary(nightMode.getEntries()[nightMode.findIndexOfValue(o.toString())]);
                return true;
            }
            case 0: {
                final ListPreference fuel = this.preference;
                final String value = o.toString();
                fuel.setSummary(fuel.getEntries()[fuel.findIndexOfValue(value)]);
                return true;
            }
        }
    }
}
