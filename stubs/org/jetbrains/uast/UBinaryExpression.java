// Stand-in for the IDE platform's UBinaryExpression: also an assignment.
package org.jetbrains.uast;

import com.github.javaparser.ast.expr.*;

public class UBinaryExpression extends UExpression {
  UBinaryExpression(Expression e) {
    super(e);
  }

  public UExpression getRightOperand() {
    return new UExpression(e instanceof AssignExpr a ? a.getValue() : ((BinaryExpr)e).getRight());
  }
}
