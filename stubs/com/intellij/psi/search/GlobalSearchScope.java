// Stand-in for the IDE platform's GlobalSearchScope: every scope is the whole project.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public class GlobalSearchScope extends SearchScope {
  private final Project project;

  private GlobalSearchScope(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope(project);
  }

  /**
   * Whole project here; the platform limits this to the module and its dependencies.
   */
  public static GlobalSearchScope moduleWithDependenciesScope(Module module) {
    return allScope(module.getProject());
  }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
    return allScope(module.getProject());
  }
}
