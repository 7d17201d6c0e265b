// Stand-in for the IDE platform's JavaPsiFacade: by reflection.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public record JavaPsiFacade(ClassLoader loader) {
  public static JavaPsiFacade getInstance(Project project) {
    return new JavaPsiFacade(project.getClassLoader());
  }

  public PsiClass findClass(String fqn, GlobalSearchScope scope) {
    try {
      // The scope is ignored here, unlike the IDE, whose search is limited to it.
      return new PsiClass(Class.forName(fqn, false, loader));
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
  }
}
