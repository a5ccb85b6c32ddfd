/*
 * Loads municipality definitions from the municipalities.txt asset into an insertion-ordered map
 * from name to MunicipalityData, which holds the name and its set of integer ids. Reading happens
 * once, in the constructor. An IOException is printed and leaves whatever lines were already
 * parsed. The remaining members narrow the generic Map methods: each Object-typed override rejects
 * a key that is not a String or a value that is not a MunicipalityData, then delegates to a typed
 * overload that calls the LinkedHashMap implementation.
 */
package com.k3.gasoline.models;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;

public final class Municipalities extends LinkedHashMap<String, Municipalities.MunicipalityData> {
    public final class MunicipalityData {
        private Set<Integer> ids;
        private String name;

        public MunicipalityData(Set<Integer> ids, String name) {
            this.ids = ids;
            this.name = name;
        }

        public final Set<Integer> getIds() {
            return this.ids;
        }

        public final String getName() {
            return this.name;
        }

        public final void setIds(Set<Integer> ids) {
            this.ids = ids;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Requires a Context whose assets contain the file. A missing asset surfaces as the caught
     * IOException and leaves the map empty.
     */
    public Municipalities(Context context) {
        try {
            read(context);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Each line holds comma-separated ids, a space and then the municipality name
    private final void read(Context context) throws IOException {
        InputStream stream = context.getAssets().open("municipalities.txt");
        BufferedReader reader = new BufferedReader((Reader)new InputStreamReader(stream));
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                return;
            }
            // Only the first space splits the ids from the name, so names may themselves contain
            // spaces. Lines without a space, or starting with one, fail the i > 0 test and are
            // skipped.
            int i = StringsKt.indexOf(line, " ", 0, false);
            if (i > 0) {
                // Example: the line "3,17 Alpha Town" gives ids {3, 17} and name "Alpha Town".
                // Duplicate ids collapse in the set.
                Iterable tokens = (Iterable)StringsKt.split(line.substring(0, i), new String[]{","}, false, 0);
                Set ids = (Set)new HashSet();
                Iterator tokenIterator = tokens.iterator();

                // Integer.parseInt throws NumberFormatException on a non-numeric or empty token,
                // and the constructor's IOException handler does not catch it.
                while (tokenIterator.hasNext())
                    ids.add(Integer.parseInt((String)tokenIterator.next()));
                // The put below is keyed by name, so a later line with the same name replaces the
                // earlier entry's data while keeping its original position in iteration order.
                String name = line.substring(i + 1);
                ((HashMap)this).put(name, new Municipalities.MunicipalityData(ids, name));
            }
        }
    }

    @Override
    public final boolean containsKey(Object o) {
        if (!(o instanceof String)) {
            return false;
        }
        return containsKey((String) o);
    }

    public boolean containsKey(String str) {
        return super.containsKey((Object) str);
    }

    public boolean containsValue(MunicipalityData municipalityData) {
        return super.containsValue((Object) municipalityData);
    }

    @Override
    public final boolean containsValue(Object o) {
        if (!(o instanceof MunicipalityData)) {
            return false;
        }
        return containsValue((MunicipalityData) o);
    }

    @Override
    public final Set<Map.Entry<String, MunicipalityData>> entrySet() {
        return getEntries();
    }

    @Override
    public final MunicipalityData get(Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        return get((String) o);
    }

    public MunicipalityData get(String s) {
        return super.get((Object) s);
    }

    public Set<Map.Entry<String, MunicipalityData>> getEntries() {
        return super.entrySet();
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    @Override
    public final MunicipalityData getOrDefault(Object o, MunicipalityData municipalityData) {
        if (!(o instanceof String)) {
            return municipalityData;
        }
        return getOrDefault((String) o, municipalityData);
    }

    public MunicipalityData getOrDefault(String s, MunicipalityData municipalityData) {
        return super.getOrDefault(s, municipalityData);
    }

    public int getSize() {
        return super.size();
    }

    public Collection<MunicipalityData> getValues() {
        return super.values();
    }

    @Override
    public final Set<String> keySet() {
        return this.getKeys();
    }

    @Override
    public final MunicipalityData remove(Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        return remove((String) o);
    }

    public MunicipalityData remove(String s) {
        return super.remove((Object) s);
    }

    @Override
    public final boolean remove(Object o, Object o1) {
        if (!(o instanceof String)) {
            return false;
        }
        if (!(o1 instanceof MunicipalityData)) {
            return false;
        }
        return remove((String) o, (MunicipalityData) o1);
    }

    public boolean remove(String s, MunicipalityData municipalityData) {
        return super.remove((Object) s, (Object) municipalityData);
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public final Collection<MunicipalityData> values() {
        return this.getValues();
    }
}
