// Stand-in for the IDE platform's named XML elements: a tag or an attribute, named by its first child.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.xml.util.XmlUtil;

public abstract class XmlNamedElement extends ASTWrapperPsiElement {
  XmlNamedElement(ASTNode node) {
    super(node);
  }

  public String getName() {
    return getFirstChild().getText();
  }

  public String getLocalName() {
    return getName().substring(getName().indexOf(':') + 1);
  }

  public String getNamespacePrefix() {
    return XmlUtil.findPrefixByQualifiedName(getName());
  }
}
