// Stand-in for the IDE platform's ASTNode: a typed range of the file's text with its children and PSI.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  private final IElementType type;
  public int start, end;
  public ASTNode parent;
  public final List<ASTNode> children = new ArrayList<>();
  public PsiElement psi;
  /** The whole text, held by the root only. */
  public CharSequence text;
  /** The injection manager's files for this host. */
  public List<?> injected;

  public ASTNode(IElementType type, int start, int end) {
    this.type = type;
    this.start = start;
    this.end = end;
  }

  public IElementType getElementType() {
    return type;
  }

  public ASTNode getTreeParent() {
    return parent;
  }

  public PsiElement getPsi() {
    return psi;
  }

  public TextRange getTextRange() {
    return new TextRange(start, end);
  }

  public String getText() {
    ASTNode root = this;
    while (root.parent != null) root = root.parent;
    return root.text.subSequence(start, end).toString();
  }

  public ASTNode add(ASTNode child) {
    child.parent = this;
    children.add(child);
    return child;
  }
}
