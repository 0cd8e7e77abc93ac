package app.base

/**
 * Base of the app's own modifier elements (Compose's InspectorValueInfo without inspector data):
 * FunctionElement, the composed-modifier element, extends it.
 */
abstract class ElementBase
