// Stand-in for the IDE platform's AnyXmlAttributeDescriptor: optional, any value.
package com.intellij.xml.impl.schema;

import com.intellij.xml.XmlAttributeDescriptor;

public class AnyXmlAttributeDescriptor extends XmlAttributeDescriptor {
  public AnyXmlAttributeDescriptor(String name) {
    super(name, false);
  }
}
