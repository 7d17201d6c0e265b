// Stand-in for the IDE platform's XmlToken: a name.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class XmlToken extends ASTWrapperPsiElement {
  XmlToken(ASTNode node) {
    super(node);
  }
}
