package com.obnonor.client.stylesheet;

import com.obnonor.client.ClientSession;
import com.obnonor.client.ClientSessionImpl;
import com.obnonor.xml.Element;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class that caches the styles for a given element.
 */
public class StylesheetCache implements StylesheetListener {

    /**
     * Internal for quick navigation.
     */
    private ClientSessionImpl session;

    /**
     * Special keys.
     */
    private final static Object defaultNamespaceKey = new Object();
    /**
     * Sentinel keys stand in for a null namespace URI or a null class list, since Hashtable
     * rejects null keys.
     */
    private final static Object defaultNameKey = new Object();

    /**
     * Cache of all styles queried.
     */
    private Hashtable cache = new Hashtable();

    /**
     * Creates a new cache and establishes the listener with the registry.
     * @param session the session
     */
    public StylesheetCache(ClientSession session) {
        // The cast requires the session to be a ClientSessionImpl; any other implementation throws
        // ClassCastException here.
        this.session = (ClientSessionImpl) session;
        // Registering makes the registry call back on every add or remove, which clears this cache
        // so stale tables are never served.
        this.session.getStylesheetRegistry().addListener(this);
    }

    /**
     * Collects all style objects for the given element.
     * @param session the session causing the call, for registry access
     * @param element the element to collect styles for
     * @param styleClass a comma-delimited list of classes.  A value of
     * <code>null</code> means none.
     * @return a map of keys to values
     */
    public static Hashtable collectStyles(
            ClientSessionImpl session, Element element, String styleClass) {
        StylesheetRegistry registry = session.getStylesheetRegistry();
        Hashtable styleBlock = new Hashtable();
        // Tag styles come first and class styles are appended after, so in the block below a class
        // value overwrites a tag value for the same key.
        Vector styles = registry.getStyles(
            element.getLocalName(), element.getNamespaceUri());
        if (styleClass != null) {

            // A style class was specified, so lookup each style in the class
            StringTokenizer classTokens = new StringTokenizer(styleClass, ",");
            while (classTokens.hasMoreTokens()) {
                String token = classTokens.nextToken();
                // Class names are matched with a leading dot, so "a,.b" queries ".a" and ".b".
                if (!token.startsWith(".")) {

                    // Make sure all styles are prefixed
                    token = "." + token;

                }
                Vector classStyles = registry.getStyles(
                    token, element.getNamespaceUri());
                for (int i = 0; i < classStyles.size(); i++) {
                    // This appends to the vector the registry returned, which getStyles builds
                    // fresh per call.
                    styles.addElement(classStyles.elementAt(i));
                }
            }

        }

        // Apply all styles to block
        for (int i = 0; i < styles.size(); i++) {
            Style ss = (Style) styles.elementAt(i);
            Enumeration keys = ss.getKeys(Style.DEFAULT_STATE);
            // getKeys may return null, which is treated as a style with no entries.
            while (keys != null && keys.hasMoreElements()) {
                Object current = keys.nextElement();

                // Only copy over String keys
                if (!(current instanceof String)) {
                    continue;

                }
                String key = (String) current;
                // Later styles win: a key set by several styles keeps the value of the last one in
                // registry order.
                styleBlock.put(key, ss.getValue(key, Style.DEFAULT_STATE));

            }
        }
        return styleBlock;
    }

    /**
     * Gets the style table for the given element and class.
     * @param element the element
     * @param styleClass a comma-delimited list of classes to use in the
     * query, or <code>null</code> for none
     */
    public Hashtable getStyleTable(Element element, String styleClass) {
        Object nameKey = defaultNameKey;
        Object namespaceKey = defaultNamespaceKey;
        String tagName = element.getLocalName();
        if (styleClass != null) {
            // The class list string is the key as given, so "a,b" and "b,a" are cached as separate
            // entries.
            nameKey = styleClass;

        }
        if (element.getNamespaceUri() != null) {
            namespaceKey = element.getNamespaceUri();

        }

        // retrieve the namespace hash
        Hashtable tagNameLevel = (Hashtable) cache.get(namespaceKey);
        // The cache is three levels deep: namespace, then tag name, then class list string.
        if (tagNameLevel == null) {
            tagNameLevel = new Hashtable();
            cache.put(namespaceKey, tagNameLevel);

        }

        // retrieve the tag name hash from the namespace hash
        Hashtable nameLevel = (Hashtable) tagNameLevel.get(tagName);
        if (nameLevel == null) {
            nameLevel = new Hashtable();
            tagNameLevel.put(tagName, nameLevel);

        }

        // retrieve the class name hash from the tag name hash
        Hashtable keyLevel = (Hashtable) nameLevel.get(nameKey);
        if (keyLevel != null) {

            // a style was already cached
            return keyLevel;

        }

        // compute the style for the element and add it to the cache
        Hashtable style = StylesheetCache.collectStyles(
            session, element, styleClass);
        // The stored table is the same object returned to callers, so changes they make to it show
        // up in later lookups.
        nameLevel.put(nameKey, style);
        return style;

    }

    /**
     * Gets a single style value for the given element.
     * @param element the element
     * @return the style value for the key
     */
    public String getStyle(Element element, String styleClass, String key) {
        // Yields null when no style defines the key; a non-String value would throw
        // ClassCastException.
        return (String) getStyleTable(element, styleClass).get(key);
    }

    /**
     * Called when a stylesheet has been added to the registry.  This clears
     * the cache to reset styles.
     * @param name the name of the stylesheet
     */
    public void stylesheetAdded(String name) {
        cache.clear();
    }

    /**
     * Called when a stylesheet has been removed from the registry.  This clears
     * the cache to reset styles.
     * @param name the name of th stylesheet
     */
    public void stylesheetRemoved(String name) {
        cache.clear();
    }

}
