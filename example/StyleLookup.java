import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.stylesheet.StylesheetCache;
import com.obnonor.client.stylesheet.StylesheetResource;
import com.obnonor.xml.Element;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Prints the style table of one element, computed from stylesheet files.
 * Usage: StyleLookup NAMESPACE TAG CLASSES FILE... (<code>-</code> for no
 * namespace or no classes).
 */
public class StyleLookup {

    /**
     * Runs the lookup.
     * @param args the namespace, tag, classes and stylesheet files
     * @throws Exception if a file cannot be read
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // A new session starts with an empty stylesheet registry, so only the files named on the
        // command line are read.
        ClientSessionImpl session = new ClientSessionImpl();
        StylesheetCache cache = new StylesheetCache(session);
        // Arguments from index 3 on are stylesheet files. They are registered in the order given,
        // before any lookup is made.
        for (int i = 3; i < args.length; i++) {
            File file = new File(args[i]);
            session.getStylesheetRegistry().addStylesheet(new StylesheetResource(
                file.getName(), new String(Files.readAllBytes(file.toPath()), "UTF-8")));
        }
        // "-" becomes null. An element with no namespace matches only stylesheets that declare no
        // @namespace.
        String namespace = "-".equals(args[0]) ? null : args[0];
        String classes = "-".equals(args[2]) ? null : args[2];
        Hashtable table = cache.getStyleTable(new Element(namespace, args[1]), classes);
        // The keys are copied and sorted so the output order does not depend on Hashtable
        // iteration order.
        Vector keys = new Vector(table.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            System.out.println(keys.elementAt(i) + ": " + table.get(keys.elementAt(i)));
        }
    }

}
