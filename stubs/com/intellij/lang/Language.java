// Stand-in for the IDE platform's Language: an id.
package com.intellij.lang;

public abstract class Language {
  private final String id;

  protected Language(String id) {
    // Only the id is kept here; the IDE's Language also registers itself and rejects a second
    // language with the same id.
    this.id = id;
  }

  public String getID() {
    return id;
  }
}
