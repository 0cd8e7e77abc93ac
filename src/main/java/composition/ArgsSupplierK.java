/*
 * Declares a three-step lifecycle of prepare, pause and release for implementers.
 */
package composition;

public interface ArgsSupplierK {
    void prepare();

    void pause();

    void release();
}
