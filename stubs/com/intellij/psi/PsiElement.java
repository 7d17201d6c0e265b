// Stand-in for the IDE platform's PsiElement: tree navigation over getNode(), references from the registry.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;

public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  ASTNode getNode();

  default PsiElement getParent() {
    ASTNode parent = getNode().getTreeParent();
    return parent == null ? null : parent.getPsi();
  }

  default PsiElement[] getChildren() {
    return getNode().children.stream().map(ASTNode::getPsi).toArray(PsiElement[]::new);
  }

  default PsiElement getFirstChild() {
    List<ASTNode> children = getNode().children;
    return children.isEmpty() ? null : children.get(0).getPsi();
  }

  default PsiElement getPrevSibling() {
    ASTNode parent = getNode().getTreeParent();
    int index = parent == null ? -1 : parent.children.indexOf(getNode()) - 1;
    return index >= 0 ? parent.children.get(index).getPsi() : null;
  }

  default PsiFile getContainingFile() {
    ASTNode node = getNode();
    while (node.getTreeParent() != null) node = node.getTreeParent();
    return (PsiFile)node.getPsi();
  }

  default Project getProject() {
    return getContainingFile().getProject();
  }

  default PsiManager getManager() {
    // A new PsiManager on every call here, whereas the IDE returns the project's single instance.
    return new PsiManager();
  }

  default GlobalSearchScope getResolveScope() {
    return GlobalSearchScope.allScope(getProject());
  }

  default String getText() {
    return getNode().getText();
  }

  default TextRange getTextRange() {
    return getNode().getTextRange();
  }

  default int getTextLength() {
    return getTextRange().getLength();
  }

  default PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references.length == 0 ? null : references[0];
  }

  default PsiReference[] getReferences() {
    // Every element asks the providers here; in the IDE only elements that take contributed
    // references do, and others give none.
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  default void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  /** Removes the element's text, with the white space before it, from its file's document. */
  default void delete() {
    Document document = PsiDocumentManager.getInstance(getProject()).getDocument(getContainingFile());
    int start = getTextRange().getStartOffset();
    while (start > 0 && Character.isWhitespace(document.getText().charAt(start - 1))) start--;
    document.deleteString(start, getTextRange().getEndOffset());
  }
}
