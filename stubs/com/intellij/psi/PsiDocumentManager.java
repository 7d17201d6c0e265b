// Stand-in for the IDE platform's PsiDocumentManager: a template's document.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlFile;

public class PsiDocumentManager {
  public static PsiDocumentManager getInstance(Project project) {
    return new PsiDocumentManager();
  }

  public Document getDocument(PsiFile file) {
    // Only templates have a document here; the IDE also gives one for injected files.
    return file instanceof XmlFile xmlFile ? xmlFile.document : null;
  }
}
