package com.obnonor.client.stylesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnonor.client.ClientSessionImpl;
import com.obnonor.xml.Element;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * Tests the registry, the stylesheets and the cache as a session joins them.
 */
public class StylesheetTest {

    /**
     * The session under test.
     */
    private ClientSessionImpl session = new ClientSessionImpl();

    /**
     * The session's registry.
     */
    private StylesheetRegistry registry = session.getStylesheetRegistry();

    /**
     * Events heard by {@link #listener}.
     */
    private Vector events = new Vector();

    /**
     * A listener that records what it hears.
     */
    private StylesheetListener listener = new StylesheetListener() {
        // Events are recorded as strings so a whole sequence can be checked with one assertEquals
        // on the Vector's toString.
        public void stylesheetAdded(String name) {
            events.addElement("added " + name);
        }
        public void stylesheetRemoved(String name) {
            events.addElement("removed " + name);
        }
    };

    /**
     * Adds a stylesheet with the given text to the registry.
     */
    private StylesheetResource add(String name, String content) {
        StylesheetResource stylesheet = new StylesheetResource(name, content);
        registry.addStylesheet(stylesheet);
        return stylesheet;
    }

    /**
     * Collects the styles of a tag with classes.
     */
    private Hashtable collect(String namespace, String tag, String classes) {
        // This calls the static collectStyles directly on the session, with no StylesheetCache in
        // between.
        return StylesheetCache.collectStyles(session, new Element(namespace, tag), classes);
    }

    /** The registry keeps, finds and drops stylesheets. */
    @Test
    public void registryAddsCountsFindsAndRemoves() {
        StylesheetResource a = add("a", "");
        StylesheetResource b = add("b", "");
        assertEquals(2, registry.getStylesheetCount());
        assertSame(b, registry.getStylesheet(1));
        assertSame(a, registry.findStylesheet("a"));
        assertNull(registry.findStylesheet("c"));
        // The stylesheet is removed through a different object with the same name, which relies on
        // name-only equality.
        registry.removeStylesheet(new StylesheetResource("a", null));
        assertEquals(1, registry.getStylesheetCount());
        assertSame(b, registry.getStylesheet(0));
    }

    /** A listener added twice hears each event once, then nothing once removed. */
    @Test
    public void listenersHearEachEventOnce() {
        registry.addListener(listener);
        // Adding the same listener twice must not double the events: the expected list has one
        // entry per change.
        registry.addListener(listener);
        StylesheetResource a = add("a", "");
        registry.removeStylesheet(a);
        registry.removeListener(listener);
        add("b", "");
        assertEquals("[added a, removed a]", events.toString());
    }

    /** Re-adding moves a stylesheet last; removing an unknown one is still told. */
    @Test
    public void registryRules() {
        StylesheetResource a = add("a", "x { color: a }");
        add("b", "x { color: b }");
        // Re-adding a registered stylesheet moves it to the end. Its color then wins because later
        // stylesheets override earlier ones.
        registry.addStylesheet(a);
        assertSame(a, registry.getStylesheet(1));
        assertEquals("a", collect(null, "x", null).get("color"));
        registry.addListener(listener);
        // Removing a name that was never registered still notifies listeners.
        registry.removeStylesheet(new StylesheetResource("unknown", null));
        assertEquals("[removed unknown]", events.toString());
    }

    /** Rules, selector lists, declarations and @namespace are parsed. */
    @Test
    public void stylesheetParsesRulesAndNamespace() {
        StylesheetResource s = new StylesheetResource("s",
            "@namespace \"urn:a\";\nbutton, .primary { color : red ; bogus; padding:2px }\n"
            + "button { margin: 0 }");
        Vector buttons = s.getStyles("button");
        assertEquals(2, buttons.size());
        Style button = (Style) buttons.elementAt(0);
        assertEquals("red", button.getValue("color", Style.DEFAULT_STATE));
        assertEquals("2px", button.getValue("padding", Style.DEFAULT_STATE));
        assertNull(button.getValue("bogus", Style.DEFAULT_STATE));
        assertEquals("0", ((Style) buttons.elementAt(1)).getValue("margin", Style.DEFAULT_STATE));
        assertEquals(1, s.getStyles(".primary").size());
        assertTrue(s.appliesToNamespace("urn:a"));
        assertFalse(s.appliesToNamespace("urn:b"));
        assertFalse(s.appliesToNamespace(null));
        assertTrue(new StylesheetResource("t", "").appliesToNamespace(null));
    }

    /** Class over tag, later over earlier, other namespaces left out. */
    @Test
    public void collectStylesLayersTagClassesAndStylesheets() {
        add("base", "button { color: black; padding: 1px; margin: 0 } .primary { color: white }");
        add("ns", "@namespace \"urn:a\"; button { padding: 2px }");
        add("other", "@namespace \"urn:b\"; button { margin: 5px }");
        // The expected values are: color white, because the class beats the tag; padding 2px,
        // because the later urn:a sheet overrides; margin 0, because the urn:b sheet is left out.
        Hashtable table = collect("urn:a", "button", "primary");
        assertEquals(3, table.size());
        assertEquals("white", table.get("color"));
        assertEquals("2px", table.get("padding"));
        assertEquals("0", table.get("margin"));
    }

    /**
     * Dotted and plain classes match alike; empty rules add nothing; no
     * namespace gets only stylesheets without one.
     */
    @Test
    public void collectStylesRules() {
        add("ns", "@namespace \"urn:a\"; button { color: red }");
        add("plain", "button { } .big { size: 1 } .small { weight: 2 }");
        // The class list mixes "big" and ".small", and both must match. The empty button rule adds
        // no keys, and the urn:a sheet is skipped for a null namespace, so exactly two keys
        // remain.
        Hashtable table = collect(null, "button", "big,.small");
        assertEquals(2, table.size());
        assertEquals("1", table.get("size"));
        assertEquals("2", table.get("weight"));
    }

    /** The cache reuses tables until a stylesheet is added or removed. */
    @Test
    public void cacheServesTablesUntilRegistryChanges() {
        StylesheetCache cache = new StylesheetCache(session);
        Element button = new Element(null, "button");
        add("a", "button { color: red }");
        Hashtable first = cache.getStyleTable(button, null);
        // While the registry is unchanged, the cache must return the very same table object.
        assertSame(first, cache.getStyleTable(button, null));
        // Adding a stylesheet must invalidate cached tables, so blue replaces red.
        add("b", "button { color: blue }");
        assertEquals("blue", cache.getStyle(button, null, "color"));
        assertNull(cache.getStyle(button, null, "size"));
        registry.removeStylesheet(registry.findStylesheet("b"));
        Hashtable last = cache.getStyleTable(button, null);
        // After the removal a new table is built. Its content matches the first table again, but
        // it is a different object.
        assertNotSame(first, last);
        assertEquals("red", last.get("color"));
    }

}
