// Stand-in for the IDE platform's DumbService: never dumb.
package com.intellij.openapi.project;

public class DumbService {
  public static boolean isDumb(Project project) {
    // Always false here; the IDE answers true while its indexes are being built.
    return false;
  }
}
