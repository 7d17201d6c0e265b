// Stand-in for the IDE platform's UCallExpression.
package org.jetbrains.uast;

import com.github.javaparser.ast.expr.MethodCallExpr;

public class UCallExpression extends UExpression {
  UCallExpression(MethodCallExpr e) {
    super(e);
  }

  /**
   * Plain positional lookup; the platform also maps varargs to parameters.
   */
  public UExpression getArgumentForParameter(int i) {
    var args = ((MethodCallExpr)e).getArguments();
    return i < args.size() ? new UExpression(args.get(i)) : null;
  }
}
