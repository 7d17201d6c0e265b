// Stand-in for the IDE platform's XmlProlog: text before the first tag.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class XmlProlog extends ASTWrapperPsiElement {
  XmlProlog(ASTNode node) {
    super(node);
  }
}
