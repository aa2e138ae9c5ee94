package com.obnonor.client.stylesheet;

import java.util.Vector;

/**
 * Class that stores references to all stylesheets and listeners.
 */
public class StylesheetRegistry {

    /**
     * Stored stylesheets.
     */
    private Vector stylesheets = new Vector();

    /**
     * Stylesheet listeners.
     */
    private Vector listeners = new Vector();

    /**
     * Creates a new StylesheetRegistry.
     */
    public StylesheetRegistry() {
        // Empty contructor
    }

    /**
     * Adds a listener for style events.
     * @param listener the listener to add
     */
    public void addListener(StylesheetListener listener) {
        // Each listener is added at most once, so it gets one notification per event.
        if (listeners.contains(listener)) {
            return;

        }
        this.listeners.addElement(listener);
    }

    /**
     * Removes a listener for style events.
     * @param listener the listener to remove
     */
    public void removeListener(StylesheetListener listener) {
        this.listeners.removeElement(listener);
    }

    /**
     * Gets the stylesheet at the given index.
     * @param index the index
     * @return the stylesheet
     */
    public StylesheetResource getStylesheet(int index) {
        return (StylesheetResource) stylesheets.elementAt(index);
    }

    /**
     * Finds a stylesheet by name.
     * @param name the name of the stylesheet to find
     * @return the stylesheet, or <code>null</code> if none matches
     */
    public StylesheetResource findStylesheet(String name) {
        // Lookup relies on StylesheetResource equality matching by name, with a probe that carries
        // no content.
        StylesheetResource stylesheet = new StylesheetResource(name, null);
        int index = stylesheets.indexOf(stylesheet);
        if (index >= 0) {
            return (StylesheetResource) stylesheets.elementAt(index);

        }
        return null;
    }

    /**
     * Gets the number of stylesheets.
     * @return the stylesheet count
     */
    public int getStylesheetCount() {
        return stylesheets.size();
    }

    /**
     * Adds a stylesheet to the registry.
     * @param stylesheet the resource loader with stylesheet
     */
    public void addStylesheet(StylesheetResource stylesheet) {
        // Re-adding an existing stylesheet moves it to the end, giving it the highest precedence
        // in getStyles order.
        if (stylesheets.contains(stylesheet)) {

            // if the stylesheet is already present in the registry then
            // remove it.
            stylesheets.removeElement(stylesheet);

        }
        stylesheets.addElement(stylesheet);

        // Fire stylesheet added event
        for (int i = 0; i < listeners.size(); i++) {
            StylesheetListener listener =
                (StylesheetListener) listeners.elementAt(i);
            // Listeners are notified after the vector changes, so they see the new list when they
            // react.
            listener.stylesheetAdded(stylesheet.getName());

        }
    }

    /**
     * Removes a stylesheet from the registry.
     * @param stylesheet the resource loader with stylesheet
     */
    public void removeStylesheet(StylesheetResource stylesheet) {
        // Listeners are notified even when the stylesheet was not registered.
        stylesheets.removeElement(stylesheet);

        // Fire stylesheet removed event
        for (int i = 0; i < listeners.size(); i++) {
            StylesheetListener listener =
                (StylesheetListener) listeners.elementAt(i);
            listener.stylesheetRemoved(stylesheet.getName());

        }
    }

    /**
     * Collects and returns all style objects in the registry
     * that apply to the given namespace and tag name.
     * @param tagName the name of the tag
     * @param namespace the namespace of the tag
     * @return a list of all style objects
     */
    public Vector getStyles(String tagName, String namespace) {
        Vector temp = new Vector();
        for (int i = 0; i < stylesheets.size(); i++) {
            StylesheetResource res = (StylesheetResource) stylesheets.elementAt(i);
            // Order follows registration, which collectStyles uses for precedence: later
            // stylesheets override earlier ones.
            if (res.appliesToNamespace(namespace)) {
                Vector styles = res.getStyles(tagName);
                for (int j = 0; j < styles.size(); j++) {
                    temp.addElement(styles.elementAt(j));

                }
            }
        }
        return (temp);
    }

}
