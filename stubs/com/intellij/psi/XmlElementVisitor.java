// Stand-in for the IDE platform's XmlElementVisitor: visits attributes.
package com.intellij.psi;

import com.intellij.psi.xml.XmlAttribute;

public class XmlElementVisitor extends PsiElementVisitor {
  public void visitXmlAttribute(XmlAttribute attribute) {
    visitElement(attribute);
  }
}
