// Stand-in for the IDE platform's PsiFileBase: a parsed file of a language.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class PsiFileBase extends ASTWrapperPsiElement implements PsiFile {
  private final FileViewProvider viewProvider;
  private final Language language;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    // The root node comes ready from the view provider, whereas the platform parses the file's
    // text lazily.
    super(viewProvider.root);
    this.viewProvider = viewProvider;
    this.language = language;
  }

  public Language getLanguage() {
    return language;
  }

  @Override
  public Project getProject() {
    return viewProvider.project;
  }

  @Override
  public PsiElement getContext() {
    return viewProvider.context;
  }
}
