// Stand-in for the AndEngine game engine, which no registry serves: only the members this game calls.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
}
