// Stand-in for the IDE platform's JavaLibraryUtil: jar ARTIFACT-VERSION.jar on the class loader.
package com.intellij.java.library;

import com.intellij.openapi.project.Project;

public class JavaLibraryUtil {
  public static boolean hasLibraryJar(Project project, String id) {
    // Only the artifact after the colon is matched against jar names here; the IDE looks up
    // project libraries by their full Maven coordinates.
    String jar = ".*/" + id.substring(id.indexOf(':') + 1) + "-\\d[^/]*\\.jar!/.*";
    return project.getClassLoader().resources("META-INF/MANIFEST.MF").anyMatch(url -> url.getPath().matches(jar));
  }
}
