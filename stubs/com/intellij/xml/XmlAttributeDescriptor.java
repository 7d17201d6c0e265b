// Stand-in for the IDE platform's XmlAttributeDescriptor: name, required.
package com.intellij.xml;

import com.intellij.psi.PsiElement;

public class XmlAttributeDescriptor {
  public static final XmlAttributeDescriptor[] EMPTY = new XmlAttributeDescriptor[0];
  private final String name;
  private final boolean required;

  public XmlAttributeDescriptor(String name, boolean required) {
    this.name = name;
    this.required = required;
  }

  public String getName() {
    return name;
  }

  public String getName(PsiElement context) {
    return name;
  }

  public boolean isRequired() {
    return required;
  }

  public String[] getEnumeratedValues() {
    return null;
  }
}
