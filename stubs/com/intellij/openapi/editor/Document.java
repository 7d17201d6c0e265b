// Stand-in for the IDE platform's Document: editable text that tells its file to reparse.
package com.intellij.openapi.editor;

public class Document {
  private final StringBuilder text;
  private final Runnable changed;

  public Document(CharSequence text, Runnable changed) {
    this.text = new StringBuilder(text);
    this.changed = changed;
  }

  public String getText() {
    return text.toString();
  }

  public void insertString(int offset, CharSequence s) {
    // No write action is needed here, unlike the IDE's Document.
    text.insert(offset, s);
    changed.run();
  }

  public void deleteString(int startOffset, int endOffset) {
    text.delete(startOffset, endOffset);
    changed.run();
  }
}
