package com.obnonor.client;

import com.obnonor.client.stylesheet.StylesheetRegistry;

/**
 * Session implementation that holds the session's stylesheet registry.
 */
public class ClientSessionImpl implements ClientSession {

    /**
     * The stylesheets of this session.
     */
    private StylesheetRegistry stylesheetRegistry = new StylesheetRegistry();

    /**
     * Gets the stylesheet registry of this session.
     * @return the registry
     */
    public StylesheetRegistry getStylesheetRegistry() {
        // The same registry instance is returned on every call, so stylesheets added through it
        // persist for this session.
        return stylesheetRegistry;
    }

}
