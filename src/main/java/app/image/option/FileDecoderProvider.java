/*
 * File handler that also supplies a ColorKey encoder chosen from the given options.
 */
package app.image.option;

public interface FileDecoderProvider extends FileHandler {
    ColorKey getEncoder(Options options);
}
