package com.obnonor.client.stylesheet;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A named stylesheet, parsed from its text into styles by selector.
 */
public class StylesheetResource {

    /**
     * The name of the stylesheet.
     */
    private String name;

    /**
     * The namespace the stylesheet is for, or <code>null</code> for all.
     */
    private String namespace;

    /**
     * Vectors of styles, by selector.
     */
    private Hashtable styles = new Hashtable();

    /**
     * Creates a new StylesheetResource and parses its content.
     * @param name the name of the stylesheet
     * @param content the text of the stylesheet, or <code>null</code> for
     * no styles
     */
    public StylesheetResource(String name, String content) {
        this.name = name;
        if (content != null) {
            parse(content);

        }
    }

    /**
     * Parses rules of the form <code>a, .b { key: value; }</code> and an
     * optional <code>@namespace "uri";</code>.
     * @param content the text of the stylesheet
     */
    private void parse(String content) {
        // Only the first @namespace is read. Its statement is cut out of the text before rules are
        // split, so its quotes and semicolon never reach the rule parser.
        int at = content.indexOf("@namespace");
        if (at >= 0) {
            int end = content.indexOf(';', at);
            String uri = content.substring(at + "@namespace".length(), end).trim();
            namespace = uri.substring(1, uri.length() - 1);
            content = content.substring(0, at) + content.substring(end + 1);

        }
        // Splitting on "}" keeps each rule's selectors and body in one token. A token without "{",
        // such as trailing whitespace, is skipped.
        StringTokenizer rules = new StringTokenizer(content, "}");
        while (rules.hasMoreTokens()) {
            String rule = rules.nextToken();
            int open = rule.indexOf('{');
            if (open < 0) {
                continue;

            }
            // Each comma-separated selector gets its own Style with the same declarations, so
            // "button, .primary" yields two separate styles.
            StringTokenizer selectors = new StringTokenizer(rule.substring(0, open), ",");
            while (selectors.hasMoreTokens()) {
                String selector = selectors.nextToken().trim();
                Style style = new Style();
                StringTokenizer declarations = new StringTokenizer(rule.substring(open + 1), ";");
                while (declarations.hasMoreTokens()) {
                    String declaration = declarations.nextToken();
                    // A declaration without a colon, such as "bogus", is dropped. Keys and values
                    // are trimmed, so "color : red " stores color=red.
                    int colon = declaration.indexOf(':');
                    if (colon >= 0) {
                        style.setValue(declaration.substring(0, colon).trim(),
                            declaration.substring(colon + 1).trim(), Style.DEFAULT_STATE);

                    }
                }
                // A repeated selector appends to its list, keeping text order for getStyles.
                Vector list = (Vector) styles.get(selector);
                if (list == null) {
                    list = new Vector();
                    styles.put(selector, list);

                }
                list.addElement(style);
            }
        }
    }

    /**
     * Gets the name of the stylesheet.
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Tells whether the stylesheet applies to the given namespace.
     * @param namespace the namespace URI, or <code>null</code> for none
     * @return <code>true</code> if the stylesheet names no namespace or
     * names this one
     */
    public boolean appliesToNamespace(String namespace) {
        // A stylesheet without @namespace applies to every namespace, including null. One with a
        // namespace never matches null.
        return this.namespace == null || this.namespace.equals(namespace);
    }

    /**
     * Gets the styles for exactly the given selector, in the order of the
     * text.
     * @param selector a tag name, or a class name with its dot
     * @return the styles, empty if there are none
     */
    public Vector getStyles(String selector) {
        Vector list = (Vector) styles.get(selector);
        if (list == null) {
            // An unknown selector gets a fresh empty Vector, so callers need no null check. A
            // known selector returns the stored list itself.
            return new Vector();

        }
        return list;
    }

    /**
     * Stylesheets are equal when their names are equal.
     * @param other the object to compare
     * @return <code>true</code> if other is a stylesheet of the same name
     */
    public boolean equals(Object other) {
        // Equality uses the name alone, so a resource with the same name and no content stands for
        // a registered one.
        return other instanceof StylesheetResource
            && name.equals(((StylesheetResource) other).name);
    }

    /**
     * Gets a hash code that matches {@link #equals(Object)}.
     * @return the hash code of the name
     */
    public int hashCode() {
        return name.hashCode();
    }

}
