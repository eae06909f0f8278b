// Stands in for the framework's ResourceLoader: finds a resource under the search paths added.
package org.opensourcephysics.tools;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  /** A folder on the class path, as "users/murcia/fem/physics/", or a URL */
  public static void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  /** The resource under the first search path that has it, or null */
  public static URL getResource(String name) {
    for (String path : searchPaths) {
      String full = (path+name).replace("/./", "/");
      URL url = full.contains(":") ? existing(full) : ResourceLoader.class.getClassLoader().getResource(full);
      if (url!=null) return url;
    }
    return null;
  }

  private static URL existing(String spec) {
    try {
      URL url = new URL(spec);
      url.openStream().close();
      return url;
    } catch (IOException exc) { return null; }
  }
}
