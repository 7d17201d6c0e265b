// Stand-in for the IDE platform's FileViewProvider: what a parsed file is created from.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;

public class FileViewProvider {
  public final Project project;
  public final PsiElement context;
  public final ASTNode root;

  public FileViewProvider(Project project, PsiElement context, ASTNode root) {
    this.project = project;
    this.context = context;
    this.root = root;
  }
}
