// Stand-in for the IDE platform's PsiBuilder: markers over the lexer's tokens (white space skipped), built into an ASTNode tree.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

public class PsiBuilder {
  private final CharSequence text;
  private final Function<ASTNode, PsiElement> factory;
  private final List<IElementType> types = new ArrayList<>();
  private final List<int[]> ranges = new ArrayList<>();
  private final List<Marker> markers = new ArrayList<>();
  private int position;
  private int doneCount;

  public PsiBuilder(Lexer lexer, CharSequence text, Function<ASTNode, PsiElement> factory) {
    this.text = text;
    this.factory = factory;
    for (lexer.start(text, 0, text.length(), 0); lexer.getTokenType() != null; lexer.advance()) {
      // Only TokenType.WHITE_SPACE is skipped here, and skipped tokens never become leaves; the
      // IDE's builder also skips comment tokens and keeps both kinds as leaves.
      if (lexer.getTokenType() != TokenType.WHITE_SPACE) {
        types.add(lexer.getTokenType());
        ranges.add(new int[] {lexer.getTokenStart(), lexer.getTokenEnd()});
      }
    }
  }

  public IElementType getTokenType() {
    return eof() ? null : types.get(position);
  }

  public String getTokenText() {
    return eof() ? null : text.subSequence(ranges.get(position)[0], ranges.get(position)[1]).toString();
  }

  public boolean eof() {
    return position >= types.size();
  }

  public void advanceLexer() {
    if (!eof()) position++;
  }

  public Marker mark() {
    Marker marker = new Marker(position);
    markers.add(marker);
    return marker;
  }

  public void error(String message) {
    mark().error(message);
  }

  public ASTNode getTreeBuilt() {
    // Markers never done are silently left out here, whereas the IDE's builder fails when a marker
    // is still open.
    List<Marker> done = markers.stream().filter(m -> m.type != null)
      .sorted(Comparator.<Marker>comparingInt(m -> m.start).thenComparingInt(m -> -m.end).thenComparingInt(m -> -m.seq))
      .toList();
    Deque<Marker> stack = new ArrayDeque<>();
    int token = 0;
    for (Marker marker : done) {
      while (!stack.isEmpty() && !(stack.peek().start <= marker.start && marker.end <= stack.peek().end)) {
        token = addLeaves(stack.pop(), token, Integer.MAX_VALUE);
      }
      int start = offset(marker.start);
      marker.node = new ASTNode(marker.type, start, marker.end > marker.start ? ranges.get(marker.end - 1)[1] : start);
      if (stack.isEmpty()) {
        marker.node.start = 0;
        marker.node.end = text.length();
        marker.node.text = text;
      }
      else {
        token = addLeaves(stack.peek(), token, marker.start);
        stack.peek().node.add(marker.node);
        if (marker.error != null) new PsiErrorElement(marker.node, marker.error);
        else factory.apply(marker.node);
      }
      stack.push(marker);
    }
    ASTNode root = null;
    while (!stack.isEmpty()) {
      root = stack.peek().node;
      token = addLeaves(stack.pop(), token, Integer.MAX_VALUE);
    }
    return root;
  }

  private int addLeaves(Marker into, int token, int upTo) {
    for (; token < Math.min(upTo, into.end); token++) {
      new LeafPsiElement(into.node.add(new ASTNode(types.get(token), ranges.get(token)[0], ranges.get(token)[1])));
    }
    return token;
  }

  private int offset(int token) {
    return token < ranges.size() ? ranges.get(token)[0] : text.length();
  }

  public class Marker {
    private final int start;
    private int end;
    private int seq;
    private IElementType type;
    private String error;
    private ASTNode node;

    private Marker(int start) {
      this.start = start;
    }

    public void done(IElementType type) {
      this.type = type;
      end = position;
      seq = doneCount++;
    }

    public void error(String message) {
      error = message;
      done(TokenType.ERROR_ELEMENT);
    }

    public void drop() {
      markers.remove(this);
    }

    public void rollbackTo() {
      position = start;
      markers.subList(markers.indexOf(this), markers.size()).clear();
    }

    public Marker precede() {
      Marker marker = new Marker(start);
      markers.add(markers.indexOf(this), marker);
      return marker;
    }
  }
}
