// Stand-in for Cloud Firestore's pipeline Expr (firebase-firestore, not served): an expression of a pipeline query.
package expressions;

public abstract class PipelineExpression {
}
