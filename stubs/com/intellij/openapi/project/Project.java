// Stand-in for the IDE platform's Project: a folder, the class loader of its libraries and the plug-in's extensions.
package com.intellij.openapi.project;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project {
  private final Path basePath;
  private final ClassLoader classLoader;
  /** Extensions by plugin.xml tag; parser definitions under "lang.parserDefinition:" and the language id. */
  public final Map<String, List<Object>> extensions = new HashMap<>();
  /** The reference providers that the contributors registered, filled on first use. */
  public List<Object[]> referenceProviders;

  public Project(Path basePath, ClassLoader classLoader) {
    this.basePath = basePath;
    this.classLoader = classLoader;
  }

  /**
   * Returns a Path here, whereas the IDE's Project gives a String that can be null.
   */
  public Path getBasePath() {
    return basePath;
  }

  public ClassLoader getClassLoader() {
    return classLoader;
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getExtensions(String name) {
    return (List<T>)extensions.getOrDefault(name, List.of());
  }
}
