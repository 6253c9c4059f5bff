/*
 * Stand-in for the Flutter engine's renderer class of this name, which no registry serves; the
 * setup holder only keeps it.
 */
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
}
