// Stand-in for the IDE platform's XmlFile: a template, reparsed on each edit.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class XmlFile extends ASTWrapperPsiElement implements PsiFile {
  public final Document document;
  private final Project project;
  private final String name;

  public XmlFile(Project project, String name, CharSequence text) {
    super(new ASTNode(XmlParser.FILE, 0, 0));
    this.project = project;
    this.name = name;
    document = new Document(text, this::reparse);
    reparse();
  }

  private void reparse() {
    XmlParser.parse(getNode(), document.getText());
  }

  public String getName() {
    return name;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public FileType getFileType() {
    // Always HTML here, whatever the file name, while the platform picks the type from the name.
    return () -> "HTML";
  }

  public XmlDocument getDocument() {
    return (XmlDocument)getFirstChild();
  }
}
