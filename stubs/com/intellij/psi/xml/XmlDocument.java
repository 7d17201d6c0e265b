// Stand-in for the IDE platform's XmlDocument: prolog and root tag.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class XmlDocument extends ASTWrapperPsiElement {
  XmlDocument(ASTNode node) {
    super(node);
  }

  public XmlProlog getProlog() {
    return findChildByClass(XmlProlog.class);
  }
}
