/*
 * Extends BaseTransformer with a create method that turns a FunctionPair into a DurationSpec.
 */
package animation;

public interface Transformer extends BaseTransformer {
    DurationSpec create(FunctionPair functionPair);
}
