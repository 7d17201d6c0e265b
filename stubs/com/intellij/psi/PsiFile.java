// Stand-in for the IDE platform's PsiFile: the root element; getContext() is the host of an injected file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

public interface PsiFile extends PsiElement {
  @Override
  Project getProject();

  FileType getFileType();

  default PsiElement getContext() {
    return null;
  }
}
