// Stand-in for the IDE platform's XmlAttributeDescriptorsProvider: extra attributes.
package com.intellij.xml;

import com.intellij.psi.xml.XmlTag;

public interface XmlAttributeDescriptorsProvider {
  XmlAttributeDescriptor[] getAttributeDescriptors(XmlTag context);

  XmlAttributeDescriptor getAttributeDescriptor(String attributeName, XmlTag context);
}
