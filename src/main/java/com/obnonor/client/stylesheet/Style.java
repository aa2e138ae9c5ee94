package com.obnonor.client.stylesheet;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One style: its key/value pairs, kept per state.
 */
public class Style {

    /**
     * The state that plain declarations belong to.
     */
    public final static int DEFAULT_STATE = 0;

    /**
     * Tables of key/value pairs, by state.
     */
    private Hashtable states = new Hashtable();

    /**
     * Gets the table of key/value pairs of the given state.
     * @param state the state
     * @return the table, or <code>null</code> if the state has none
     */
    private Hashtable getValues(int state) {
        // States are boxed with Integer.valueOf. Hashtable compares keys with equals, so the same
        // state number always finds the same table.
        return (Hashtable) states.get(Integer.valueOf(state));
    }

    /**
     * Sets a value for a key in the given state.
     * @param key the key
     * @param value the value
     * @param state the state
     */
    public void setValue(String key, String value, int state) {
        // A state's table is created only on its first value. A later value for the same key
        // replaces the earlier one.
        Hashtable values = getValues(state);
        if (values == null) {
            values = new Hashtable();
            states.put(Integer.valueOf(state), values);

        }
        values.put(key, value);
    }

    /**
     * Gets the keys set in the given state.
     * @param state the state
     * @return the keys, or <code>null</code> if the state has none
     */
    public Enumeration getKeys(int state) {
        Hashtable values = getValues(state);
        if (values == null) {
            // This returns null, not an empty enumeration, when the state never had a value, so
            // callers must check for it.
            return null;

        }
        return values.keys();
    }

    /**
     * Gets the value of a key in the given state.
     * @param key the key
     * @param state the state
     * @return the value, or <code>null</code> if none is set
     */
    public Object getValue(String key, int state) {
        Hashtable values = getValues(state);
        if (values == null) {
            return null;

        }
        return values.get(key);
    }

}
