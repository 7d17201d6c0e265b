// Stand-in for the IDE platform's TextRange.
package com.intellij.openapi.util;

public class TextRange {
  private final int start, end;

  public TextRange(int start, int end) {
    // Unchecked here; the IDE's TextRange rejects negative or reversed ranges.
    this.start = start;
    this.end = end;
  }

  public static TextRange create(int start, int end) {
    return new TextRange(start, end);
  }

  public static TextRange from(int offset, int length) {
    return new TextRange(offset, offset + length);
  }

  public int getStartOffset() {
    return start;
  }

  public int getEndOffset() {
    return end;
  }

  public int getLength() {
    return end - start;
  }

  public String substring(String text) {
    return text.substring(start, end);
  }
}
