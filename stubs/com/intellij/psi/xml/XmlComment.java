// Stand-in for the IDE platform's XmlComment: a comment.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class XmlComment extends ASTWrapperPsiElement {
  XmlComment(ASTNode node) {
    super(node);
  }
}
