// Stand-in for the IDE platform's ProjectRootModificationTracker.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootModificationTracker {
  public static ProjectRootModificationTracker getInstance(Project project) {
    // A new instance on every call here, with no modification count, unlike the IDE's per-project
    // tracker.
    return new ProjectRootModificationTracker();
  }
}
