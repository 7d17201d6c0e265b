// Stand-in for the IDE platform's XmlText: text between tags.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class XmlText extends ASTWrapperPsiElement {
  XmlText(ASTNode node) {
    super(node);
  }
}
